/*
 * Declares the callback that receives a view click once a click handler lets it through.
 */
package com.renvafen.muxi.detail.detail;

import android.view.View;

public interface ClickCallback{
    void onViewClick(View v);
}
