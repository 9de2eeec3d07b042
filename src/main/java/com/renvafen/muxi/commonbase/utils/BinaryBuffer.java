/*
 * Reads and writes a little-endian binary format in which an int is four bytes, low byte first,
 * and a string is an int byte count followed by the bytes. The path constructor loads a whole file
 * into data, and readInt, readString and readBytes then consume it in order by advancing position.
 * Writing runs the other way: static helpers append to a List<Byte>, which writeFile then saves to
 * disk, replacing any existing file.
 */
package com.renvafen.muxi.commonbase.utils;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class BinaryBuffer {
    public byte[] data;
    public int position = 0;
    FileInputStream stream = null;

    public BinaryBuffer() {
    }

    public BinaryBuffer(String path) {
        try {
            this.stream = new FileInputStream(path);
            // The buffer is sized from what available() reports and filled by a single read. If
            // loading throws an IOException, data stays null and the stream is still closed.
            this.data = new byte[this.stream.available()];
            this.stream.read(this.data);
            this.position = 0;
            if (this.stream != null) {
                try {
                    this.stream.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        } catch (IOException e) {
            if (this.stream != null) {
                try {
                    this.stream.close();
                } catch (IOException closeError) {
                    ThrowableExtension.printStackTrace(closeError);
                }
            }
        } catch (Throwable t) {
            if (this.stream != null) {
                try {
                    this.stream.close();
                } catch (IOException closeError) {
                    ThrowableExtension.printStackTrace(closeError);
                }
            }
            // Throwables other than IOException are rethrown after the stream is closed.
            throw t;
        }
    }

    public void clear() {
        // After clearing, data is null, so each read throws a NullPointerException inside
        // readBytes, which catches it and returns a zero-filled array.
        this.data = null;
    }

    public int readInt() {
        return bytesToInt(readBytes(4));
    }

    public String readString() {
        // The length prefix is read first. If it exceeds the readBytes limit, the string is
        // decoded from a single zero byte.
        int length = readInt();
        // Decodes with the platform default charset, whereas writeString encodes as UTF-8.
        return new String(readBytes(length));
    }

    // Requests above 20 MiB yield a single zero byte; reads past the end yield zeros
    public byte[] readBytes(int count) {
        // A negative count throws NegativeArraySizeException, because the allocation happens
        // outside the try.
        if (count > 20971520) {
            return new byte[]{0};
        }
        byte[] bytes = new byte[count];
        try {
            // An overrunning read leaves position where it was, so the next read starts from the
            // same offset.
            if (this.position + count > this.data.length) {
                for (int index = 0; index < bytes.length; index++) {
                    bytes[index] = 0;
                }
                return bytes;
            }
            System.arraycopy(this.data, this.position, bytes, 0, count);
            this.position = count + this.position;
            return bytes;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return bytes;
        }
    }

    // Little-endian decoding of the first four bytes
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int index = 0; index < 4; index++) {
            // Masking with 0xff stops negative bytes from sign-extending. For example, {0x01,
            // 0x02, 0x00, 0x00} gives 1 + (2 << 8) = 513. An array shorter than four throws
            // ArrayIndexOutOfBoundsException.
            value += (bytes[index] & 0xff) << (index * 8);
        }
        return value;
    }

    // Appends the value as four little-endian bytes
    public static void writeInt(int value, List<Byte> list) {
        byte[] bytes = new byte[4];
        bytes[3] = (byte) (value >> 24);
        // Shifting left and then arithmetically right isolates one byte, and the cast to byte
        // drops the sign bits. For example, 513 yields {1, 2, 0, 0}, which matches bytesToInt.
        bytes[2] = (byte) ((value << 8) >> 24);
        bytes[1] = (byte) ((value << 16) >> 24);
        bytes[0] = (byte) ((value << 24) >> 24);
        list.add(bytes[0]);
        list.add(bytes[1]);
        list.add(bytes[2]);
        list.add(bytes[3]);
    }

    public static void writeString(String str, List<Byte> list) {
        byte[] bytes;
        try {
            if (str == null) {
                // A null string is written the same as an empty one: a zero length with no bytes
                // after it.
                bytes = "".getBytes("UTF-8");
            } else {
                bytes = str.getBytes("UTF-8");
            }
            writeInt(bytes.length, list);
            for (int index = 0; index < bytes.length; index++) {
                list.add(Byte.valueOf(bytes[index]));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static boolean writeFile(String path, List<Byte> list) {
        File file = new File(path);
        try {
            // An existing file is deleted and recreated so that no stale trailing bytes remain. A
            // failure here is only logged, and the write below is still attempted.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            Log.e("WEB", "ERROR:" + e.toString());
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            DataOutputStream dataOutputStream = new DataOutputStream(fileOutputStream);
            byte[] bytes = new byte[list.size()];
            for (int index = 0; index < list.size(); index++) {
                bytes[index] = list.get(index).byteValue();
            }
            try {
                dataOutputStream.write(bytes);
                fileOutputStream.close();
                dataOutputStream.close();
                return true;
            } catch (IOException e) {
                // A failed write returns false without logging anything.
                return false;
            }
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
            Log.e("WEB", "ERROR:" + e.toString());
            return false;
        }
    }
}
