/*
 * A ProgressBar subclass that adds no behavior; its look comes entirely from the style and
 * attributes given in XML or the ProgressBar defaults.
 */
package com.renvafen.muxi.commonbase.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载中的转圈
 */
public class IOSLoadingView extends ProgressBar {

    public IOSLoadingView(Context context) {
        super(context);
    }

    public IOSLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
