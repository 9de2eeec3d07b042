/*
 * Scales ViewPager pages down as they move off centre. Pages more than one position away take
 * minScale. Pages within one position scale linearly from 1 at the centre to 0.8 at ±1,
 * independent of minScale.
 */
package com.renvafen.muxi.commonbase.customview;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvafen.muxi.commonbase.log.LogUtils;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    private float minScale = 0.7f;

    public ScalePageTransformer(){
    }

    public ScalePageTransformer(float scale) {
        minScale = scale;
    }

    @Override
    public void transformPage(View page, float position) {
        // With the default minScale of 0.7 a page drops from 0.8 to 0.7 as it crosses ±1.
        if (position < -1) {
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else if (position <= 1) {
            float scale = Math.max(minScale, 1 - Math.abs(position));
            if (position < 0) {
                // Example: position -0.5 gives 1 + 0.2 × -0.5 = 0.9.
                float pageScale = 1 + 0.2f * position;
                LogUtils.log("google_lenve_fb", "transformPage: scaleX:" + pageScale);
                page.setScaleX(pageScale);
                page.setScaleY(pageScale);
            } else {
                // Example: position 0.25 gives 1 - 0.05 = 0.95, mirroring the left side.
                float pageScale = 1 - 0.2f * position;
                page.setScaleX(pageScale);
                page.setScaleY(pageScale);
            }
        } else {
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        }
    }
}
