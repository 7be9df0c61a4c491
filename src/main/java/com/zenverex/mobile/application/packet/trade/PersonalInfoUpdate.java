/*
 * Updates the holder's contact details via function 600042. The setters store the zipcode,
 * address, phones and email, and buildRequest copies them onto the trade parameter map under the
 * public key constants. Only setAddress alters its input; the other setters keep strings
 * unchanged, and every field is put whether or not it was set.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.BaseResult;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

/**
 * @描述 用户信息更新
 */

public class PersonalInfoUpdate extends ResultPacket<BaseResult> {

    public final static String fixTelKey = "fix_tel";
    public final static String mobileTelKey = "mobile_tel";
    public final static String addressKey = "address";
    public final static String zipcodeKey = "zipcode";
    public final static String emailKey = "email";

    private String zipcode;
    private String address;
    private String fixTel;
    private String mobileTel;
    private String email;

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * A null address becomes an empty string before newlines are stripped, so getAddress never
     * returns null once setAddress has run.
     */
    public void setAddress(String address) {
        this.address = address == null ? "" : address;
        // replaceAll takes a regex, and "\\n" is the regex escape for a newline, e.g. "Room
        // 5\nBlock A" becomes "Room 5Block A"; carriage returns are not matched and stay.
        this.address = this.address.replaceAll("\\n", "");
    }

    public void setFixTel(String fixTel) {
        this.fixTel = fixTel;
    }

    public void setMobileTel(String mobileTel) {
        this.mobileTel = mobileTel;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void buildRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);

        WfMessageUnit unit = new WfMessageUnit();
        unit.setFuncNo(TradeConstants.FUNC_NO_600042_TEXT);

        Map<String, String> content = buildTradeParams();
        content.put(zipcodeKey, zipcode);
        content.put(addressKey, address);
        content.put(fixTelKey, fixTel);
        content.put(mobileTelKey, mobileTel);
        content.put(emailKey, email);

        TradeData data = new TradeData();
        data.setTable(content);

        unit.setData(data);
        packet.getMessages().add(unit);
        sendRequest(packet);
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getAddress() {
        return address;
    }

    public String getFixTel() {
        return fixTel;
    }

    public String getMobileTel() {
        return mobileTel;
    }

    public String getEmail() {
        return email;
    }
}
