/*
 * RecyclerView that measures itself against a very large AT_MOST height, so it takes the height
 * its content needs rather than the limit given by its parent.
 */
package com.renvafen.muxi.commonbase.custcontrol;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (!isInEditMode()) {

            /**
             * 将高度设置为最大值
             */
            heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
