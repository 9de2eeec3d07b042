/*
 * Callback interface receiving a selected page position with its scroll state.
 */
package com.renvafen.muxi.maker.workmanager.recyclerbanner.banner;

public interface OnPageSelectedListener {
    void onPageSelected(int position, ScrollState state);
}
