/*
 * Formats a byte count in a chosen unit with two decimals, and turns bytes into lowercase hex
 * text.
 */
package com.renvafen.muxi.commonbase.utils;

/**
 * 大小与字节的格式化
 */
public class SizeFormatter {

    public static String format(long bytes, StorageSize.Unit unit) {
        double value = bytes;
        for (int i = 0; i < unit.ordinal(); i++) {
            // Divides by 1024 once per ordinal step; for example, ordinal 2 turns 3145728 bytes
            // into 3.00.
            value /= 1024;
        }
        return String.format("%.2f%s", value, unit.name());
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff stops a negative byte from sign-extending, so -1 becomes ff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
