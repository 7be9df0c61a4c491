/*
 * Static helpers that pack numbers and dates into byte arrays and read them back. Byte order
 * differs by method. readInt, readIntAt, writeInt and intToBytes are big-endian, while the long,
 * short, float, double and date writers and every ...LE reader are little-endian. A value written
 * with writeInt therefore cannot be read back with readIntLE. Callers must supply offsets and
 * arrays large enough for the bytes.
 */
package com.zenverex.mobile.network.wfcomm.codec;

import java.util.Date;

public final class ByteUtil {
	/**
	 * Big-endian: bytes 00 00 01 02 give 258; the & 0xFF keeps each byte from sign-extending.
	 */
	public static int readInt(byte[] src) {
		return (src[0] & 0xFF) << 24 |
				(src[1] & 0xFF) << 16 |
				(src[2] & 0xFF) << 8 |
				(src[3] & 0xFF);
	}
	
	public static int readIntAt(byte[] src, int offset) {
		return (src[offset + 0] & 0xFF) << 24 |
				(src[offset + 1] & 0xFF) << 16 |
				(src[offset + 2] & 0xFF) << 8 |
				(src[offset + 3] & 0xFF);
	}
	
	/**
	 * Decodes with the platform default charset.
	 */
	public static String readString(byte[] src, int start, int len) {
		return new String(src, start, len);
	}
	
	/**
	 * Maps a signed byte to 0..255, e.g. -1 becomes 255.
	 */
	public static short toUnsignedShort(byte x) {
		short result=(short) x;
		if(x<0){
			result+=256;
			result=(short)result;
		}
		return (short)result;
	}
	
	static void writeDouble(double x, byte[] bytes,int offset)
	{	
		writeLong(Double.doubleToLongBits(x),bytes,offset);  
	}
	
	static void writeFloat(float x, byte[] bytes,int offset)
	{	
		writeIntLE(Float.floatToIntBits(x),bytes,offset);
	}
	
	public static void writeInt(int x,byte[] dest,int offset)
	{	
		dest[offset + 0] = (byte)((x >> 24) & 0xFF);
		dest[offset + 1] = (byte)((x >> 16)& 0xFF);
		dest[offset + 2]= (byte)((x>> 8)&0xFF);
		dest[offset + 3]= (byte)((x >>0)&0xFF);
	}
	
	/**
	 * Little-endian: the lowest byte goes to offset and the highest to offset + 7, eight bytes in
	 * all.
	 */
	public static void writeLong(long x, byte[] bytes,int offset)
	{	
		int i=0;
		for (;i<7;i++){
			bytes[offset + i] = (byte)(x&0xFF);
			x >>= 8;
		}
		bytes[offset + 7] = (byte)(x&0xFF);
	}
	
	/**
	 * Prints signed byte values separated by " ," and starts a new line every 100 bytes.
	 */
	public static void printBytes(String tag,byte[] bytes){
		System.out.println("====="+tag+"=====");
		
		System.out.println("<<<<打印字节数组["+bytes.length+"]"+">>>>");
		
		for (int i = 0; i < bytes.length; i++) {
			if(i!=0 && i%100==0){
				System.out.println("");
			}
			
			System.out.print(bytes[i] + " ,");
		
		
		}
	
		
		System.out.println();
	}
	
	static void writeDate(Date x, byte[] bytes,int offset)
	{	
		writeLong(x.getTime(),bytes,offset);
	}
	
	/**
	 * Little-endian, unlike writeInt: 0x0102 is written as 02 01.
	 */
	public static void writeShort(short x,byte[] dest,int offset)
	{	
		dest[offset + 0]= (byte)(x& 0xFF);
		dest[offset + 1]= (byte)((x>> 8)&0xFF);
	}
	
	public static byte[] doubleToBytes(double x)
	{	
		return longToBytes(Double.doubleToLongBits(x));  
	}
	
	public static byte[] floatToBytes(float x)
	{	
		return intToBytesLE(Float.floatToIntBits(x));
	}
	
