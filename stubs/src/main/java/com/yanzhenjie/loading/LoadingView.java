/* Stand-in for Yan Zhenjie's LoadingView (com.yanzhenjie:loading 1.0.2, which recyclerview-swipe's load-more
 * footer uses; no registry serves that version, and the served 1.0.0 lacks setCircleColors): a plain
 * ImageView that draws no animation, so the circle colours are not used. Own code, written from the caller. */
package com.yanzhenjie.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LoadingView extends ImageView {
    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColors(int color1, int color2, int color3) {
    }
}
