/*
 * RoundedImageView subclass that adds nothing; its corner radius and border come from that
 * library's XML attributes, passed through the two-argument constructor.
 */
package com.renvafen.muxi.commonbase.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 圆角图片
 */
public class RoundImageView extends RoundedImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