	public static byte[] intToBytes(int x)
	{	
		byte[] dest = new byte[4];
		dest[0] = (byte)((x >> 24) & 0xFF);
		dest[1] = (byte)((x >> 16)& 0xFF);
		dest[2]= (byte)((x>> 8)&0xFF);
		dest[3]= (byte)((x >>0)&0xFF);
		return dest;
	}
	
	public static byte[] longToBytes(long x)
	{	
		byte[] bytes=new byte[8];
		int i=0;
		for (;i<7;i++){
			bytes[i] = (byte)(x&0xFF);
			x >>= 8;
		}
		bytes[7] = (byte)(x&0xFF);
		return bytes;
	}
	
	public static byte[] dateToBytes(Date x)
	{	
		return longToBytes(x.getTime());
	}
	
	public static byte[] shortToBytes(short x)
	{	
		byte[] dest = new byte[2];
		dest[0]= (byte)(x& 0xFF);
		dest[1]= (byte)((x>> 8)&0xFF);
		return dest;
	}
	
	public static int toUnsignedInt(byte x) {
		int result=(int)x;
		if (x < 0)
			result = 256 + result;
		return result;
		
	}	
	
	/**
	 * Builds the value from the highest byte down, shifting left after each add: bytes 01 02 03 04
	 * give 0x04030201, and four FF bytes overflow to -1.
	 */
	public static int readIntLE(byte[] src,int offset) {
		int result=0;
		for(int i=3;i>=1;i--){
			result=(result+toUnsignedInt(src[offset + i]))<<8;
		}
		result+=toUnsignedInt(src[offset + 0]);
		return result;
	}
	
	public static void writeIntLE(int x,byte[] dest,int offset)
	{	
		for (int i=0;i<3;i++){
			dest[offset + i] = (byte)(x & 0xFF);
			x >>= 8;
		}
		dest[offset + 3] = (byte)(x & 0xFF);
	}
	
	public static byte[] intToBytesLE(int x)
	{	
		byte[] dest = new byte[4];
		for(int i=0;i<3;i++){
			dest[i] = (byte)(x & 0xFF);
			x >>= 8;
		}
		dest[3] = (byte)(x & 0xFF);
		return dest;
	}
	
	/**
	 * Same walk as readIntLE but in a long, so four FF bytes give 4294967295 instead of -1.
	 */
	public static long readUnsignedIntLE(byte[] bytes,int offset)
	{	
		long result=0;
		for(int i=3;i>=1;i--){
			result=(result+toUnsignedInt(bytes[offset + i]))<<8;
		}
		result+=toUnsignedInt(bytes[offset + 0]);
		return result;
	}
	
	public static short readUnsignedByte(byte[] bytes,int offset) {
		return (short)toUnsignedInt(bytes[offset + 0]);
	}
	
	
	public static int readUnsignedShortLE(byte[] bytes,int offset) {
		return (toUnsignedInt(bytes[offset + 1])<<8)+toUnsignedInt(bytes[offset + 0]);
	}
	
	/**
	 * Bytes 00 FF read as -256, and bytes 01 00 as 1.
	 */
	public static short readShortLE(byte[] bytes,int offset) {
		short result=(short)((short)(toUnsignedShort(bytes[offset + 1])<<8)+toUnsignedShort(bytes[offset + 0]));
		if(bytes[offset + 1]>>7==-1){
			result-=65536;
		}
		return result;
	}
	
	/**
	 * Eight-byte version of readIntLE; readDoubleLE and readDateLE reinterpret its result as IEEE
	 * double bits or as epoch milliseconds.
	 */
	public static long readLongLE(byte[] bytes,int offset)
	{	
		long result=0;
		for(int i=7;i>=1;i--){
			result=(result+toUnsignedInt(bytes[offset + i]))<<8;
		}
		result+=toUnsignedInt(bytes[offset + 0]);
		return result;
	}
	
	public static double readDoubleLE(byte[] bs,int offset) {
		return Double.longBitsToDouble(readLongLE(bs,offset));
	}
	
	public static Date readDateLE(byte[] bs,int offset) {
		return new Date(readLongLE(bs,offset));
	}
	
	public static float readFloatLE(byte[] buf,int offset){
		return Float.intBitsToFloat(readIntLE(buf, offset));
	}
}
