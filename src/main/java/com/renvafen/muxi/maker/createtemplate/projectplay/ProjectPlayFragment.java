/*
 * Shows a swipeable strip of CardDesFragment cards, one per WorksPlayBean, linked to a row of tabs
 * whose icons and text colours mark the current page. initView copies each bean's name, icons and
 * picture into parallel lists indexed by position, then builds the pager and tabs from them. Icons
 * load from the configured makerResourceHost plus each relative path. When a card reports a choice
 * through onCardSelected, the flags are rebuilt so only that index is true, and the adapter is
 * replaced so pages are recreated with the new flags. The choice is then passed on to
 * PlayPageListener.
 */
package com.renvafen.muxi.maker.createtemplate.projectplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksPlayBean;
import com.renvafen.muxi.commonbase.customview.CustViewPager;
import com.renvafen.muxi.commonbase.fragment.BaseFragment;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.createtemplate.carddes.CardDesFragment;
import com.renvafen.muxi.commonbase.customview.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * If the system recreates this fragment through the no-arg constructor, it gets an empty works
 * list and a null listener.
 */
@SuppressLint("ValidFragment")
public class ProjectPlayFragment extends BaseFragment implements CardDesFragment.CardSelectListener {

    /**
     * 选择页
     */
    private TabLayout tabLayout;
    /**
     * 滑动列表
     */
    private CustViewPager viewPager;

    /**
     * 页面显示
     */
    private List<Fragment> fragments;
    /**
     * tab标题
     */
    private List<String> titles;
    /**
     * 是否已经点击
     */
    private List<Boolean> selectedFlags;
    /**
     * 效果图地址
     */
    private List<String> pics;
    /**
     * tab选中图片
     */
    private List<String> selectedIcons;
    /**
     * tab未选中图片
     */
    private List<String> unselectedIcons;
    /**
     * 数据
     */
    private List<WorksPlayBean> works;
    /**
     * 页面
     */
    private PlayPagerAdapter adapter;
    /**
     * Index of the card last chosen in onCardSelected; it starts at 0, and onResume moves the
     * pager back to it.
     */
    private int currentPosition;

    /**
     * Receives (type, index) on each card selection; it is null when built through the no-arg
     * constructor.
     */
    private PlayPageListener listener;

    /**
     * An empty works list means initView creates no pages and no tabs.
     */
    public ProjectPlayFragment() {
        this(new ArrayList<WorksPlayBean>(), null);
    }

    /**
     * The works list is held by reference and only read when initView runs.
     */
    public ProjectPlayFragment(List<WorksPlayBean> works, PlayPageListener listener) {
        this.works = works;
        this.listener = listener;
    }

