/*
 * Scales ViewPager pages by their scroll offset: pages more than one page width from center take
 * minScale, while nearer pages shrink linearly from full size toward 0.8 at either edge.
 */
package com.renvafen.muxi.maker.createtemplate.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvafen.muxi.commonbase.log.LogUtils;

/**
 * 缩放
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {

    /**
     * Used only for pages beyond one page width; default 0.7.
     */
    private float minScale = 0.7f;

    public ScalePageTransformer() {
    }

    public ScalePageTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        } else if (position > 1) { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        } else if (position <= 1) { // [-1,1]
            float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
            if (position < 0) {
                // Position -0.5 gives 1 + 0.2 * -0.5 = 0.9; at -1 it reaches 0.8, whatever
                // minScale is.
                float scaleX = 1 + 0.2f * position;
                LogUtils.log("google_demo_fb", "transformPage: scaleX:" + scaleX);
                view.setScaleX(scaleX);
                view.setScaleY(scaleX);
            } else {
                // Mirrors the left side: position 0.25 gives 0.95, and the centered page at 0
                // stays at full size.
                float scaleX = 1 - 0.2f * position;
                view.setScaleX(scaleX);
                view.setScaleY(scaleX);
            }

        }

    }
}
