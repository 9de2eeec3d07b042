/*
 * MD5 helpers: both md5Hex overloads hash through the shared digest method and render the bytes
 * with SizeFormatter.toHexString.
 */
package com.renvafen.muxi.commonbase.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码编译工作类
 */
public class CryptoUtils {

    public static String DES_MODE = "DES/ECB/NoPadding";
    public static String DESEDE_MODE = "DESede/ECB/NoPadding";
    public static String AES_MODE = "AES/ECB/NoPadding";

    public static String md5Hex(String str) {
        // getBytes uses the platform default charset, so the same text can give different bytes
        // under another charset.
        byte[] md5 = md5(str.getBytes());
        return SizeFormatter.toHexString(md5);
    }

    public static String md5Hex(byte[] bytes) {
        byte[] md5 = md5(bytes);
        return SizeFormatter.toHexString(md5);
    }

    public static byte[] md5(byte[] data) {
        return digest(data, "MD5");
    }

    /**
     * If the JVM lacks the algorithm, this prints the trace and returns a zero-length array
     * instead of throwing.
     */
    private static byte[] digest(byte[] data, String algorithm) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(data);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