    @Override
    protected void initView(View view) {
        if (view == null) return;
        tabLayout = view.findViewById(R.id.qc_maker_create_play_pst);
        viewPager = view.findViewById(R.id.qc_maker_create_play_cvp);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        selectedIcons = new ArrayList<>();
        unselectedIcons = new ArrayList<>();
        pics = new ArrayList<>();
        selectedFlags = new ArrayList<>();
        // Fills parallel lists, so index i in each refers to works.get(i); every flag starts
        // false, so no card begins as chosen.
        for (int i = 0; i < works.size(); i++) {
            titles.add(works.get(i).name);
            selectedIcons.add(works.get(i).iconSelect);
            unselectedIcons.add(works.get(i).iconUnselect);
            pics.add(works.get(i).pic);
            selectedFlags.add(false);
        }
        for (int i = 0; i < titles.size(); i++) {
            // These instances are used only for counting pages, since getCount returns
            // fragments.size(); the adapter's getItem creates its own CardDesFragment for each
            // page.
            CardDesFragment fragment = CardDesFragment.newInstance(selectedIcons.get(i), titles.get(i), pics.get(i), 0, selectedFlags.get(i), i, this);
            fragments.add(fragment);
        }
        adapter = new PlayPagerAdapter(getChildFragmentManager(), titles, fragments, getContext());
        // A negative 10dp margin makes neighbouring pages overlap, and an offscreen limit of 2
        // keeps two pages on each side of the current one alive.
        viewPager.setPageMargin(-CommonUtils.dp2px(10.0F));
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(false, new ScalePageTransformer(0.7f));
        viewPager.setAdapter(adapter);
        viewPager.setScrollble(true);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabTextColors(Color.BLACK, Color.RED);
        // With the indicator transparent, selection is shown only by the tab's custom icon and
        // text colour.
        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        // Creates one tab per adapter page, so getTabAt(i) is non-null for every i below
        // titles.size().
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.view_tab);
            TextView textView = tab.getCustomView().findViewById(R.id.qc_maker_create_tab_tv);
            textView.setText(titles.get(i));
            // An empty icon path skips loading and leaves the layout's own image in place.
            if (!TextUtils.isEmpty(unselectedIcons.get(i))) {
                ImageLoader.getInstance().displayImage(getContext(), 1, BaseApplication.getInstance().getConfig().makerResourceHost + unselectedIcons.get(i), (ImageView) tab.getCustomView().findViewById(R.id.qc_maker_create_tab_iv));
            }
            // Page 0 is shown first, so tab 0 starts with the selected icon and dark text while
            // the others keep the unselected look.
            if (i == 0) {
                if (!TextUtils.isEmpty(selectedIcons.get(i))) {
                    ImageLoader.getInstance().displayImage(getContext(), 1, BaseApplication.getInstance().getConfig().makerResourceHost + selectedIcons.get(i), (ImageView) tab.getCustomView().findViewById(R.id.qc_maker_create_tab_iv));
                }
                textView.setTextColor(getResources().getColor(R.color.color_font_grey1_2C2C2C));
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Keeps the pager on the page of the tapped tab.
                viewPager.setCurrentItem(tab.getPosition());
                // A tab has no custom view after TabLayout repopulates its tabs, as it does when
                // onCardSelected replaces the pager's adapter. This loop re-inflates view_tab for
                // every tab, gives each its unselected icon, and marks the tab at this position as
                // selected.
                if (tab.getCustomView() == null) {
                    for (int i = 0; i < titles.size(); i++) {
                        TabLayout.Tab _tab = tabLayout.getTabAt(i);
                        _tab.setCustomView(R.layout.view_tab);
                        TextView textView = (TextView) _tab.getCustomView().findViewById(R.id.qc_maker_create_tab_tv);
                        textView.setText(titles.get(i));
                        if (!TextUtils.isEmpty(unselectedIcons.get(i))) {
                            ImageLoader.getInstance().displayImage(getContext(), 1, BaseApplication.getInstance().getConfig().makerResourceHost + unselectedIcons.get(i), (ImageView) _tab.getCustomView().findViewById(R.id.qc_maker_create_tab_iv));
                        }
                        if (i == tab.getPosition()) {
                            if (!TextUtils.isEmpty(selectedIcons.get(i))) {
                                ImageLoader.getInstance().displayImage(getContext(), 1, BaseApplication.getInstance().getConfig().makerResourceHost + selectedIcons.get(i), (ImageView) _tab.getCustomView().findViewById(R.id.qc_maker_create_tab_iv));
                            }
                            textView.setTextColor(getResources().getColor(R.color.color_2c2c2c));
                        }
                    }
                }

                // After any rebuild, the selected tab swaps to its selected icon and dark text.
                if (!TextUtils.isEmpty(selectedIcons.get(tab.getPosition()))) {
                    ImageLoader.getInstance().displayImage(getContext(), 1, BaseApplication.getInstance().getConfig().makerResourceHost + selectedIcons.get(tab.getPosition()), (ImageView) tab.getCustomView().findViewById(R.id.qc_maker_create_tab_iv));
                }
                ((TextView) tab.getCustomView().findViewById(R.id.qc_maker_create_tab_tv)).setTextColor(getResources().getColor(R.color.color_2c2c2c));
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
                // Same rebuild as in onTabSelected: the outgoing tab briefly gets the selected
                // look here, and the lines below reset it.
                if (tab.getCustomView() == null) {
                    for (int i = 0; i < titles.size(); i++) {
                        TabLayout.Tab _tab = tabLayout.getTabAt(i);
                        _tab.setCustomView(R.layout.view_tab);
                        TextView textView = (TextView) _tab.getCustomView().findViewById(R.id.qc_maker_create_tab_tv);
                        textView.setText(titles.get(i));
                        if (!TextUtils.isEmpty(unselectedIcons.get(i))) {
                            ImageLoader.getInstance().displayImage(getContext(), 1, BaseApplication.getInstance().getConfig().makerResourceHost + unselectedIcons.get(i), (ImageView) _tab.getCustomView().findViewById(R.id.qc_maker_create_tab_iv));
                        }
                        if (i == tab.getPosition()) {
                            if (!TextUtils.isEmpty(selectedIcons.get(i))) {
                                ImageLoader.getInstance().displayImage(getContext(), 1, BaseApplication.getInstance().getConfig().makerResourceHost + selectedIcons.get(i), (ImageView) _tab.getCustomView().findViewById(R.id.qc_maker_create_tab_iv));
                            }
                            textView.setTextColor(getResources().getColor(R.color.color_2c2c2c));
                        }
                    }
                }

                // The outgoing tab returns to its unselected icon and light grey text.
                if (!TextUtils.isEmpty(unselectedIcons.get(tab.getPosition()))) {
                    ImageLoader.getInstance().displayImage(getContext(), 1, BaseApplication.getInstance().getConfig().makerResourceHost + unselectedIcons.get(tab.getPosition()), (ImageView) tab.getCustomView().findViewById(R.id.qc_maker_create_tab_iv));
                }
                ((TextView) tab.getCustomView().findViewById(R.id.qc_maker_create_tab_tv)).setTextColor(getResources().getColor(R.color.color_b1b1b1));

            }

