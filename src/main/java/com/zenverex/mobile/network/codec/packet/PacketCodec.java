/*
 * Chooses the codec pair by a flag and registers the chosen encoder for outgoing RequestPacket
 * objects. True pairs EncryptedPacketDecoder with CompressedPacketEncoder; false pairs the plain
 * PacketDecoder with PacketEncoder.
 */
package com.zenverex.mobile.network.codec.packet;

import org.apache.mina.filter.codec.demux.DemuxingProtocolCodecFactory;

import com.zenverex.mobile.network.quote2.RequestPacket;

public class PacketCodec extends DemuxingProtocolCodecFactory {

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
		super.addMessageDecoder(frameDecoder);
		super.addMessageEncoder(RequestPacket.class, messageDecoder);
	}

}
