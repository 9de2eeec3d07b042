/*
 * Shows one card per ChartperExpressionBean in a swipeable ViewPager that is linked to a
 * TabLayout, where each tab has a title and a remote icon. initView copies each bean's name, icon
 * paths and picture path into parallel lists indexed by bean position. The inner adapter reads
 * those lists to build or refresh a CardDesFragment for each page. When a card reports a choice
 * through onCardSelected, the checked flags are reset so only that position is true, a new adapter
 * is set so every page rebinds, and the host is told through OnRepresentationSelectListener.
 */
package com.renvafen.muxi.maker.createtemplate.representation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean;
import com.renvafen.muxi.commonbase.customview.CustViewPager;
import com.renvafen.muxi.commonbase.fragment.BaseFragment;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.createtemplate.carddes.CardDesFragment;
import com.renvafen.muxi.commonbase.customview.ScalePageTransformer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the argument constructor. When the system recreates this fragment it
 * uses the no-arg constructor, which gives an empty bean list and a null listener, so no pages or
 * tabs are built.
 */
@SuppressLint("ValidFragment")
public class RepresentationFragment extends BaseFragment implements CardDesFragment.CardSelectListener {

    private CustViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Replaced by a fresh instance on every card selection, but onCardSelected only does so when
     * initView has already created one.
     */
    private RepresentationPagerAdapter pagerAdapter;

    /**
     * Holds one CardDesFragment per bean from initView. The adapter takes only its size, as the
     * page count, and builds its own page instances in getItem.
     */
    private List<Fragment> fragments;
    /**
     * Parallel lists: index i in each list belongs to bean i, so all of them must keep the same
     * length as beans.
     */
    private List<String> titles;
    private List<String> iconSelectUrls;
    private List<String> iconUnselectUrls;
    private List<String> picUrls;
    /**
     * All false until a card is selected, then at most one true entry. The adapter reads it each
     * time a page is created or reattached.
     */
    private List<Boolean> checkedStates;
    /**
     * Source data from the constructor, read only in initView.
     */
    private List<ChartperExpressionBean> beans;

    /**
     * Receives every card selection. It is null when the no-arg constructor was used.
     */
    private OnRepresentationSelectListener selectListener;

    /**
     * Gets the selectItem and selectPosition values exactly as the card passed them to
     * onCardSelected.
     */
    public interface OnRepresentationSelectListener {
        void onPageSelected(int selectItem, int selectPosition);
    }

    /**
     * Position of the last selected card. It starts at 0 and is applied to the pager again in
     * onResume and after each adapter swap.
     */
    private int currentPosition;

    public RepresentationFragment() {
        this(new ArrayList<ChartperExpressionBean>(), null);
    }

    public RepresentationFragment(List<ChartperExpressionBean> beans, OnRepresentationSelectListener selectListener) {
        this.beans = beans;
        this.selectListener = selectListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.qc_maker_representation_fragment;
    }

