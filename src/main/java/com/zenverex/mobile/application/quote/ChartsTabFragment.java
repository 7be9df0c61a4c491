/*
 * Base for a chart screen with a scrollable row of radio tabs that swap the page shown in
 * quote_charts_view_container. onCreate builds the SecurityCode from the arguments; onViewCreated
 * wires the arrows and selects the default tab, whose change handler maps the checked id to
 * TrendF10Fragment, TrendFragment or CandlestickFragment with a bundle of code, code type and, for
 * candlesticks, a period. The quote subscription is made in onResume and refresh, and onStop
 * requests market data for the code type. Subclasses may override needsTrendTab to start on the
 * trend tab and send a single quote request.
 */
package com.zenverex.mobile.application.quote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garsanex.mobile.R;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import com.zenverex.mobile.application.ui.OrientationBaseFragment;
import com.zenverex.mobile.network.facade.QuoteMessages;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.cache.SecurityListReply;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.widget.BaseHScrollView;

public abstract class ChartsTabFragment extends OrientationBaseFragment implements RadioGroup.OnCheckedChangeListener {
    protected SecurityCode codeInfo = null;
    protected Fragment pageFragment = null;
    private RadioGroup tabGroup = null;
    private SecurityListReply indexInfo = null;

    /**
     * moveStep is the pixel distance each arrow press scrolls; the left arrow starts disabled
     * until the scroller reports a move.
     */
    protected void setupTabs(View layout, int moveStep) {
        tabGroup = (RadioGroup) layout.findViewById(R.id.charts_tab_group);
        tabGroup.setOnCheckedChangeListener(this);

        BaseHScrollView scroller = (BaseHScrollView) layout.findViewById(R.id.charts_tab_scroller);
        View larrow = layout.findViewById(R.id.quote_charts_larrow);
        larrow.setEnabled(false);
        larrow.setOnClickListener(new ScrollLeftClickListener(this, scroller, moveStep));
        larrow.setOnLongClickListener(new ScrollLeftLongClickListener(this, scroller, moveStep));

        View rarrow = layout.findViewById(R.id.quote_charts_rarrow);
        rarrow.setOnClickListener(new ScrollRightClickListener(this, scroller, moveStep));
        // The scroller reports its left end as a drag start and its right end as a drag end, so
        // the arrows are passed as (leftArrow, rightArrow).
        scroller.setOnScrollListener(new ChartsScrollListener(this, larrow, rarrow));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View back = view.findViewById(R.id.common_btn_back);
        if (null != back) {
            back.setOnClickListener(this);
        }

        // One tab width from resources is used as the scroll step, so each arrow press moves the
        // strip by one tab.
        setupTabs(view, (int) view.getContext().getResources().getDimension(R.dimen.charts_tab_width));
        // Runs after setupTabs, since selectDefaultTab does nothing while tabGroup is null.
        selectDefaultTab();
    }

