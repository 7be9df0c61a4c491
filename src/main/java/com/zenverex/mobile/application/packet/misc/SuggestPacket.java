/*
 * Submits user feedback with function "suggest", along with the client type, version and device
 * model. Call setSuggestion before buildRequest. The reply goes only through the inherited
 * TablePacket parsing, since no parse method is overridden here.
 */
package com.zenverex.mobile.application.packet.misc;

import android.os.Build;

import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.HashMap;
import java.util.Map;

public class SuggestPacket extends ArtworkCommonPacket<Integer> {

    private String suggestion;

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;

    }

    @Override
    public void buildRequest() {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("clientType", WfatcApplication.clientType);
        // Version name followed by the code in brackets, e.g. name 2.1 and code 7 give "2.1[7]".
        data.put("clientVersion", WfatcApplication.versionName + "[" + WfatcApplication.versionCode + "]");
        data.put("clientModel", "["+ Build.VERSION.SDK_INT + "]" +  Build.MODEL);
        // Device info is appended straight after the suggestion text with no separator.
        data.put("suggest", suggestion + WfatcApplication.deviceInfo);

        WfPacket pck = new WfPacket();
        pck.setSystemNo((short) 0x65);
        pck.setBranchNo((byte) 0x00);
        pck.setEventType((byte) 0x00);

        WfMessageUnit unit = new WfMessageUnit();
        unit.setFuncNo("suggest");

        unit.setData(data);

        pck.getMessages().add(unit);

        sendRequest(pck);
    }


    public String getSuggestion() {
        return suggestion;
    }

}
