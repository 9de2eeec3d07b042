/*
 * Loads build.prop from the Android system root directory into a Properties table once, when
 * opened, and answers later lookups from that snapshot.
 */
package com.renvafen.muxi.commonbase.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildPropReader {
    private final Properties properties;
    private BuildPropReader() throws IOException {
        properties = new Properties();
        properties.load(
                new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }

    /**
     * The only way to get an instance; it throws IOException when the file cannot be opened or
     * read.
     */
    public static BuildPropReader open() throws IOException {
        return new BuildPropReader();
    }
}
