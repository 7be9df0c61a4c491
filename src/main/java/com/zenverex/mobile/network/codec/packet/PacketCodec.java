package com.zenverex.mobile.network.codec.packet;

import a.a.a.b.a.a.a_2;

import com.zenverex.mobile.network.quote2.RequestPacket;

public class PacketCodec extends a_2 {

	public PacketCodec(boolean isEncrypted) {
		PacketDecoder frameDecoder =  null;
		PacketEncoder messageDecoder =  null;
		if (isEncrypted){  //压缩
			frameDecoder = new EncryptedPacketDecoder();
			messageDecoder = new CompressedPacketEncoder();
		}
		else{  
			frameDecoder = new PacketDecoder();
			messageDecoder = new PacketEncoder();
		}
		super.a(frameDecoder);
		super.a(RequestPacket.class, messageDecoder);
	}

}
