/*
 * Tab strip linked to a ViewPager: setViewPager registers a page listener and builds one TextView
 * per adapter page inside a horizontal LinearLayout. Tapping a tab calls setCurrentItem, and each
 * page selection updates currentPosition, recolors the tabs and redraws. onDraw paints a
 * full-width underline and an indicator under the current tab, which can be narrowed to
 * indentWidth around the tab's center. A delegate set through setOnPageChangeListener receives
 * every page callback, after the strip has updated itself on selection. Padding applies only when
 * tabs are rebuilt, while text size and colors apply at once.
 */
package com.renvafen.muxi.commonbase.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与ViewPager联动的标题条: 每页一个标题, 选中的标题着色并在其下画指示线, 点击标题切换页面
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Holds only the tab TextViews; updateTabStyles casts every child to TextView.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Index of the selected tab; updateTabStyles uses it for colors and onDraw uses it for the
     * indicator.
     */
    private int currentPosition;
    private int indicatorColor = Color.BLACK;
    private int underlineColor = Color.TRANSPARENT;
    /**
     * Both heights default to 0, so neither the indicator nor the underline is visible until it is
     * set.
     */
    private int indicatorHeight;
    private int underlineHeight;
    private int indentWidth;
    private boolean isNeedSameIndentWidth;
    private int tabPaddingHorizontal;
    private int tabPaddingVertical;
    private int textSize;
    private int textColor = Color.BLACK;
    private int textUnCheckColor = Color.GRAY;
    private int dividerColor = Color.TRANSPARENT;
    private boolean animationLonger;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the scroll view's width, so the weighted tabs share the full
        // width instead of wrapping their text.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the underline and indicator would
        // never be painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Added rather than set, so other listeners already on the pager keep receiving callbacks.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTabStyles();
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Builds the tabs immediately, so the pager must already have an adapter when setViewPager
        // is called.
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Rebuilds every tab from the adapter; call this again whenever the page count or the
        // titles change.
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // Copied into a final local so each click listener captures its own tab index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // Reads the current padding fields, so setTabPading must be called before the tabs are
            // built to affect them.
            tab.setPadding(tabPaddingHorizontal, tabPaddingVertical, tabPaddingHorizontal, tabPaddingVertical);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share; for example, 3 tabs on a 900
            // px strip get 300 px each.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Syncs with the pager, which may already be on a page other than 0.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // A textSize of 0 keeps the TextView's default size; set values are in pixels.
            if (textSize > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            // With currentPosition 1, tab 1 gets textColor and every other tab gets
            // textUnCheckColor.
            tab.setTextColor(i == currentPosition ? textColor : textUnCheckColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs there is no tab to place the indicator under, so nothing is drawn.
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        paint.setColor(underlineColor);
        // The underline spans the whole container width along the bottom edge, beneath the
        // indicator.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        View tab = tabsContainer.getChildAt(currentPosition);
        // currentPosition can point past the last tab after the page count shrinks; then only the
        // underline is drawn.
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // Both conditions must hold to narrow the indicator: a tab spanning 100–300 with
        // indentWidth 80 has its center at 200, giving an indicator from 160 to 240.
        if (isNeedSameIndentWidth && indentWidth > 0) {
            float center = (left + right) / 2;
            left = center - indentWidth / 2f;
            right = center + indentWidth / 2f;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setIndicatorColorResource(int resId) {
        // Takes a color resource id, not a color value, and redraws at once.
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    /**
     * Both heights are in pixels and do not invalidate, so they show on the next redraw.
     */
    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
    }

    public void setIndentWidth(int indentWidth) {
        this.indentWidth = indentWidth;
    }

    public void setIsNeedSameIndentWidth(boolean isNeedSameIndentWidth) {
        this.isNeedSameIndentWidth = isNeedSameIndentWidth;
    }

    public void setTabPading(int horizontal, int vertical) {
        tabPaddingHorizontal = horizontal;
        tabPaddingVertical = vertical;
    }

    /**
     * Pixel size applied immediately to every existing tab.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setTextUnCheckColor(int textUnCheckColor) {
        this.textUnCheckColor = textUnCheckColor;
        updateTabStyles();
    }

    public void setDividerColorResource(int resId) {
        dividerColor = getResources().getColor(resId);
    }

    public void setAnimationLonger(boolean animationLonger) {
        this.animationLonger = animationLonger;
    }
}
