/*
 * Checks the project-file binary format. It writes ints and strings into a byte list with the
 * static BinaryBuffer writers, saves the list with writeFile, then reads the values back in the
 * same order through an instance's readInt and readString. The instance's position field tracks
 * each read, and the second test pins the byte order and the zero result of a short read.
 */
package com.renvafen.muxi.commonbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvafen.muxi.commonbase.utils.BinaryBuffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 工程文件的二进制格式：小端 int，长度前缀的 UTF-8 字符串
 */
public class BinaryBufferTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void intsAndStringsComeBackInOrder() throws Exception {
        File file = new File(folder.getRoot(), "data.bin");
        List<Byte> bytes = new ArrayList<>();
        BinaryBuffer.writeInt(-2, bytes);
        BinaryBuffer.writeString("章节一", bytes);
        BinaryBuffer.writeString(null, bytes);
        BinaryBuffer.writeInt(70000, bytes);
        assertTrue(BinaryBuffer.writeFile(file.getPath(), bytes));

        BinaryBuffer buffer = new BinaryBuffer(file.getPath());
        assertEquals(-2, buffer.readInt());
        assertEquals("章节一", buffer.readString());
        // The null written earlier comes back as an empty string.
        assertEquals("", buffer.readString());
        assertEquals(70000, buffer.readInt());
        // Every written byte is consumed, so position ends at the list size.
        assertEquals(bytes.size(), buffer.position);
    }

    @Test
    public void bytesAreLittleEndianAndReadsPastTheEndGiveZero() {
        List<Byte> bytes = new ArrayList<>();
        BinaryBuffer.writeInt(0x01020304, bytes);
        // 0x01020304 is stored lowest byte first: 4, 3, 2, 1.
        assertEquals(Byte.valueOf((byte) 4), bytes.get(0));
        assertEquals(Byte.valueOf((byte) 1), bytes.get(3));

        BinaryBuffer buffer = new BinaryBuffer();
        buffer.data = new byte[]{5, 0, 0, 0, 9};
        assertEquals(5, buffer.readInt());
        // Only one byte (9) remains, too few for an int, so the read yields 0 and position stays
        // at 4.
        assertEquals(0, buffer.readInt());
        assertEquals(4, buffer.position);
    }
}
