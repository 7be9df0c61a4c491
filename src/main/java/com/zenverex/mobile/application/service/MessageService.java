/*
 * Keeps a background service attached to the "artwork_common" server connection and turns its
 * system 103 push packets into stored messages, notifications and broadcasts. onCreate registers
 * the connectivity receiver and makes this service the connection's listener. Each push is
 * acknowledged, inserted into wf_messaging if its ID is new, and posted to MessageHandler with a
 * one-second delay. The notification comes back through showNotification. A push also starts a
 * MsgQueryPacket, and a matching reply rewrites stored rows. onDestroy schedules a restart ten
 * seconds later.
 */
package com.zenverex.mobile.application.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.garsanex.mobile.PushRegistrar;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.activity.HomeActivity;
import com.zenverex.mobile.application.activity.PreferenceActivity;
import com.zenverex.mobile.application.broadcast.ConnectivityChangeBroadcastReceiver;
import com.zenverex.mobile.application.packet.misc.notice.FeedbackPacket;
import com.zenverex.mobile.application.packet.misc.notice.MsgQueryPacket;
import com.zenverex.mobile.model.message.AccountInfo;
import com.zenverex.mobile.network.shares.connection.ServerConnection;
import com.zenverex.mobile.network.shares.listener.DataReceiver;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;
import com.zenverex.mobile.util.TextUtils;

import java.util.Date;
import java.util.List;

/**
 * 推送信息接收服务
 */
public class MessageService extends Service implements DataReceiver {
    /**
     * Read when the class loads, so the application instance must already exist at that point.
     */
    public static final int MESSAGE_WHAT = WfatcApplication.getInstance().getIdResourceId();
    private Handler handler = null;
    /**
     * Holds only the latest query sent. Each new push replaces it, and onDataRecv compares replies
     * against it.
     */
    private MsgQueryPacket queryRequest = null;

    /**
     * 用查询请求的结果更新本地消息
     */
    private void updateMessages(List<AccountInfo> messages) {
        // A null or empty list skips all database work. The rows written are taken from
        // queryRequest's records, so the argument acts only as that guard.
        if (messages != null && messages.size() != 0) {
            MessageDatabase database = null;
            try {
                database = new MessageDatabase(getApplicationContext());
                database.open();
                // Only descriptive columns are rewritten; the stored status of each row is kept.
                for (AccountInfo messaging : queryRequest.getRecords()) {
                    // Rows without a positive message ID are skipped, because they cannot be
                    // matched by msg_id.
                    if (messaging.getMsgId() != null && messaging.getMsgId() > 0L) {
                        // A failure on one row is swallowed so that the remaining rows are still
                        // updated.
                        try {
                            database.execSql(
                                    "update wf_messaging set busi_flag=?, busi_flag_desc=?, create_date=?, format=?, other=?, push_id=?, summary=?, title=? where msg_id=?",
                                    new Object[]{
                                            messaging.getBusiFlag(),
                                            messaging.getBusiFlagDesc(),
                                            messaging.getCreateDate(),
                                            messaging.getFormat(),
                                            messaging.getUrl(),
                                            messaging.getPushId(),
                                            messaging.getPayload() == null ? "<xml></xml>" : messaging.getPayload().toString(),
                                            messaging.getTitle(), messaging.getMsgId()});
                        } catch (Throwable e) {
                        }
                    }
                }
            } catch (Throwable throwable) {
                // On an open or iteration failure, the database is closed and the method returns
                // early. The normal path closes it below.
                if (database != null)
                    try {
                        database.close();
                    } catch (Throwable e) {
                    }
                return;
            }
            if (database != null)
                try {
                    database.close();
                } catch (Throwable e) {
                }
        }
    }

    /**
     * 显示通知
     */
    public void showNotification(AccountInfo messaging) {
        if (messaging != null) {
            Intent intent = new Intent(
                    this,
                    messaging.isHomeTarget() ? HomeActivity.class
                            : PreferenceActivity.class);
            // SINGLE_TOP with CLEAR_TOP reuses a running instance of the target activity instead
            // of stacking a new one.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("WFATC_BUNDLE_MESSAGING", messaging);
            // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of any earlier pending
            // intent, so tapping the notification opens the latest message.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new Notification(R.drawable.ic_notification, getText(R.string.app_name), System.currentTimeMillis());
            notification.defaults = Notification.DEFAULT_ALL;
            // AUTO_CANCEL removes the notification when tapped, and ONGOING_EVENT keeps it from
            // being swiped away.
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
            // getPayload() must be non-null here. The notify call below always uses ID 0, so each
            // new notification replaces the previous one.
            notification.setLatestEventInfo(this, messaging.getTitle(), messaging.getPayload().getDescription(), contentIntent);
            ((NotificationManager)
                    this.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notification);
        }
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        // The handler must exist before the listener is set below, because onDataRecv posts to it.
        handler = new MessageHandler(this);
        ConnectivityChangeBroadcastReceiver.getInstance().register("artwork_common");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(ConnectivityChangeBroadcastReceiver.getInstance(), intentFilter);

        // If no connection is cached, no registration is sent and this service receives no
        // packets.
        ServerConnection connection = ConnectionCache.acquire("artwork_common");
        if (connection != null) {
            connection.sendWithCallback(PushRegistrar.class.getName(), PushRegistrar.getInstance());
            connection.setListener(this);
        }
    }


