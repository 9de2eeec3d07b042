/*
 * An ImageSpan that centres its drawable vertically within the line instead of sitting it on the
 * baseline. getSize reports the drawable's right bound as the span width and, when given metrics,
 * rewrites them around the drawable's middle. draw offsets the canvas so the drawable sits midway
 * between the line's top and bottom.
 */
package com.renvafen.muxi.commonbase.customview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class  CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Example: font height 40 and drawable height 60 give centerY 10, top 20 and bottom
            // 40, so ascent becomes -40 and descent 20.
            int centerY = fontHeight/4 ;
            int top= drHeight / 2 - centerY ;
            int bottom = drHeight / 2 + centerY;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // Width comes from the bounds, so setBounds must run first; empty bounds give a zero-width
        // span.
        return rect.right;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Example: line top 0, bottom 50 and drawable bottom 30 give (50-30)/2+0 = 10, so drawing
        // starts 10px down.
        int transY2 = bottom - top - b.getBounds().bottom;
        int transY = transY2 / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
