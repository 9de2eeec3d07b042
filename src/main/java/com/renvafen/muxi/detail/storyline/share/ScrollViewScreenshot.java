/*
 * Draws a ScrollView's whole content, not just the visible part, into one ARGB_8888 bitmap, after
 * painting each child white.
 */
package com.renvafen.muxi.detail.storyline.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

import com.renvafen.muxi.commonbase.log.LogUtils;

public class ScrollViewScreenshot {
    private static String TAG = "ScreenShot";


    /**
     * 将ScrollView的全部内容绘制到一张Bitmap中（子View背景会被设为白色）
     *
     * @param scrollView 要截取的ScrollView
     * @return 截图
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {

        // The bitmap height is the sum of the child heights. For example, a 3000 px child in an
        // 800 px ScrollView gives a 3000 px bitmap. With no children the sum is 0, which
        // createBitmap rejects.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Painting the children white first means the areas their backgrounds cover come out
            // opaque white in the bitmap instead of transparent.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        LogUtils.log(TAG, "实际高度:" + h);
        LogUtils.log(TAG, " 高度:" + scrollView.getHeight());


        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;

    }


}
