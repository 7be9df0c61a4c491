/*
 * Reads one page of up to 20 messages of the fragment's format from the local database on a
 * background thread and sets each returned row to status 5. On completion it stops the load-more
 * indicator and posts the page to the UI thread through MessageAppendRunnable. The page offset is
 * the adapter's current item count, so successive runs walk further back in descending msg_id
 * order.
 */
package com.zenverex.mobile.application.message;

import android.app.Activity;
import android.os.AsyncTask;

import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.service.MessageDatabase;
import com.zenverex.mobile.model.message.AccountInfo;

import java.util.List;

class MessageLoadTask extends AsyncTask {

    final MessageListFragment fragment;
    
    MessageLoadTask(MessageListFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    protected List<AccountInfo> queryMessages(Object... params) {
        List<AccountInfo> result = null;
        MessageDatabase db = null;
        
        try {
            db = new MessageDatabase(WfatcApplication.getInstance());
            db.open();
            
            // The limit clause is offset, count. With 40 items already shown it reads "40, 20",
            // the next 20 rows by descending msg_id; only rows with status at most 5 and a
            // positive msg_id match.
            result = db.query("format=? and status <= 5 and msg_id > 0", new String[] {String.valueOf(fragment.getFormat())}, "msg_id desc", (fragment.adapter != null ? fragment.adapter.getCount() : 0) + ", 20");
            
            if (result != null) {
                //
                // 修改本页信息的状态, 再返回到UI线程中进行显示
                //
                for (AccountInfo vo : result) {
                    try {
                        // Rows are updated one at a time by their local id, and a failed update
                        // does not stop the others.
                        db.execSql("update wf_messaging set status=5 where id=?", new Object[] {vo.getId()});
                    } catch (Throwable ex) {
                    }
                }
            }
        } catch (Throwable ex) {
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Throwable ex) {
                }
            }
        }
        
        // Null when the database could not be opened or the query threw.
        return result;
    }
    
    protected void showMessages(List<AccountInfo> result) {
        //
        // 显示消息列表
        //
        fragment.listView.stopLoadMore();
        
        if (result != null) {
            if (result.size() > 0) {
                try {
                    Activity activity = fragment.getActivity();
                    activity.runOnUiThread(new MessageAppendRunnable(this, result));
                } catch (Throwable ex) {
                }
            }
        }
    }
    
    @Override
    protected Object doInBackground(Object[] params) {
        return queryMessages(params);
    }
    
    @Override
    protected void onPostExecute(Object result) {
        showMessages((List<AccountInfo>) result);
    }
}
