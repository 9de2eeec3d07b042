/*
 * Holds only the Unit enum, which names size scales from bytes up to gigabytes.
 */
package com.renvafen.muxi.commonbase.utils;

public class StorageSize {
    public enum Unit {
        BYTE, KB, MB, GB
    }
}
