/*
 * Produces lowercase hexadecimal SHA-256 and MD5 digests of strings encoded as UTF-8, and an MD5
 * digest of raw bytes. The two MessageDigest instances are created once in the static block and
 * reused by every call. A null string yields an empty string rather than a digest.
 */
package com.zenverex.mobile.util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Both digests are shared static instances; each use holds the digest's lock so concurrent calls
 * do not interleave reset, update and digest.
 */
public class DigestUtils {

    /**
     * Stays null if the platform lacks the algorithm; the hashing methods test for null before
     * locking.
     */
    private static MessageDigest sha256Digest;
    private static MessageDigest md5Digest;

    static {
        try {
            sha256Digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        
        try {
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * SHA-256加密
     */
    public static String sha256Hex(String str) {
        String result;
        if (null == str) {
            result = "";
        } else {
            byte[] bytes = null;
            try {
                bytes = str.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            // Converting it into hexadecimal format
            if (null == bytes || null == sha256Digest) {
                result = String.format("%0" + (bytes.length * 2) + "x",
                        new BigInteger(1, bytes));
            } else {
                synchronized (sha256Digest) {
                    // Reset clears any input left from a call that stopped midway, so the digest
                    // covers only these bytes.
                    sha256Digest.reset();
                    sha256Digest.update(bytes);
                    bytes = sha256Digest.digest();
                }
                // The width is twice the byte count, 64 for SHA-256, so leading zero bytes stay in
                // the output: a digest starting 0x00 0x0f prints "000f..." rather than "f...".
                // BigInteger with signum 1 reads the bytes as unsigned.
                result = String.format("%0" + (bytes.length * 2) + "x",
                        new BigInteger(1, bytes));
            }
        }
        return result;
    }

    /**
     * MD5加密
     */
    public static String md5StringHex(String str) {
        String result;
        if (str == null) {
            result = "";
        } else {
            byte[] bytes = null;
            try {
                bytes = str.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            // Converting it into hexadecimal format
            if (null == bytes || null == md5Digest) {
                result = String.format("%0" + (bytes.length * 2) + "x",
                        new BigInteger(1, bytes));
            } else {
                synchronized (md5Digest) {
                    md5Digest.reset();
                    md5Digest.update(bytes);
                    bytes = md5Digest.digest();
                }
                // The 16 MD5 bytes give a 32-character string, zero-padded on the left.
                result = String.format("%0" + (bytes.length * 2) + "x",
                        new BigInteger(1, bytes));;
            }
        }
        return result;
    }

    public static String md5Hex(byte[] data) {
        if (data == null) {
            // A null array is hashed as empty input, so it returns the MD5 of zero bytes rather
            // than an empty string.
            data = new byte[0];
        }
        String result;
        if (md5Digest == null) {
            // A missing MD5 instance gives an empty string here.
            result = "";
        } else {
            synchronized (md5Digest) {
                md5Digest.reset();
                md5Digest.update(data);
                data = md5Digest.digest();
            }
            result = String.format("%0" + (data.length * 2) + "x",
                    new BigInteger(1, data));
        }
        return result;
    }

}
