/* Stand-in for Bilibili Boxing (com.bilibili.boxing, not served by any registry): where to write a
 * cropped image, its aspect ratio and its largest size. */
package com.bilibili.boxing.model.config;

import android.net.Uri;

/**
 * Holds crop settings set through chained calls; the ratio and size stay 0 until set, and unlike
 * the library's class it is not Parcelable.
 */
public class BoxingCropOption {
    private final Uri destination;
    private float aspectRatioX;
    private float aspectRatioY;
    private int maxWidth;
    private int maxHeight;

    public BoxingCropOption(Uri destination) {
        this.destination = destination;
    }

    public static BoxingCropOption with(Uri destination) {
        return new BoxingCropOption(destination);
    }

    public BoxingCropOption aspectRatio(float x, float y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    public BoxingCropOption withMaxResultSize(int width, int height) {
        this.maxWidth = width;
        this.maxHeight = height;
        return this;
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public Uri getDestination() {
        return destination;
    }
}
