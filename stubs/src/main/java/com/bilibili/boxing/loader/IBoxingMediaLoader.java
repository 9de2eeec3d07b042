/* Stand-in for Bilibili Boxing (com.bilibili.boxing, not served by any registry): the image loader
 * an app plugs into the picker. */
package com.bilibili.boxing.loader;

import android.widget.ImageView;

public interface IBoxingMediaLoader {
    void displayThumbnail(ImageView img, String absPath, int width, int height);

    void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback);
}
