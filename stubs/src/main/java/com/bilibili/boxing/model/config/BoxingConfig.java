/* Stand-in for Bilibili Boxing (com.bilibili.boxing, not served by any registry): what the picker is
 * asked to pick. */
package com.bilibili.boxing.model.config;

public class BoxingConfig {
    public enum Mode {
        SINGLE_IMG, MULTI_IMG, VIDEO
    }

    private final Mode mode;
    private BoxingCropOption cropOption;
    private int maxCount = 9;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        this.cropOption = cropOption;
        return this;
    }

    public BoxingConfig withMaxCount(int count) {
        if (count > 0) {
            this.maxCount = count;
        }
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    public BoxingCropOption getCropOption() {
        return cropOption;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
