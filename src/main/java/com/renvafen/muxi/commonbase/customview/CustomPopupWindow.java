/*
 * PopupWindow that remembers whether it was built with MATCH_PARENT height. On API 24 and later it
 * replaces that height, before each one-argument showAsDropDown, with the space left below the
 * anchor.
 */
package com.renvafen.muxi.commonbase.customview;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 修复Android 7.0及以上高度为MATCH_PARENT时showAsDropDown会覆盖整个屏幕的问题：
 * 弹窗高度改为锚点下方的剩余高度
 */
public class CustomPopupWindow extends PopupWindow {

    private final boolean matchParentHeight;

    public CustomPopupWindow(int width, int height) {
        super(width, height);
        // Decided once at construction; a later setHeight call does not change this flag.
        matchParentHeight = height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Only this one-argument overload is overridden; the other show methods do not trigger the
        // recalculation.
        if (matchParentHeight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Display height minus the anchor's visible bottom edge; for example, a 1920 px
            // display with the anchor ending at 300 gives a 1620 px popup.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
