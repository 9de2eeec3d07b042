/*
 * Hashes text with MD5 and returns a 16-character hex slice of the digest, or null when MD5 is
 * unavailable.
 */
package com.renvafen.muxi.commonbase.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5(String content) {
        try {
            /** 指定加密算法类型 */
            MessageDigest digest = MessageDigest.getInstance("MD5");
            /** 将需要加密的内容更新到摘要中 */
            digest.update(content.getBytes());
            /** 得到加密后的结果 */
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String toHex(byte[] input) {
        /** 用来将字节转换成 16 进制表示的字符 */
        StringBuffer buffer = new StringBuffer();
        /** 遍历每个字节,做为运算结果 */
        for (int i = 0; i < input.length; i++) {
            int value = input[i];
            // Java bytes are signed, so -1 becomes 255 and prints as "ff".
            if (value < 0) {
                /** 表示正数需要加上256 */
                value += 256;
            }
            /** 如果是一位的话，补0 */
            if (value < 16) {
                // Pads single-digit values, so 10 prints as "0a" and every byte takes two
                // characters.
                buffer.append("0");
            }
            /** 将每个字节换成 16 进制关联的字符 */
            buffer.append(Integer.toHexString(value));
        }
        // The 16-byte digest gives 32 hex characters, and substring(8,24) keeps the middle 16,
        // which cover bytes 4 through 11.
        return buffer.toString().substring(8,24);
    }
}
