/*
 * Scroll state constants, each with an integer code returned by getCode, and a toString that
 * returns each constant's name.
 */
package com.renvafen.muxi.maker.workmanager.recyclerbanner.banner;

import kotlin.NoWhenBranchMatchedException;

public enum ScrollState {

    IDLE(0),
    /**
     * SETTLING is declared second but has code 2, so ordinal() and getCode differ; callers needing
     * the code must use getCode.
     */
    SETTLING(2),
    DRAGGING(1);

    private final int code;

    private ScrollState(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        String name;
        switch (this) {
            case IDLE:
                name = "IDLE";
                break;
            case SETTLING:
                name = "SETTLING";
                break;
            case DRAGGING:
                name = "DRAGGING";
                break;
            // Unreachable, because each of the three constants has a case above.
            default:
                throw new NoWhenBranchMatchedException();
        }

        return name;
    }
}