    /**
     * A null class does nothing. When a candlestick page is already showing and a candlestick tab
     * is picked, that fragment reloads with the new arguments instead of being replaced. Any other
     * class is created by reflection and needs a public no-argument constructor; if creation fails
     * the error is printed and the current page stays.
     */
    public void showTab(Class<? extends Fragment> tabClass, Bundle extras) {
        if (null != tabClass) {
            if (CandlestickFragment.class.equals(tabClass) && CandlestickFragment.class.isInstance(this.pageFragment)) {
                CandlestickFragment.class.cast(this.pageFragment).loadArguments(extras);
            } else {
                try {
                    this.pageFragment = tabClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // Arguments are set before the transaction is committed, so the new fragment can
                // read them once its view is created.
                this.pageFragment.setArguments(extras);
                transaction.replace(R.id.quote_charts_view_container, this.pageFragment);
                transaction.commit();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // codeInfo is built once here from the arguments and reused by every tab, subscription and
        // request that follows.
        Bundle bundle = getArguments();
        String code = bundle.getString("WFATC_BUNDLE_CODE");
        short codeType = bundle.getShort("WFATC_BUNDLE_CODE_TYPE");
        this.codeInfo = new SecurityCode(code, codeType);
    }

    @Override
    public void onResume() {
        super.onResume();
        getHomeActivity().subscribeQuotes(new SecurityCode[]{this.codeInfo});
    }

    @Override
    public void onStop() {
        super.onStop();

        QuoteMessages.requestMarketData(codeInfo.getCodeType());
    }

    /**
     * Checking a radio that is already checked fires no change event, so the handler is called
     * directly in that case; otherwise setChecked fires it.
     */
    protected void selectDefaultTab() {
        if (null != tabGroup) {
            View checked = tabGroup.findViewById(getCheckedTabId());
            if (RadioButton.class.isInstance(checked)) {
                RadioButton checkedButton = RadioButton.class.cast(checked);
                if (checkedButton.isChecked()) {
                    // force invoke if checked
                    this.onCheckedChanged(tabGroup, checkedButton.getId());
                } else {
                    checkedButton.setChecked(true);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Class<? extends Fragment> tabClass;
        Bundle args = new Bundle();
        args.putString("WFATC_BUNDLE_CODE", this.codeInfo.getCode());
        args.putShort("WFATC_BUNDLE_CODE_TYPE", this.codeInfo.getCodeType());

        switch (checkedId) {
            case R.id.tab_composite:
                tabClass = TrendF10Fragment.class;
                break;
            case R.id.tab_trend:
                tabClass = TrendFragment.class;
                break;
            default:
                // The single quote request is sent only until a SecurityListReply has been stored
                // in indexInfo, and only when needsTrendTab is true.
                if (null == this.indexInfo) {
                    if (this.needsTrendTab()) {
                        requestData();
                    }
                }

                tabClass = CandlestickFragment.class;
                // The tab's tag holds the period as text, so a tag of "5" gives period 5; a tag
                // that does not parse is printed and the period is left out, so
                // CandlestickFragment falls back to its default.
                Object tag = group.findViewById(checkedId).getTag();
                if (null != tag) {
                    try {
                        short period = Short.parseShort(tag.toString());
                        args.putShort("WFATC_BUNDLE_CANDLESTICK_PERIOD", period);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

        showTab(tabClass, args);
    }

    @Override
    public boolean onDataRecv(Message2 message2) {
        if (SecurityListReply.class.isInstance(message2)) {
            this.indexInfo = SecurityListReply.class.cast(message2);
            getHomeActivity().onDataRecv(message2);
        }

        return false;
    }

    /**
     * Index codes and subclasses needing the trend tab start on the trend tab. Otherwise the id
     * comes from the fragment arguments, then from the activity intent's extras, and falls back to
     * the composite tab when both give 0.
     */
    public int getCheckedTabId() {
        int tabId;

        if (this.codeInfo.isIndex() || this.needsTrendTab()) {
            tabId = R.id.tab_trend;
        } else {
            Bundle args = getArguments();
            tabId = args.getInt("WFATC_BUNDLE_CHECKED_ID", 0);
            if (0 == tabId) {
                Activity activity = getActivity();

                Intent intent = activity.getIntent();
                if (null != intent && null != intent.getExtras()) {
                    tabId = intent.getExtras().getInt("WFATC_BUNDLE_CHECKED_ID", 0);
                }

                if (0 == tabId) {
                    tabId = R.id.tab_composite;
                }
            }
        }

        return tabId;
    }

    protected int getCheckedId() {
        // 0 before setupTabs has run; once it has, the group gives -1 while no tab is checked.
        return null == tabGroup ? 0 : tabGroup.getCheckedRadioButtonId();
    }

    protected boolean needsTrendTab() {
        return false;
    }

    @Override
    public void refresh() {
        super.refresh();
        getHomeActivity().subscribeQuotes(new SecurityCode[]{this.codeInfo});
        requestData();
    }

    protected void requestData() {
        QuoteMessages.sendSingleQuoteRequest(this.codeInfo, this);
    }
}
