/*
 * Converts between the outer wire frame and the inner '2003'-marked stream that MessageCodec
 * reads. encode drops an 8-byte prefix, compresses and scrambles the rest, and places it behind
 * frameHeader with two length fields. decode walks complete frames, checks each header,
 * unscrambles the payload, decompresses payloads flagged by two -8 bytes, and rewrites each one as
 * marker plus length plus payload. Only whole frames are consumed, and a partial tail stays in the
 * buffer for the next call.
 */
package com.zenverex.mobile.network.codec;

import com.zenverex.mobile.network.shares.codec.ByteCodec;
import com.zenverex.mobile.network.shares.util.ByteStreamException;
import com.zenverex.mobile.network.shares.util.ByteUtil;
import com.zenverex.mobile.network.shares.util.CodecPool;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FrameCodec implements ByteCodec {

    public static byte[] frameHeader = {55, -111, -126, -87};

    @Override
    public ByteBuffer encode(ByteBuffer byteBuffer) {
        ByteBuffer result = null;
        // If the input is 8 bytes or shorter, or compression fails, encode returns null.
        if (byteBuffer.remaining() > 8) {
            byte[] data = new byte[byteBuffer.remaining() - 8];
            byteBuffer.position(byteBuffer.position() + 8);
            byteBuffer.get(data);
            try {
                data = CodecPool.compress(data);
                data = ByteScrambler.substitute(data);
                //需要加上头和包长度
                result = ByteBuffer.allocate(8 + data.length + 8);
                result.put(frameHeader);
                result.put(ByteUtil.intToBytes4(data.length + 8));
                result.put((byte) -8);
                result.put((byte) -8);
                result.position(result.position() + 2);
                result.put(ByteUtil.intToBytes4(data.length));
                result.put(data);
                result.flip();
            } catch (ByteStreamException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public ByteBuffer decode(ByteBuffer readBuffer) throws IOException {
        ByteBuffer resultBuffer;
        readBuffer.mark();
        List<byte[]> datas = new ArrayList<byte[]>();
        while (readBuffer.remaining() > 8) {
            if (readBuffer.get() == frameHeader[0] &&
                    readBuffer.get() == frameHeader[1] &&
                    readBuffer.get() == frameHeader[2] && readBuffer.get() == frameHeader[3]) {

            } else {
                throw new IOException("protocol error");
            }
            byte[] temp = new byte[4];
            readBuffer.get(temp);
            int length = ByteUtil.readIntLittleEndian(temp, 0);
            if (length < 0) {
                throw new IOException("protocol error");
            }
            // An incomplete frame rewinds to its own header, so the next call retries it once more
            // bytes arrive.
            if (length > readBuffer.remaining()) {
                readBuffer.reset();
                break;
            }
            temp = new byte[length];
            readBuffer.get(temp);
            temp = ByteScrambler.reverseSubstitute(temp);
            // After unscrambling, only payloads that start with two -8 bytes lose their 8-byte
            // inner header and are decompressed; all others are kept as they are.
            if (length >= 8 && temp[0] == -8 && temp[1] == -8) {
                byte[] buf = new byte[length - 8];
                System.arraycopy(temp, 8, buf, 0, buf.length);
                temp = CodecPool.decompress(buf);
            }
            datas.add(temp);
            readBuffer.mark();
        }
        if (datas.size() != 0) {
            int size = 0;
            for (byte[] temp : datas) {
                // Each payload grows by 8 bytes for the '2003' marker and a 4-byte length, so
                // payloads of 10 and 20 bytes need 46 in total.
                size += temp.length + 8;
            }
            resultBuffer = ByteBuffer.allocate(size);
            for (byte[] temp : datas) {
                resultBuffer.put((byte) ('2'));
                resultBuffer.put((byte) ('0'));
                resultBuffer.put((byte) ('0'));
                resultBuffer.put((byte) ('3'));
                resultBuffer.put(ByteUtil.intToBytes4(temp.length));
                resultBuffer.put(temp);
            }
            resultBuffer.flip();
        } else {
            resultBuffer = ByteBuffer.allocate(0);
        }
        return resultBuffer;
    }
}
