/*
 * Sends the startup "load" request describing the client device and reads the reply into a
 * FirstLoadInfo. buildRequest gathers the client type, a client mark, the device model, the app
 * version, a device token and the site version from the server config. An object reply is
 * converted whole by parseTable, and assamble returns that same object instead of reading a row.
 * The channel, token, uid, app key and site id setters only store values for their getters;
 * buildRequest does not send them.
 */
package com.zenverex.mobile.application.packet.misc;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.Preferences;
import com.zenverex.mobile.model.FirstLoadInfo;
import com.zenverex.mobile.network.shares.manager.ServerConfigLoader;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoadPacket extends ArtworkCommonPacket {

    private String channel;

    private String token;

    private String uid;

    private String appKey;

    private int siteId;

    private FirstLoadInfo loadInfo = null;


    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    @Override
    public void parseTable(JSONObject record) {
        // fastjson maps the reply object onto FirstLoadInfo's properties, replacing any earlier
        // result.
        loadInfo = JSON.toJavaObject(record, FirstLoadInfo.class);
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }


    /**
     * Returns the parsed load result rather than building an entity from a row; null before a
     * reply arrives.
     */
    @Override
    protected Object assamble() {
        return getLoadResult();
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }


    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void buildRequest() {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("clientType", WfatcApplication.clientType);
        // The mark comes from getMacAddress, else from Preferences, else a new random UUID that is
        // saved so later loads send the same mark.
        String clientMark = WfatcApplication.getInstance().getMacAddress();
        if (clientMark == null || clientMark.length() == 0) {
            clientMark = Preferences.getClientMark();
            if (clientMark == null || clientMark.length() == 0) {
                clientMark = UUID.randomUUID().toString();
                Preferences.setClientMark(clientMark);
            }
        }
        data.put("clientMark", clientMark);
        // The model is prefixed with the SDK level in brackets, e.g. SDK 28 and model X give
        // "[28]X".
        data.put("clientModel", "[" + Build.VERSION.SDK_INT + "]" + Build.MODEL);
        data.put("clientVersion", WfatcApplication.versionName);
        data.put("deviceToken", WfatcApplication.getInstance().getToken());

        int siteVersion = 0;
        // A missing or non-numeric config version throws here and leaves siteVersion at 0.
        try {
            siteVersion = Integer.parseInt(ServerConfigLoader.getInstance().getConfig().getVersion());
        } catch (Exception ex) {
            // 忽略这个异常
        }
        data.put("siteVersion", siteVersion);

        WfPacket pck = new WfPacket();
        pck.setSystemNo((short) 0x65);
        pck.setBranchNo((byte) 0x0);
        pck.setEventType((byte) 0x0);

        WfMessageUnit unit = new WfMessageUnit();
        unit.setFuncNo("load");
        unit.setData(data);

        pck.getMessages().add(unit);

        sendRequest(pck);
    }

    protected FirstLoadInfo getLoadResult() {
        return loadInfo;
    }


    public String getAppKey() {
        return appKey;
    }

    /**
     * @return the channel
     */
    public String getChannel() {
        return channel;
    }


    /**
     * @return the siteId
     */
    public int getSiteId() {
        return siteId;
    }

    public String getToken() {
        return token;
    }


    public String getUid() {
        return uid;
    }

    public FirstLoadInfo getFirstLoadInfo() {
        return loadInfo;
    }
}