    /**
     * Handles system 103 packets. Each msgPush unit is acknowledged with status 1. A msgQuery
     * reply is consumed; when it matches the pending queryRequest it updates stored rows.
     * Otherwise the JSON of the last unit becomes the message that is stored, notified and
     * broadcast.
     */
    @Override
    public boolean onDataRecv(Message2 message2) {
        if (WfPacket.class.isInstance(message2)) {
            WfPacket pkt = WfPacket.class.cast(message2);
            if (pkt.getSystemNo() == 103 && pkt.getMessages() != null && pkt.getMessages().size() != 0) {
                WfMessageUnit[] units;
                // Copies the units into an array so the loop can index them.
                int unitCount = (units = (WfMessageUnit[]) pkt.getMessages().toArray(new WfMessageUnit[0])).length;

                WfMessageUnit msgUnit;
                JSONObject json = null;
                for (int index = 0; index < unitCount; ++index) {
                    msgUnit = units[index];
                    // Each unit's data must be a JSONObject. json keeps the last unit's data after
                    // the loop, so the message built below comes from the final unit.
                    json = JSONObject.class.cast(msgUnit.getData());
                    FeedbackPacket packet;
                    // Every msgPush unit is acknowledged asynchronously with status 1, including
                    // units that are not the last one.
                    if ("msgPush".equals(msgUnit.getFuncNo())) {
                        packet = new FeedbackPacket();
                        packet.setMsgId(json.getLong("msgId"));
                        packet.setStatus(Short.valueOf((short) 1));
                        packet.setAsync(true);
                        packet.buildRequest();
                    } else if ("msgQuery".equals(msgUnit.getFuncNo())) {
                        // The reply to a query that a later push has replaced is no message either.
                        if (queryRequest != null && queryRequest.getMsgId() == message2.getType())
                            updateMessages(queryRequest.getRecords());
                        return true;
                    }
                }
                // Also reached when the last unit carries null data.
                if (json == null) {
                    return false;
                }

                AccountInfo messaging = new AccountInfo();
                messaging.setTitle(json.getString("busiFlagDesc"));
                messaging.setPayload("<xml><Content>" + json.getString("alert") + "</Content></xml>");
                messaging.setUrl(json.getString("other"));
                messaging.setBusiFlag(json.getShort("busiFlag"));
                messaging.setMsgId(json.getLong("msgId"));
                messaging.setFormat(json.getShort("format"));
                // Removing pending messages before and after building the new one coalesces
                // bursts. Example: two pushes 300 ms apart show only the second one, 1000 ms after
                // it arrives.
                handler.removeMessages(MESSAGE_WHAT);
                Message handlerMessage = new Message();
                handlerMessage.what = MESSAGE_WHAT;
                handlerMessage.obj = messaging;
                if (handler.hasMessages(MESSAGE_WHAT)) {
                    handler.removeMessages(MESSAGE_WHAT);
                }
                handler.sendMessageDelayed(handlerMessage, 1000L);

                MessageDatabase database = null;

                // wf_messaging(busi_flag, busi_flag_desc, create_date, format, msg_id, other, push_id, status, summary, title)
                try {
                    // Only messages with a positive ID are stored or queried for.
                    if (messaging.getMsgId() != null && messaging.getMsgId() > 0L) {
                        database = new MessageDatabase(getApplicationContext());
                        database.open();
                        // The exists check keeps a repeated push from adding a second row for the
                        // same msg_id. The new row gets the current time, push_id 0, status 1, and
                        // the title as both busi_flag_desc and title.
                        if (!database.exists(messaging.getMsgId())) {
                            database.execSql(
                                    "insert into wf_messaging(busi_flag, busi_flag_desc, create_date, format, msg_id, other, push_id, status, summary, title) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                                    new Object[]{
                                            messaging.getBusiFlag(),
                                            messaging.getTitle(),
                                            TextUtils.dateFormat.format(new Date(System.currentTimeMillis())),
                                            messaging.getFormat(),
                                            messaging.getMsgId(),
                                            messaging.getUrl(),
                                            Integer.valueOf(0),
                                            Integer.valueOf(1),
                                            (messaging.getPayload() == null) ? "<xml></xml>" : messaging.getPayload().toString(),
                                            messaging.getTitle()});
                        }

                        // 请求服务器消息
                        queryRequest = new MsgQueryPacket();
                        // Asks the server for status 3 messages in the same format as this push,
                        // with this service as the reply listener.
                        queryRequest.setFormat(messaging.getFormat());
                        queryRequest.setStatus(Short.valueOf((short) 3));
                        queryRequest.setAsync(true);
                        queryRequest.setListener(this);
                        queryRequest.buildRequest();
                    }
                } catch (Throwable e) {
                } finally {
                    if (database != null) {
                        try {
                            database.close();
                        } catch (Throwable e) {
                        }
                    }
                }

                Intent broadcast = new Intent();
                // The broadcast is always sent; the message is attached only when shouldAttach
                // allows it.
                if (messaging.shouldAttach()) {
                    broadcast.putExtra("WFATC_BUNDLE_MESSAGING", messaging);
                }

                broadcast.setAction("com.zenverex.mobile.action.MESSAGING");
                sendBroadcast(broadcast);

                // A push returns false even after it is fully handled; only a msgQuery reply
                // returns true.
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(ConnectivityChangeBroadcastReceiver.getInstance());

        Intent intent = new Intent(this, MessageService.class);
        // The alarm restarts this service ten seconds after it is destroyed.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);

        AlarmManager alarmManager = AlarmManager.class.cast(getSystemService(Context.ALARM_SERVICE));
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 10000L, pendingIntent);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // Below API 18, the service runs in the foreground with an empty notification.
        if (Build.VERSION.SDK_INT < 18) {
            this.startForeground(1, new Notification());
        }
        // 1 is Service.START_STICKY, so the system recreates the service after killing it.
        return 1;
    }
}
