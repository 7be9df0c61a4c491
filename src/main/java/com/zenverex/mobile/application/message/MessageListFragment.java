/*
 * Abstract base for a message list screen that is fed from a local database and from a remote
 * query. Subclasses supply the message format, title and row layout. Local pages are read by
 * MessageLoadTask and appended through MessageAppendRunnable. Remote results arrive in onDataRecv,
 * are written to the database and acknowledged with a FeedbackPacket, then posted as
 * MSG_DATA_LOADED so handleMessage can merge and sort them. loadLocal and loadRemote keep the two
 * loads from overlapping by re-posting themselves 100 ms later while the other is still running.
 */
package com.zenverex.mobile.application.message;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.ItemFactory;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.packet.misc.notice.FeedbackPacket;
import com.zenverex.mobile.application.packet.misc.notice.MsgQueryPacket;
import com.zenverex.mobile.application.service.MessageComparator;
import com.zenverex.mobile.application.service.MessageDatabase;
import com.zenverex.mobile.application.ui.BaseScreenFragment;
import com.zenverex.mobile.model.message.AccountInfo;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.widget.PullRefreshListener;
import com.zenverex.mobile.widget.TemplateAdapter;
import com.zenverex.mobile.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageListFragment extends BaseScreenFragment implements AbsListView.OnScrollListener, ItemFactory<AccountInfo>, PullRefreshListener{
    
    /**
     * The three handler codes are taken from getIdResourceId when the class loads, and
     * handleMessage tells them apart only by value.
     */
    public final static int MSG_LOAD_LOCAL   = WfatcApplication.getInstance().getIdResourceId();
    public final static int MSG_LOAD_REMOTE  = WfatcApplication.getInstance().getIdResourceId();
    public final static int MSG_DATA_LOADED  = WfatcApplication.getInstance().getIdResourceId();
    /**
     * Created in onCreateContentView and shared with MessageLoadTask, which uses its count as the
     * page offset, and with MessageAppendRunnable, which appends to it.
     */
    TemplateAdapter<AccountInfo> adapter = null;
    
    /**
     * The packet of the current or last remote query; its getStatus is compared with AsyncTask
     * states to decide whether a query is still in progress.
     */
    private MsgQueryPacket remoteTask = null;
    /**
     * The current MessageLoadTask; onPause cancels it if it has not finished.
     */
    private AsyncTask<Object, Integer, List<AccountInfo>> localTask = null;

    XListView listView = null;
    
    /**
     * Used as the remote query format and as the local database filter, so each subclass lists
     * only messages of its own format.
     */
    public abstract Short getFormat();
    public abstract int getTitleRes();
    public abstract int getItemLayout();
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getTitleRes());
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = false;
        
        // Only the three codes posted by this class are handled; any other code returns false.
        if (msg.what == MSG_LOAD_LOCAL) {
            loadLocal();
            handled = true;
        } else if (msg.what == MSG_LOAD_REMOTE) {
            loadRemote();
            handled = true;
        } else if (msg.what == MSG_DATA_LOADED) {
            // The refresh indicator stops on every MSG_DATA_LOADED, even when the payload is empty
            // or not a list.
            listView.stopRefresh();
            
            if (List.class.isInstance(msg.obj)) {
                List<AccountInfo> result = (List<AccountInfo>) msg.obj;
                
                if (result != null) {
                    if (result.size() > 0) {
                        try {
                            for (AccountInfo vo : result) {
                                // Records already in the adapter are skipped, so refreshing the
                                // same records again does not grow the list; the list is re-sorted
                                // after each merge.
                                if (!adapter.contains(vo)) {
                                    adapter.appendItem(vo);
                                }
                            }
                            
                            adapter.sort(MessageComparator.getInstance());
                        } catch (Throwable ex) {
                        }
                    }
                }
            }
            
            handled = true;
        }
        
        return handled;
    }
    
    @Override
    public View onCreateContentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_message, container, false);
        
        listView = result.findViewById(R.id.message_list);
        listView.setXListViewListener(this);
        listView.setOnScrollListener(this);
        
        // Zero is treated as no override; a non-zero value from getBackgroundColor tints the list.
        if (getBackgroundColor() != 0) {
            listView.setBackgroundColor(getBackgroundColor());
        }
        
        // The adapter starts empty and binds rows through this fragment's createItem; the
        // loadLocal call below fills the first page.
        adapter = new TemplateAdapter<AccountInfo>(WfatcApplication.getInstance(), new ArrayList<AccountInfo>(), getItemLayout());
        adapter.setBinder(this);
        listView.setAdapter(adapter);
        
        loadLocal();
        
        return result;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // Every resume queries the server again. If the first local load started in
        // onCreateContentView is still running, loadRemote postpones itself.
        loadRemote();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        
        // Only the local task is cancelled, so a remote query that is still running can still
        // deliver to onDataRecv after the pause.
        if (localTask != null && localTask.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                localTask.cancel(true);
            } catch (Throwable ex) {
            }
        }
    }
    
    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
    
    /**
     * The intent is not read; any incoming intent just starts a remote query.
     */
    public void loadFromIntent(Intent intent) {
        loadRemote();
    }

    @Override
    public boolean onDataRecv(Message2 response) {
        boolean handled = false;
        
        // The base class gets the first look. Otherwise the response is matched to the pending
        // query by comparing the packet's msgId with the response type.
        if (super.onDataRecv(response)) {
            handled = true;
        } else if (remoteTask != null && remoteTask.getMsgId() == response.getType()) {
            // Stays empty when the query returned no records; MSG_DATA_LOADED is still sent so
            // that the refresh indicator stops.
            List<AccountInfo> result = new ArrayList<AccountInfo>();
            
            if (remoteTask.getRecords() != null) {
                if (remoteTask.getRecords().size() > 0) {
                    MessageDatabase db = null;
                    
                    try {
                        db = new MessageDatabase(getActivity());
                        db.open();
                        
                        // Collects the pushId of every kept record so that one feedback request
                        // acknowledges the whole batch.
                        FeedbackPacket fp = new FeedbackPacket();
                        
                        for (AccountInfo vo : remoteTask.getRecords()) {
                            // Records whose msgId is null or not positive are not stored,
                            // acknowledged or shown.
                            if (vo.getMsgId() != null) {
                                if (vo.getMsgId().longValue() > 0L) {
                                    fp.addPushId(vo.getPushId());
                                    //
                                    // 保存到本地数据库中
                                    //
                                    int status = db.getStatus(vo.getMsgId());
                                    
                                    // When getStatus returns Integer.MIN_VALUE the record is
                                    // inserted; any other value updates the row whose msg_id
                                    // matches.
                                    if (status == Integer.MIN_VALUE) {
                                        //
                                        // 需要存储
                                        //
                                        try {
                                            // Both statements write status 5, store the url in the
                                            // other column and the payload text in summary, and
                                            // use <xml></xml> when the payload is null. A failed
                                            // statement is caught on its own, so the remaining
                                            // records are still written.
                                            db.execSql("insert into wf_messaging(busi_flag, busi_flag_desc, create_date, format, msg_id, other, push_id, status, summary, title) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 
                                                new Object[] {vo.getBusiFlag(), vo.getBusiFlagDesc(), vo.getCreateDate(), vo.getFormat(), vo.getMsgId(), vo.getUrl(), vo.getPushId(), 5, vo.getPayload() == null ? "<xml></xml>" : vo.getPayload().toString(), vo.getTitle()});
                                        } catch (Throwable ex) {
                                        }
                                    } else {
                                        try {
                                            db.execSql("update wf_messaging set busi_flag=?, busi_flag_desc=?, create_date=?, format=?, other=?, push_id=?, status=?, summary=?, title=? where msg_id=?",
                                                    new Object[] {vo.getBusiFlag(), vo.getBusiFlagDesc(), vo.getCreateDate(), vo.getFormat(), vo.getUrl(), vo.getPushId(), Integer.valueOf(5), vo.getPayload() == null ? "<xml></xml>" : vo.getPayload().toString(), vo.getTitle(), vo.getMsgId()});
                                        } catch (Throwable ex) {
                                        }
                                    }
                                    
                                    // The record is added for display even when its write failed,
                                    // because write errors are caught above.
                                    result.add(vo);
                                }
                            }
                        }
                        
                        // Feedback is sent asynchronously with status 5 after the loop. If an
                        // exception escapes earlier, no feedback is sent, but the records
                        // collected so far are still posted.
                        fp.setAsync(true);
                        fp.setStatus(Short.valueOf((short) 5));
                        fp.buildRequest();
                    } catch (Throwable ex) {
                    } finally {
                        // Closing in finally releases the database even when open or the loop
                        // throws.
                        if (db != null) {
                            try {
                                db.close();
                            } catch (Throwable ex) {
                            }
                        }
                    }
                }
            }
            
            // The merge into the adapter happens in handleMessage, through the fragment's message
            // queue, rather than in this callback.
            Message msg = new Message();
            msg.what = MSG_DATA_LOADED;
            msg.obj  = result;
            
            sendMessage(msg);
            
            handled = true;
        }
        
        return handled;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Load-more is offered only when the rows overflow the screen and the last row is visible.
        // For example, 30 rows with 10 visible and last visible position 29 turn it on, while 8
        // rows that all fit keep it off.
        if (totalItemCount > visibleItemCount && view.getLastVisiblePosition() == totalItemCount - 1) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    
    @Override
    public ChartItem createItem(AccountInfo item, View view, int row, int column) {
        // This default binds nothing and returns null for every cell.
        return null;
    }
    
    public int getBackgroundColor() {
        return 0;
    }
    
    public void loadRemote() {
        // While a local page load runs, the remote query is postponed. Any pending MSG_LOAD_REMOTE
        // is removed first, so repeated calls leave only one retry queued, 100 ms later.
        if (localTask != null && localTask.getStatus() != AsyncTask.Status.FINISHED) {
            //
            // 本地任务还在执行, 稍后再执行
            //
            removeMessages(MSG_LOAD_REMOTE);
            sendEmptyMessageDelayed(MSG_LOAD_REMOTE, 100L);
        } else if (remoteTask != null && remoteTask.getStatus() == AsyncTask.Status.RUNNING) {
            //
            // 远程任务未执行完成, 什么都不用做
            //
        } else {
            // A new packet is built when no local load is active and the last query is not
            // RUNNING, so a PENDING packet also lets a new query start. setListener routes its
            // results to onDataRecv.
            remoteTask = new MsgQueryPacket();
            remoteTask.setFormat(getFormat());
            remoteTask.setStatus(Short.valueOf((short) 3));
            
            remoteTask.setAsync(true);
            remoteTask.setListener(this);
            remoteTask.buildRequest();
        }
    }
    
    public void loadLocal() {
        // While the remote packet is in any state other than FINISHED, PENDING included, the local
        // load retries in 100 ms. A local load that is already running is left alone.
        if (remoteTask != null && remoteTask.getStatus() != AsyncTask.Status.FINISHED) {
            //
            // 远程任务在执行过程中, 不要执行本地任务
            //
            removeMessages(MessageListFragment.MSG_LOAD_LOCAL);
            sendEmptyMessageDelayed(MessageListFragment.MSG_LOAD_LOCAL, 100L);
        } else if (localTask == null || localTask.getStatus() == AsyncTask.Status.FINISHED) {
            // Each task reads the next page, offset by the number of rows the adapter already
            // holds.
            localTask = new MessageLoadTask(this);
            localTask.execute();
        }
    }
    
    /**
     * Pull-to-refresh asks the server for new messages, while pull-up load-more pages further back
     * through the local database.
     */
    @Override
    public void onRefresh() {
        loadRemote();
    }

    @Override
    public void onLoadMore() {
        loadLocal();
    }
}
