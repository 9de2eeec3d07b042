/* Stand-in for Bilibili Boxing (com.bilibili.boxing, not served by any registry): the callback of
 * IBoxingMediaLoader.displayRaw. */
package com.bilibili.boxing.loader;

public interface IBoxingCallback {
    void onSuccess();

    void onFail(Throwable t);
}
