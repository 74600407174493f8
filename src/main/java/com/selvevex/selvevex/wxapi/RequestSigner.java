/*
 * Computes the MD5 digest of a byte array and renders it as lowercase hex, returning null if the
 * runtime has no MD5 implementation.
 */
package com.selvevex.selvevex.wxapi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名：数据的 MD5 摘要，32 位小写十六进制
 */
public class RequestSigner {

    public static String sign(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps the signed byte into 0–255 and %02x pads to two digits,
                // so -1 gives "ff" and 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
