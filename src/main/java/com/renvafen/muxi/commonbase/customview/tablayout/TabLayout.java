/*
 * A horizontally scrolling tab bar whose tabs are equal-width TextViews built from a ViewPager
 * adapter's page titles. Selection flows both ways: a tap runs selectTab, whose internal listener
 * moves the ViewPager, and page callbacks select the matching tab and drive the indicator.
 * TabStrip holds the tab views and draws the indicator from a position and a fractional offset set
 * by setScrollPosition. setScrollPosition also scrolls the bar to keep that point centered. Tabs
 * exist only after setupWithViewPager, and the adapter observer rebuilds them whenever the adapter
 * reports a change.
 */
package com.renvafen.muxi.commonbase.customview.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.R;

import java.util.ArrayList;

/**
 * 顶部标签栏：标签标题取自ViewPager适配器的getPageTitle，选中项与ViewPager双向同步，
 * 选中标签下方绘制指示条（可设置固定宽度）
 */
public class TabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    /**
     * Tabs in display order, where each tab's position equals its index both here and among
     * tabStrip's children.
     */
    private final ArrayList<Tab> tabs = new ArrayList<>();
    /**
     * Listeners are notified in reverse order, so the most recently added one goes first.
     */
    private final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private Tab selectedTab;

    private final int tabPaddingHorizontal;
    private final int tabPaddingVertical;
    private final ColorStateList tabTextColors;

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private DataSetObserver pagerAdapterObserver;
    private PageChangeListener pageChangeListener;
    /**
     * Internal listener that forwards tab selection to the ViewPager. It is replaced on each
     * setup, so only one stays registered.
     */
    private OnTabSelectedListener viewPagerTabListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);

        tabPaddingHorizontal = dp(12);
        tabPaddingVertical = dp(12);
        int selectedColor = ContextCompat.getColor(context, R.color.color_theme);
        int normalColor = ContextCompat.getColor(context, R.color.color_919BB0);
        // The selected state comes first because a ColorStateList uses the first matching entry,
        // and the empty state set matches every view.
        tabTextColors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{selectedColor, normalColor});

        tabStrip = new TabStrip(context, selectedColor);
        // setFillViewport(true) stretches the strip to the bar's width when the tabs fit, so
        // weighted tabs share that width equally.
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 与ViewPager关联：按适配器生成标签，并保持双向选中同步
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // Detaches from the previous pager and adapter so their callbacks stop reaching this bar.
        if (this.viewPager != null) {
            if (pageChangeListener != null) {
                this.viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            if (pagerAdapter != null && pagerAdapterObserver != null) {
                pagerAdapter.unregisterDataSetObserver(pagerAdapterObserver);
            }
        }
        if (viewPagerTabListener != null) {
            selectedListeners.remove(viewPagerTabListener);
            viewPagerTabListener = null;
        }
        this.viewPager = viewPager;
        this.pagerAdapter = null;

        // Passing null clears the tabs and leaves the bar unbound.
        if (viewPager == null) {
            removeAllTabs();
            return;
        }
        if (pageChangeListener == null) {
            // The same page listener and adapter observer objects are reused across setups.
            pageChangeListener = new PageChangeListener();
        }
        viewPager.addOnPageChangeListener(pageChangeListener);

        viewPagerTabListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Moves the pager to the tapped tab. onPageSelected then finds that tab already
                // selected and does nothing more.
                TabLayout.this.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        };
        selectedListeners.add(viewPagerTabListener);

        // The adapter is read once at setup, and the observer is registered on that instance only.
        pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter != null) {
            if (pagerAdapterObserver == null) {
                pagerAdapterObserver = new PagerAdapterObserver();
            }
            pagerAdapter.registerDataSetObserver(pagerAdapterObserver);
        }
        populateFromPagerAdapter();
    }

    /**
     * 设置选中指示条的固定宽度（px），居中于选中标签下方
     */
    public void setSelectedTabIndicatorWidth(int width) {
        tabStrip.indicatorWidth = width;
        tabStrip.invalidate();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        // Out-of-range indexes return null, which selectTab ignores.
        return (index < 0 || index >= tabs.size()) ? null : tabs.get(index);
    }

    private void populateFromPagerAdapter() {
        // Rebuilding clears the selection, so the following selectTab counts as a first selection
        // and positions the indicator directly.
        removeAllTabs();
        if (pagerAdapter == null) {
            return;
        }
        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(pagerAdapter.getPageTitle(i));
        }
        if (count > 0) {
            int current = viewPager.getCurrentItem();
            // Example: with 3 pages and current item 5, tab 0 is selected.
            selectTab(getTabAt(current < count ? current : 0));
        }
    }

    private void addTab(CharSequence title) {
        // The tab's position is fixed at its index at creation, matching its view's index in
        // tabStrip.
        final Tab tab = new Tab(tabs.size(), createTabView(title));
        tab.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tab);
            }
        });
        tabs.add(tab);
        // Zero width with weight 1 gives every tab an equal share of the strip's width.
        tabStrip.addView(tab.view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    private TextView createTabView(CharSequence title) {
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(tabTextColors);
        textView.setPadding(tabPaddingHorizontal, tabPaddingVertical, tabPaddingHorizontal, tabPaddingVertical);
        return textView;
    }

    private void removeAllTabs() {
        tabStrip.removeAllViews();
        tabs.clear();
        selectedTab = null;
    }

    private void selectTab(Tab tab) {
        if (tab == null) {
            return;
        }
        Tab previous = selectedTab;
        // Selecting the current tab again only sends onTabReselected.
        if (previous == tab) {
            for (int i = selectedListeners.size() - 1; i >= 0; i--) {
                selectedListeners.get(i).onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        for (int i = 0; i < tabs.size(); i++) {
            // Marks only the chosen view as selected, which switches its text color through
            // tabTextColors.
            tabs.get(i).view.setSelected(i == tab.position);
        }
        // With a pager attached, onPageScrolled moves the indicator and scroll after a selection
        // change. Without a pager, or on the first selection, they jump straight to the tab.
        if (viewPager == null || previous == null) {
            setScrollPosition(tab.position, 0f);
        }
        if (previous != null) {
            // Unselect callbacks for the old tab run before the select callbacks for the new one.
            for (int i = selectedListeners.size() - 1; i >= 0; i--) {
                selectedListeners.get(i).onTabUnselected(previous);
            }
        }
        for (int i = selectedListeners.size() - 1; i >= 0; i--) {
            selectedListeners.get(i).onTabSelected(tab);
        }
    }

    /**
     * 移动指示条到position（offset为向下一项滑过的比例），并滚动标签栏使其居中
     */
    private void setScrollPosition(int position, float offset) {
        tabStrip.setIndicatorPosition(position, offset);
        View tabView = tabStrip.getChildAt(position);
        if (tabView == null) {
            return;
        }
        View nextView = tabStrip.getChildAt(position + 1);
        float center = tabView.getLeft() + tabView.getWidth() / 2f;
        if (nextView != null) {
            float nextCenter = nextView.getLeft() + nextView.getWidth() / 2f;
            // Example: a tab center of 150, a next center of 450 and offset 0.5 give 300.
            center += (nextCenter - center) * offset;
        }
        // With a bar width of 360 this scrolls to 120. HorizontalScrollView clamps the value to
        // its scrollable range, so edge tabs stay at the sides.
        scrollTo((int) (center - getWidth() / 2f), 0);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 标签
     */
    public static class Tab {
        private final int position;
        private final TextView view;

        Tab(int position, TextView view) {
            this.position = position;
            this.view = view;
        }

        public int getPosition() {
            return position;
        }

        public View getView() {
            return view;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * 标签容器，负责绘制选中指示条
     */
    private class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF indicatorRect = new RectF();
        private final int indicatorHeight;
        /**
         * Zero or below draws the indicator at the tab's full width.
         */
        private int indicatorWidth = -1;
        private int indicatorPosition;
        private float indicatorOffset;

        TabStrip(Context context, int indicatorColor) {
            super(context);
            setOrientation(HORIZONTAL);
            // LinearLayout skips onDraw unless this flag is cleared, and the indicator is drawn
            // there.
            setWillNotDraw(false);
            indicatorPaint.setColor(indicatorColor);
            indicatorHeight = dp(3);
        }

        void setIndicatorPosition(int position, float offset) {
            indicatorPosition = position;
            indicatorOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tabView = getChildAt(indicatorPosition);
            // Nothing is drawn before the tabs exist and have been laid out.
            if (tabView == null || tabView.getWidth() <= 0) {
                return;
            }
            float left = tabView.getLeft();
            float right = tabView.getRight();
            View nextView = getChildAt(indicatorPosition + 1);
            // Example: a tab at 0 to 200, the next at 200 to 400 and offset 0.25 give 50 to 250. A
            // fixed width of 60 then narrows this to 120 to 180 around the same center.
            if (nextView != null && indicatorOffset > 0f) {
                left += (nextView.getLeft() - left) * indicatorOffset;
                right += (nextView.getRight() - right) * indicatorOffset;
            }
            if (indicatorWidth > 0) {
                float center = (left + right) / 2f;
                left = center - indicatorWidth / 2f;
                right = center + indicatorWidth / 2f;
            }
            int bottom = getHeight();
            indicatorRect.set(left, bottom - indicatorHeight, right, bottom);
            // The bar sits on the strip's bottom edge, and a corner radius of half its height
            // gives it rounded ends.
            canvas.drawRoundRect(indicatorRect, indicatorHeight / 2f, indicatorHeight / 2f, indicatorPaint);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Runs continuously during a swipe, so the indicator and scroll track the page between
            // positions.
            setScrollPosition(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // The check stops a page change caused by a tab tap from selecting that tab a second
            // time, which would fire onTabReselected.
            if (selectedTab == null || selectedTab.position != position) {
                selectTab(getTabAt(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private class PagerAdapterObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Any data change rebuilds all tabs and reselects the pager's current page.
            populateFromPagerAdapter();
        }

        @Override
        public void onInvalidated() {
            populateFromPagerAdapter();
        }
    }
}
