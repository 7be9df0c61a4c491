package com.zenverex.mobile.network.codec.message;

import a.a.a.b.a.a.a_2;

import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

public class WfMessageCodec extends a_2 {

	public WfMessageCodec() {
		super.a(new WfMessageDecoder());
		super.a(WfPacket.class, new WfMessageEncoder());
	}

}