    @Override
    protected void initView(View view) {
        // Without a view nothing below runs, and the lists, views and adapter stay null.
        if (view == null) return;
        tabLayout = view.findViewById(R.id.qc_maker_create_representation_pst);
        viewPager = view.findViewById(R.id.qc_maker_create_representation_cvp);

        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        iconSelectUrls = new ArrayList<>();
        iconUnselectUrls = new ArrayList<>();
        picUrls = new ArrayList<>();
        checkedStates = new ArrayList<>();
        // Every card starts unchecked.
        for (int i = 0; i < beans.size(); i++) {
            titles.add(beans.get(i).name);
            iconSelectUrls.add(beans.get(i).iconSelect);
            iconUnselectUrls.add(beans.get(i).iconUnselect);
            picUrls.add(beans.get(i).pic);
            checkedStates.add(false);
        }

        // Builds the initial fragment list with 1 as the fourth argument. The pages actually shown
        // come from the adapter's getItem, which passes 0.
        for (int i = 0; i < beans.size(); i++) {
            CardDesFragment fragment = CardDesFragment.newInstance(iconSelectUrls.get(i), titles.get(i), picUrls.get(i), 1, checkedStates.get(i), i, this);
            fragments.add(fragment);
        }

        // The adapter gets these same list objects, so any later change to them is seen by it.
        pagerAdapter = new RepresentationPagerAdapter(getChildFragmentManager(), titles, fragments, getContext());
        // A negative page margin lets neighbouring pages reach 10 dp into the space of the current
        // page.
        viewPager.setPageMargin(-CommonUtils.dp2px(10.0f));
        //这句很重要 不然不会显示出左右卡片
        viewPager.setOffscreenPageLimit(2);

        // Passing false keeps the normal drawing order. The transformer runs on each page as it
        // scrolls.
        viewPager.setPageTransformer(false, new ScalePageTransformer(0.7f));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollble(true);
        // The custom tab views below set their own TextView colors directly.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabTextColors(Color.BLACK, Color.RED);
        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        // TabLayout creates one tab per adapter page, so getTabAt(i) below is expected to return a
        // tab for each title.
        tabLayout.setupWithViewPager(viewPager);
        // Each tab gets a custom view with its title and its unselected icon. Tab 0 starts as the
        // selected tab, so it also gets the selected icon and the dark text color. Icon paths are
        // added to the configured resource host, and an empty path loads nothing.
        for (int i = 0; i < titles.size(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.view_tab);
            TextView textView = tab.getCustomView().findViewById(R.id.qc_maker_create_tab_tv);
            textView.setText(titles.get(i));
            if (!TextUtils.isEmpty(iconUnselectUrls.get(i))) {
                ImageLoader.getInstance().displayImage(getContext(), 1,
                        BaseApplication.getInstance().getConfig().makerResourceHost + iconUnselectUrls.get(i),
                        (ImageView) tab.getCustomView().findViewById(R.id.qc_maker_create_tab_iv));
            }
            if (i == 0) {
                if (!TextUtils.isEmpty(iconSelectUrls.get(i))) {
                    ImageLoader.getInstance().displayImage(getContext(), 1,
                            BaseApplication.getInstance().getConfig().makerResourceHost + iconSelectUrls.get(i),
                            (ImageView) tab.getCustomView().findViewById(R.id.qc_maker_create_tab_iv));
                }
                textView.setTextColor(getResources().getColor(R.color.color_2c2c2c));
            }
        }

        // TabLayout drops custom views when it repopulates its tabs, which happens when the pager
        // gets a new adapter in onCardSelected. Both callbacks detect this by a null custom view
        // and rebuild every tab before they restyle the tab they were given.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step when a tab is tapped.
                viewPager.setCurrentItem(tab.getPosition());
                // Rebuilt tabs start plain, and only the given position gets the selected icon and
                // the dark text.
                if (tab.getCustomView() == null) {
                    for (int i = 0; i < titles.size(); i++) {
                        final TabLayout.Tab tab1 = tabLayout.getTabAt(i);
                        tab1.setCustomView(R.layout.view_tab);
                        TextView textView1 = tab1.getCustomView().findViewById(R.id.qc_maker_create_tab_tv);
                        textView1.setText(titles.get(i));
                        if (!TextUtils.isEmpty(iconUnselectUrls.get(i))) {
                            ImageLoader.getInstance().displayImage(getContext(), 1,
                                    BaseApplication.getInstance().getConfig().makerResourceHost + iconUnselectUrls.get(i),
                                    (ImageView) tab1.getCustomView().findViewById(R.id.qc_maker_create_tab_iv));
                        }
                        if (i == tab.getPosition()) {
                            if (!TextUtils.isEmpty(iconSelectUrls.get(i))) {
                                ImageLoader.getInstance().displayImage(getContext(), 1,
                                        BaseApplication.getInstance().getConfig().makerResourceHost + iconSelectUrls.get(i),
                                        (ImageView) tab1.getCustomView().findViewById(R.id.qc_maker_create_tab_iv));
                            }
                            textView1.setTextColor(getResources().getColor(R.color.color_2c2c2c));
                        }
                    }
                }
                // The given tab's custom view exists at this point, either from initView or from
                // the rebuild above.
                if (!TextUtils.isEmpty(iconSelectUrls.get(tab.getPosition()))) {
                    ImageLoader.getInstance().displayImage(getContext(), 1,
                            BaseApplication.getInstance().getConfig().makerResourceHost + iconSelectUrls.get(tab.getPosition()),
                            (ImageView) tab.getCustomView().findViewById(R.id.qc_maker_create_tab_iv));
                }
                TextView textView = tab.getCustomView().findViewById(R.id.qc_maker_create_tab_tv);
                textView.setTextColor(getResources().getColor(R.color.color_2c2c2c));
                // Reports the tab selection to the analytics SDK.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The rebuild marks the given position as selected. The lines after it then switch
                // that same tab back to the unselected icon and the grey text.
                if (tab.getCustomView() == null) {
                    for (int i = 0; i < titles.size(); i++) {
                        final TabLayout.Tab tab1 = tabLayout.getTabAt(i);
                        tab1.setCustomView(R.layout.view_tab);
                        TextView textView1 = tab1.getCustomView().findViewById(R.id.qc_maker_create_tab_tv);
                        textView1.setText(titles.get(i));
                        if (!TextUtils.isEmpty(iconUnselectUrls.get(i))) {
                            ImageLoader.getInstance().displayImage(getContext(), 1,
                                    BaseApplication.getInstance().getConfig().makerResourceHost + iconUnselectUrls.get(i),
                                    (ImageView) tab1.getCustomView().findViewById(R.id.qc_maker_create_tab_iv));
                        }
                        if (i == tab.getPosition()) {
                            if (!TextUtils.isEmpty(iconSelectUrls.get(i))) {
                                ImageLoader.getInstance().displayImage(getContext(), 1,
                                        BaseApplication.getInstance().getConfig().makerResourceHost + iconSelectUrls.get(i),
                                        (ImageView) tab1.getCustomView().findViewById(R.id.qc_maker_create_tab_iv));
                            }
                            textView1.setTextColor(getResources().getColor(R.color.color_2c2c2c));
                        }
                    }
                }
                if (!TextUtils.isEmpty(iconUnselectUrls.get(tab.getPosition()))) {
                    ImageLoader.getInstance().displayImage(getContext(), 1,
                            BaseApplication.getInstance().getConfig().makerResourceHost + iconUnselectUrls.get(tab.getPosition()),
                            (ImageView) tab.getCustomView().findViewById(R.id.qc_maker_create_tab_iv));
                }
                TextView textView = tab.getCustomView().findViewById(R.id.qc_maker_create_tab_tv);
                textView.setTextColor(getResources().getColor(R.color.color_b1b1b1));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the last chosen card again. With currentPosition still 0, this is the first page.
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void handleEventData(String data) {

    }

    @Override
    public void onCardSelected(int selectItem, int selectPosition) {
        checkedStates.clear();
        for (int i = 0; i < titles.size(); i++) {
            if (i == selectPosition) {
                checkedStates.add(true);
            } else {
                checkedStates.add(false);
            }
        }
        currentPosition = selectPosition;
        // Setting a new adapter makes the pager destroy its pages and instantiate them again, so
        // each card rebinds with the new flags. It also makes the linked TabLayout rebuild its
        // tabs.
        if (pagerAdapter != null) {
            pagerAdapter = null;
            pagerAdapter = new RepresentationPagerAdapter(getChildFragmentManager(), titles, fragments, getContext());
        }
        viewPager.setAdapter(pagerAdapter);
        // Must come after the swap, because setting a new adapter resets the pager to its first
        // page.
        viewPager.setCurrentItem(currentPosition);
        selectListener.onPageSelected(selectItem, selectPosition);
    }

    /**
     * As an inner class, it reads iconSelectUrls, picUrls and checkedStates straight from the
     * outer fragment. titles and fragments come in through its constructor.
     */
    public class RepresentationPagerAdapter extends FragmentPagerAdapter {

        private List<String> titles;
        private List<Fragment> fragments;
        private Context context;

        public RepresentationPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments, Context context) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Only reached for a position the FragmentManager does not already hold. It passes 0
            // as the fourth argument, along with the current checked flag.
            return CardDesFragment.newInstance(iconSelectUrls.get(position), titles.get(position), picUrls.get(position), 0, checkedStates.get(position), position, RepresentationFragment.this);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter may return a fragment it already attached earlier, found by
            // position, instead of calling getItem. updateArguments then pushes the current title,
            // images and checked flag into it. The cast holds because getItem only returns
            // CardDesFragment.
            Object object = super.instantiateItem(container, position);
            CardDesFragment fragment = (CardDesFragment) object;
            fragment.updateArguments(iconSelectUrls.get(position), titles.get(position), picUrls.get(position), 0, checkedStates.get(position), position, RepresentationFragment.this);
            return fragment;
        }

        @Override
        public int getCount() {
            // Equals the bean count, since initView adds one fragment per bean.
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever the data set
            // changes, so all pages are instantiated and bound again.
            return PagerAdapter.POSITION_NONE;
        }

    }
}
