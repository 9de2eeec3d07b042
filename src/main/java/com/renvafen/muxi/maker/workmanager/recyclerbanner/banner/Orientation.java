/*
 * Two orientation constants, each carrying a private integer code: horizontal 0, vertical 1.
 */
package com.renvafen.muxi.maker.workmanager.recyclerbanner.banner;

public  enum Orientation {
    HORIZONTAL(0),
    VERTICAL(1);
    private final int code;

    private Orientation(int code) {
        this.code = code;
    }
}
