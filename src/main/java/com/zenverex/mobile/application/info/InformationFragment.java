/*
 * Shows a rotating banner of bulletins above a paged list of information titles, grouped by page,
 * with a radio group that picks the information type. Bulletins come first from the cached file
 * through BulletinLoadTask, then from a BulletinPacket request. Its reply arrives in onDataRecv,
 * is saved back to the file and signalled with a message, so showBulletins runs from
 * handleMessage. Titles are requested one page at a time through an InfoDataPacket, and each reply
 * is added as a new section. An auto-scroll message re-posts itself every 8 seconds and moves the
 * pager on while the fragment is not paused.
 */
package com.zenverex.mobile.application.info;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.ItemFactory;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.packet.misc.BulletinPacket;
import com.zenverex.mobile.application.packet.misc.InfoDataPacket;
import com.zenverex.mobile.application.ui.HomeScreenFragment;
import com.zenverex.mobile.model.info.Bulletin;
import com.zenverex.mobile.model.info.InfoTitle;
import com.zenverex.mobile.model.info.InfoTitleList;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.util.FileUtils;
import com.zenverex.mobile.widget.ProgressLayout;
import com.zenverex.mobile.widget.RefreshListener;
import com.zenverex.mobile.widget.RefreshableListView;
import com.zenverex.mobile.widget.SectionedAdapter;
import com.zenverex.mobile.widget.TemplateAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class InformationFragment extends HomeScreenFragment implements
        ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, ItemFactory<InfoTitle>,
        RefreshListener {
    /**
     * Read and written directly by BulletinLoadTask and BulletinPagerAdapter. It stays null until
     * the first load, and onResume uses that to choose the cache load over a server request.
     */
    List<Bulletin> bulletins = null;
    public static final String IMAGE_RESOURCE_ID_KEY = "image_resource_id";
    public static final String IMAGE_INDEX_KEY = "image_index";
    /**
     * Each message code is fetched once from getIdResourceId when the class loads, and
     * handleMessage tells them apart by msg.what.
     */
    private static final int autoScrollMessage = WfatcApplication.getInstance().getIdResourceId();
    static final int dataLoadedMessage = WfatcApplication.getInstance().getIdResourceId();
    private static final int dataFetchedMessage = WfatcApplication.getInstance().getIdResourceId();
    private SectionedAdapter<String, InfoTitle> sectionAdapter = null;
    RefreshableListView titleList = null;
    /**
     * The page last requested: onCheckedChanged sets it to 1 and reload moves it forward.
     */
    private int page = 0;
    /**
     * Holds the tag of the selected radio button and is sent as the service number of each title
     * request.
     */
    private String infoType = "4";
    private InfoTitleList infoTitleList = null;
    private ProgressLayout titleProgress = null;
    ProgressLayout bulletinProgress = null;
    private ViewPager imageSwitcher = null;
    private BulletinPagerAdapter pagerAdapter = null;
    private ViewGroup indicatorContainer = null;
    private InfoDataPacket titleRequest = null;
    private ImageView defaultImage = null;
    /**
     * Set in onStop and cleared in onResume; while it is true the auto-scroll ticks still arrive
     * but do not move the pager.
     */
    private boolean paused = false;
    private BulletinPacket bulletinRequest = null;

    /**
     * Each page of titles becomes its own section, keyed by a page label. The section adapter is
     * built lazily, since onCheckedChanged drops it when the type changes.
     */
    private void populateTitles(final InfoTitleList infoTitleList){
        if(sectionAdapter == null){
            sectionAdapter = new SectionedAdapter<String,InfoTitle>(getHomeActivity(), R.layout.list_item_info_title_section);
            sectionAdapter.setSectionBinder(new SectionTitleBinder(this));
            titleList.setAdapter(sectionAdapter);
            titleList.setOnItemClickListener(this);
        }
        // The adapter's count before the new section is added is the position where that section
        // begins; the delayed task scrolls one past it.
        int sectionCount = sectionAdapter.getCount();
        String key = getHomeActivity().getString(R.string.msg_current_page, infoTitleList.getPageNo());
        TemplateAdapter<InfoTitle> adapter = new TemplateAdapter<InfoTitle>(getHomeActivity(),infoTitleList.getList(), R.layout.list_item_info_title);
        adapter.setBinder(this);

        sectionAdapter.addSection(key, adapter);
        // Posting with a 300 ms delay, instead of scrolling at once, lets the scroll run after the
        // adapter has taken in the new section.
        titleList.postDelayed(new ScrollToPositionTask(this,sectionCount), 300l);
    }

    /**
     * One tick every 8 seconds; handleMessage re-posts it, and a pending tick is replaced so only
     * one repeating chain runs.
     */
    private void scheduleAutoScroll(){
        this.removeMessages(autoScrollMessage);
        this.sendEmptyMessageDelayed(autoScrollMessage, 8000l);
    }

    /**
     * Each call replaces bulletinRequest, so onDataRecv only matches the reply to the newest
     * request. It is called from onResume and from BulletinLoadTask when the cache is empty.
     */
    final void requestBulletins(){
        bulletinRequest = new BulletinPacket();
        bulletinRequest.setAsync(true);
        bulletinRequest.setListener(this);
        bulletinRequest.buildRequest();
    }

    private void requestTitles(){
        // A request that is still running is not duplicated; a finished or dropped (null) one is
        // replaced by a request for the current page and type.
        if(titleRequest == null || titleRequest.getStatus() != AsyncTask.Status.RUNNING){
            titleProgress.setCancelable(false);
            titleProgress.showProgress();
            titleRequest = new InfoDataPacket();
            titleRequest.setPageNo(page);
            titleRequest.setServiceNo(infoType);
            titleRequest.setAsync(true);
            titleRequest.setListener(this);
            titleRequest.buildRequest();
        }
    }

    /**
     * Hides the banner progress even when there is nothing to show. Otherwise it shares the list
     * through BulletinStore and binds it to the pager.
     */
    private void showBulletins(){
        bulletinProgress.hideProgress();
        if(bulletins ==null || bulletins.size() == 0){
            return;
        }
        BulletinStore.getInstance().setBulletins(bulletins);
        final int numberOfIndicators = bulletins.size();
        // Adapter is created once per view (a rebuilt view has a new pager); later refreshes reuse
        // it, and the default image is hidden only when the first bulletins arrive.
        if(imageSwitcher.getAdapter() == null){
            pagerAdapter = new BulletinPagerAdapter(this,getChildFragmentManager());
            defaultImage.setVisibility(View.GONE);
            imageSwitcher.setAdapter(pagerAdapter);
            imageSwitcher.setOnPageChangeListener(this);
        }else{
            // A new list (the server's after the cached one) replaces the pages of the old one.
            imageSwitcher.getAdapter().notifyDataSetChanged();
        }
        // only add the indicators that are still missing
        for(int i = indicatorContainer.getChildCount(); i< numberOfIndicators; i++){
            ImageView indicator = new ImageView(getHomeActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2,-2);
            lp.setMargins(5, 0, 5, 0);
            indicator.setLayoutParams(lp);
            // The first dot starts with the white image, matching onPageSelected, which gives
            // white to the selected page and black to every other one.
            indicator.setImageResource(i==0? R.drawable.indicator_dot_white : R.drawable.indicator_dot_black);
            indicatorContainer.addView(indicator);
        }

    }

    /**
     * Overwrites bulletins.json with the list as a UTF-8 JSON array, the file BulletinLoadTask
     * reads when the fragment starts with no list. Failures are ignored and the stream is closed
     * in every case.
     */
    private void saveBulletins(){
        FileOutputStream output = null;
        try{
            File f = new File(WfatcApplication.getInstance().getRuntimeDir(),"bulletins.json");
            output = new FileOutputStream(f);
            FileUtils.write(JSONArray.toJSONString(bulletins).getBytes("UTF-8"), output);
        }catch(Throwable e){
            // ignore
        }finally{
            FileUtils.closeQuietly(output);
        }
    }

    @Override
    public ChartItem createItem(InfoTitle data, View convertedView, int resId,
                                int flags) {
        // This is the row binder set in populateTitles, and resId picks which view of the row is
        // being filled. The row root is tagged with its InfoTitle so onItemClick can read it back.
        switch(resId){
            case R.id.info_title_list_item:
                convertedView.setTag(data);
                break;
            case R.id.info_title:
                TextView title = TextView.class.cast(convertedView);
                title.setText(data.getTitle());
                // Only a flag of exactly 1 shows the marker drawable; other values take it off, as
                // the row view may be reused from a flagged row.
                title.setCompoundDrawablesWithIntrinsicBounds(null, null, data.getIsFlag() == 1 ? getHomeActivity().getResources().getDrawable(R.drawable.information_flag) : null, null);
                break;
            case R.id.info_date:
                TextView date = TextView.class.cast(convertedView);
                date.setText(data.getDate());
        }
        return null;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        //修改title
        super.onViewCreated(v, savedInstanceState);
        setTitle(R.string.title_information);


    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages the superclass handles are consumed before any of the fragment's own codes are
        // checked.
        if(super.handleMessage(msg)){
            return true;
        }
        if(msg.what == autoScrollMessage){
            if(!paused && bulletins!=null && bulletins.size()>0){
                // Moves one page on and wraps, e.g. with 3 bulletins page 2 goes to (2+1)%3 = 0.
                imageSwitcher.setCurrentItem((imageSwitcher.getCurrentItem() + 1)%bulletins.size(),true);
            }
            // The tick is re-posted even when paused or empty, so the chain keeps going until
            // scheduleAutoScroll removes it.
            sendEmptyMessageDelayed(autoScrollMessage, 8000l);
            return true;
        }else if(msg.what == dataLoadedMessage){
            showBulletins();
        }else if(msg.what == dataFetchedMessage){
            titleProgress.hideProgress();
            // The reply is read back from titleRequest, since onDataRecv only signals its arrival.
            Object payload = titleRequest.getPayload();
            if(payload!=null){
                // The payload is a JSON object converted to an InfoTitleList and appended as a new
                // section.
                infoTitleList = JSONObject.toJavaObject(JSONObject.class.cast(payload), InfoTitleList.class);
                populateTitles(infoTitleList);
            }else{
                // With no payload the server's error text is shown, or the fixed default message
                // when that text is blank; a failure while showing the toast is ignored.
                String info = titleRequest.getErrorInfo();
                if(info == null || info.trim().length()==0){
                    info = "获取数据超时，请稍候重试";
                }
                try{
                    Toast.makeText(getHomeActivity(), info, Toast.LENGTH_SHORT).show();
                }catch(Throwable e){
                    //ignore;
                }
            }
        }

        return false;
    }


    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        // The view lookups are repeated on every inflate, so the fields always point into the
        // current view.
        View content = inflater.inflate(R.layout.fragment_information, container, false);
        defaultImage = content.findViewById(R.id.default_bulletin_image);
        bulletinProgress = content.findViewById(R.id.bulletin_progress);
        imageSwitcher = content.findViewById(R.id.image_switcher);
        indicatorContainer = content.findViewById(R.id.image_indicator);
        titleProgress = content.findViewById(R.id.info_title_progress);
        titleList = content.findViewById(R.id.info_title_list);
        titleList.setOnRefreshListener(this);
        RadioGroup infoTypeSelector = content.findViewById(R.id.info_type_selector);
        infoTypeSelector.setOnCheckedChangeListener(this);
        // Checking the current type's tab (industry news at first) fires onCheckedChanged, which
        // makes the title request, also when the view is rebuilt on the way back from a detail.
        RadioButton.class.cast(infoTypeSelector.findViewWithTag(infoType)).setChecked(true);
        // The search button may be absent from the layout; it is hidden when present.
        View searchButton = content.findViewById(R.id.common_btn_search);
        if(searchButton!=null){
            searchButton.setVisibility(View.GONE);
        }
        return content;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Auto-scroll restarts on every resume. The first resume loads the cache, and later ones
        // go straight to the server because the list is already in memory.
        scheduleAutoScroll();
        if(bulletins==null){
            new BulletinLoadTask(this).execute();
        }else{
            requestBulletins();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        paused = true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View choice = group.findViewById(checkedId);
        // If the checked view has no tag, the previous type is kept.
        if(choice!=null && choice.getTag()!=null){
            infoType = choice.getTag().toString();
        }
        // The page restarts at 1, and the old sections and adapter are dropped, so populateTitles
        // builds a fresh list for the new type.
        page = 1;
        // A request for the previous type is dropped so its reply no longer matches.
        titleRequest = null;
        if(sectionAdapter!=null){
            sectionAdapter.clearSections();
            sectionAdapter = null;
            titleList.setAdapter(null);
        }
        requestTitles();
    }

    @Override
    public boolean onDataRecv(Message2 msg) {
        if(super.onDataRecv(msg)){
            return true;
        }
        boolean messageHandled = false;

        // The incoming message type is matched against the msg ids of the current requests,
        // bulletins first. A bulletin reply is stored and saved here, while a title reply is only
        // signalled.
        if(bulletinRequest!=null && bulletinRequest.getMsgId() == msg.getType()){ // load banners
            messageHandled = true;
            bulletins = bulletinRequest.getBulletins();

            // serialize them
            saveBulletins();

            sendEmptyMessage(dataLoadedMessage);
        }else if(titleRequest!=null && titleRequest.getMsgId() == msg.getType()){
            messageHandled = true;
            sendEmptyMessage(dataFetchedMessage);
        }
        return messageHandled;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The InfoTitle comes from the tag set in createItem. Its serial id and title are passed
        // on so that InfoDetailFragment is opened through showPreferenceDialog.
        InfoTitle title = InfoTitle.class.cast(view.getTag());
        Bundle extras = new Bundle();
        extras.putString("WFATC_BUNDLE_INFO_SERIAL_ID", String.valueOf(title.getSerialId()));
        extras.putString("WFATC_BUNDLE_KEY_INFO_TITLE",title.getTitle());
        extras.putString("WFATC_BUNDLE_FRAGMENT_CLASS",
                InfoDetailFragment.class.getName());
        this.showPreferenceDialog(extras);
    }

    @Override
    public void reload(int dir) {
        // A pull at the top (-1) is ignored; only a pull at the bottom (1) loads the next page.
        if(dir == -1){
            return;
        }
        // A pull is ignored while a title request is still running.
        if(titleRequest != null && titleRequest.getStatus() == AsyncTask.Status.RUNNING){
            return;
        }
        if(infoTitleList==null){
            // nothing loaded yet: page 1 is requested again
            page = 0;
        }else if(page >= infoTitleList.getTotalPage() && dir == 1){
            return;
        }
        // For example, page 2 of 3 becomes page 3; with nothing loaded, 0 becomes 1.
        page += dir;
        requestTitles();
    }



    /**
     * Scroll state and offsets need no action; only onPageSelected updates the dots.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is recoloured on each page change, and children that are not ImageViews are
        // skipped.
        for(int i=0;i<indicatorContainer.getChildCount();i++){
            View indicator = indicatorContainer.getChildAt(i);
            if(ImageView.class.isInstance(indicator)){
                ImageView indicatorImg = ImageView.class.cast(indicator);
                indicatorImg.setImageResource(i!=position?R.drawable.indicator_dot_black : R.drawable.indicator_dot_white);
            }
        }
    }
}