            // Tapping the current tab again changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.qc_maker_project_play_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the last chosen card when the fragment comes back; on first resume this is page
        // 0.
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void handleEventData(String event) {

    }

    /**
     * 选择页面
     */
    @Override
    public void onCardSelected(int type, int index) {
        // Rebuilds the flags so only the chosen index is true: with 3 titles and index 1, the list
        // becomes [false, true, false].
        selectedFlags.clear();
        for (int i = 0; i < titles.size(); i++) {
            if (i == index) {
                selectedFlags.add(true);
            } else {
                selectedFlags.add(false);
            }
        }
        currentPosition = index;
        // The adapter is null only before initView. A fresh instance, together with POSITION_NONE
        // from getItemPosition, makes the pager rebuild its pages, so they read the new flags.
        if (adapter != null) {
            adapter = null;
            adapter = new PlayPagerAdapter(getChildFragmentManager(), titles, fragments, getContext());
        }
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);
        // Passes type as the listener's parent argument and index as its child argument.
        listener.onSelectionChanged(type, index);
    }

    /**
     * Builds each page from the outer fragment's parallel lists, looked up by position.
     */
    public class PlayPagerAdapter extends FragmentStatePagerAdapter {
        private Context context;
        /**
         * titles and fragments are the same list instances as the outer fields; selectedIcons,
         * pics and selectedFlags are read straight from the outer fragment.
         */
        private List<String> titles;
        private List<Fragment> fragments;

        public PlayPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments, Context context) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Passes the position and this fragment as the callback, so a card can report its own
            // index back to onCardSelected.
            return CardDesFragment.newInstance(selectedIcons.get(position), titles.get(position), pics.get(position), 0, selectedFlags.get(position), position, ProjectPlayFragment.this);
        }

        /**
         * -2 (POSITION_NONE)：每次刷新都重建页面
         */
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment already held or restored from saved state instead of
            // calling getItem. updateArguments pushes the current flag and data, so such a page
            // still shows the latest selection.
            CardDesFragment fragment = (CardDesFragment) super.instantiateItem(container, position);
            fragment.updateArguments(selectedIcons.get(position), titles.get(position), pics.get(position), 0, selectedFlags.get(position), position, ProjectPlayFragment.this);
            return fragment;
        }

        @Override
        public int getCount() {
            // Page count equals works.size(), because initView adds one fragment per bean.
            return fragments.size();
        }

    }

    /**
     * Receives the card's type as parent and its position as child each time a card is selected.
     */
    public interface PlayPageListener {
        void onSelectionChanged(int parent, int child);
    }
}
