/*
 * Holds a nested listener that reports when the live preview has finished loading.
 */
package com.renvafen.muxi.maker.creatarea.intime;

/**
 * 实时预览的回调
 */
public interface PreviewListeners {
    /** 预览页加载完成 */
    interface LoadFinishListener {
        void onLoadFinish();
    }
}
