/*
 * Hosts a two-tab pager inside a fragment. The first tab is a works-list fragment and the second
 * is a web page fragment. initView pads the layout below the status bar, initWebConfig builds the
 * titles and fragments, and initUser wires them to the pager and tab strip. Some activity results,
 * and the fragment being shown again, are passed on to the first tab's fragment.
 */
package com.renvafen.muxi.main.createworkslist;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.renvafen.muxi.commonbase.activity.BaseActivity;
import com.renvafen.muxi.commonbase.customview.CustViewPager;
import com.renvafen.muxi.commonbase.customview.tablayout.TabLayout;
import com.renvafen.muxi.commonbase.fragment.BaseFragment;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.create.CreateWorksListFragment;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.first.webshow.FirstShowWebFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorksListFragment extends BaseFragment {

    private TabLayout tabLayout;
    private CustViewPager viewPager;
    private List<BaseFragment> fragments;
    private List<String> titles;

    @Override
    protected void initView(View view) {
        View mainLayout = view.findViewById(R.id.mx_create_main_ll);
        // The top padding equals the status bar height, so content starts below the status bar.
        mainLayout.setPadding(0, BaseActivity.getStatusBarHeight(view.getContext()), 0, 0);
        tabLayout = (TabLayout) view.findViewById(R.id.create_works_tabbar);
        viewPager = (CustViewPager) view.findViewById(R.id.create_works_vp);
        // Must run before initUser, which hands the fragments and titles lists to the adapter.
        initWebConfig();
        initUser();
    }

    private void initWebConfig() {

        titles = Arrays.asList(CommonUtils.getAppString(R.string.muxi_create), CommonUtils.getAppString(R.string.muxi_tutorial));

        fragments = new ArrayList<>();
        // Index 0 gets the works list and index 1 gets the web page fragment created with index 2.
        for (int i = 0; i < titles.size(); i++) {
            if (i == 0) {
                fragments.add(new CreateWorksListFragment());
            } else if (i == 1) {
                fragments.add(new FirstShowWebFragment().setIndex(2));
            }
        }
    }

    private void initUser() {
        FragmentManager supportFragmentManager = getChildFragmentManager();
        WorksListPagerAdapter worksListPagerAdapter = new WorksListPagerAdapter(supportFragmentManager, fragments, titles);
        viewPager.setAdapter(worksListPagerAdapter);
        // The limit equals the page count, so both tab fragments stay alive when switching.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorWidth(CommonUtils.dp2px(42.0f));

        viewPager.setScrollble(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 512 is passed on whatever the result code; request 515 is passed on only with
        // result code 516.
        if (requestCode == 512) {
            getFragment(0).onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 515 && resultCode == 516) {
            getFragment(0).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the lists on demand if this runs before initView, for example from onActivityResult.
     * An index outside 0 to 1 throws IndexOutOfBoundsException.
     */
    public BaseFragment getFragment(int index) {
        if (fragments == null) {
            initWebConfig();
        }
        return fragments.get(index);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_works_list_fragment_layout;
    }

    @Override
    public void handleEventData(String msg) {
    }

    /**
     * 切换隐藏时
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the first tab's fragment is told to refresh,
        // but only if its user-visible hint is set.
        if (!hidden) {
            if (getFragment(0) != null) {
                if (getFragment(0).getUserVisibleHint()) {
                    ((CreateWorksListFragment) getFragment(0)).notifyAdapterIfNotEmpty();
                }
            }
        }
    }

}
