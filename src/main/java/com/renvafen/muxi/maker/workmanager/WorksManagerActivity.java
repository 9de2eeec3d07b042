/*
 * Shows a project's works-info and chapter-list fragments as two pages of a pager with a tab
 * strip, using the project id and flags that ARouter injects. onCreate binds views, injects route
 * extras, builds the title bar, tab strip, fragments, adapter and pager in that order, then stores
 * the project id in the application's project cache. The fragments array is shared state: the
 * adapter serves pages from it, activity results go to the entry for the current page, and both
 * the back key and the title-bar back button go to the entry at index 0.
 */
package com.renvafen.muxi.maker.workmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.customview.CustViewPager;
import com.renvafen.muxi.commonbase.customview.PagerSlidingTabStrip;
import com.renvafen.muxi.commonbase.fragment.BaseViewPagerFragment;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.workmanager.chapterlist.ChapterListFragment;
import com.renvafen.muxi.maker.workmanager.worksinfo.WorksInfoFragment;

import java.util.List;

/**
 * 作品管理页面
 */
@Route(path = "/qc_maker/qingcheng/maker/worksmanager")
public class WorksManagerActivity extends BaseMakeActivity {
    @BindView(R.id.ac_maker_works_manager_tab)
    PagerSlidingTabStrip acMakerWorksManagerTab;
    @BindView(R.id.ac_maker_works_manager_viewpager)
    CustViewPager acMakerWorksManagerViewpager;
    @BindView(R.id.common_title_tv)
    TextView titleTv;
    @BindView(R.id.common_save_tv)
    TextView saveTv;
    @BindView(R.id.common_back_tv)
    TextView mCommonBackTv;
    @BindView(R.id.common_back_rl)
    RelativeLayout mCommonBackRl;
    @BindArray(R.array.qc_works_manager_tab)
    String[] tabTitles;

    @BindColor(R.color.white)
    int statusBarColor;
    /**
     * Index 0 holds the WorksInfoFragment and index 1 the ChapterListFragment; the back handlers
     * cast index 0 and onActivityResult indexes by pager position, so this order must be kept.
     */
    public BaseViewPagerFragment[] fragments;
    WorksPagerAdapter pagerAdapter;

    /**
     * Filled by ARouter.inject from the "project_id" extra; it is passed to both fragments and to
     * the project cache.
     */
    @Autowired(name = "project_id")
    public String projectId;//项目id
    @Autowired(name = "target_index")
    public int targetIndex;
    /**
     * Chooses the opening page in bindViewPager and is passed to the info fragment through
     * setFromCreate.
     */
    @Autowired(name = "FROM_LIST")
    public boolean fromList = false;

    /**
     * Passes the title-bar back action to the works info fragment instead of finishing here, and
     * does nothing while the array is null or empty.
     */
    @OnClick(R.id.common_back_rl)
    public void onViewClicked(View view) {
        if (fragments == null) {
            return;
        }
        if (fragments.length == 0) {
            return;
        }

        WorksInfoFragment worksInfoFragment = (WorksInfoFragment) fragments[0];
        //作品信息
        switch (view.getId()) {
            case R.id.common_back_rl:
                worksInfoFragment.onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_maker_works_manager_activity);
        ButterKnife.bind(this);
        // Injection must run before initViews, because initFragments and bindViewPager read
        // projectId and fromList; otherwise they would see the defaults null and false.
        ARouter.getInstance()
            .inject(this);

        setStatusBarColor(statusBarColor);

        initViews();
        BaseApplication.getInstance()
            .getProjectCache()
            .setProjectId(projectId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Fragments must exist before the pager is bound, since the adapter's getItem reads the
     * fragments array.
     */
    private void initViews() {
        initTitleBar();         //初始化顶部文本
        initTabStrip();         //初始化标题条
        initFragments();        //初始化fragment
        initPagerAdapter();     //初始化Pager适配器
        bindViewPager();        //绑定ViewPager
    }

    private void initTitleBar() {
        titleTv.setText(R.string.qc_maker_works_manager_title);
        saveTv.setText(CommonUtils.getAppString(R.string.qc_maker_works_info_save));

        mCommonBackTv.setText("作品列表");
        saveTv.setTextColor(this.getResources().getColor(R.color.color_theme));
    }

    private void initTabStrip() {
        if (acMakerWorksManagerTab == null) {
            return;
        }

        acMakerWorksManagerTab.setIndicatorColorResource(R.color.color_theme);
        // Sizes are given in dp and converted to pixels, for example a 3dp indicator and a 28dp
        // indent.
        acMakerWorksManagerTab.setIndicatorHeight(CommonUtils.dp2px(3));
        acMakerWorksManagerTab.setUnderlineHeight(CommonUtils.dp2px(0));
        acMakerWorksManagerTab.setIndentWidth(CommonUtils.dp2px(28));
        acMakerWorksManagerTab.setIsNeedSameIndentWidth(true);

        acMakerWorksManagerTab.setTabPading(
            CommonUtils.dp2px(48), CommonUtils.dp2px(2)
        );

        acMakerWorksManagerTab.setTextSize(CommonUtils.dp2px(16));
        acMakerWorksManagerTab.setTextColor(this.getResources()
            .getColor(R.color.color_theme));
        acMakerWorksManagerTab.setTextUnCheckColor(this.getResources()
            .getColor(R.color.color_999999));
        acMakerWorksManagerTab.setDividerColorResource(R.color.transparent);
        acMakerWorksManagerTab.setAnimationLonger(true);

        // The strip forwards page changes here; on either page the save button is set to GONE.
        acMakerWorksManagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    saveTv.setVisibility(View.GONE);
                } else {
                    saveTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragments() {
        // The size of 2 matches the adapter's getCount.
        fragments = new BaseViewPagerFragment[2];

        //根据是否为重建判断是否需要重新添加fragment或从获取
        if (!isRecreated()) {
            //添加fragment
            fragments[0] = new WorksInfoFragment().setPageInfo(0, tabTitles[0]);
            ((WorksInfoFragment) fragments[0]).setProjectId(projectId);
            ((WorksInfoFragment) fragments[0]).setFromCreate(fromList);

            fragments[1] = new ChapterListFragment().setPageInfo(1, tabTitles[1]);
            ((ChapterListFragment) fragments[1]).setProjectId(projectId);
        } else {
            // After recreation the FragmentManager has already restored the pager's fragments, and
            // FragmentPagerAdapter reuses them by tag without calling getItem, so new instances
            // here would never be shown.
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            // With no list to read, both array entries stay null.
            if (fragmentList == null) {
                return;
            }
            LogUtils.d("WorksManagerActivity", "size:"+fragmentList.size());
            for (Fragment fm:fragmentList){
                // Fragments are matched by type, so their order in the manager's list does not
                // matter, and fragments that are not pager pages are skipped.
                if (fm instanceof BaseViewPagerFragment) {
                    LogUtils.d("WorksManagerActivity", "get from back:"+fm.getTag());
                    if (fm instanceof WorksInfoFragment) {
                        fragments[0] = (WorksInfoFragment) fm;
                        LogUtils.d("WorksManagerActivity", "get from back 0000000000000:");
                    } else if (fm instanceof ChapterListFragment) {
                        fragments[1] = (ChapterListFragment) fm;
                        LogUtils.d("WorksManagerActivity", "get from back 111111111111");
                    }
                }
            }
        }
    }

    private void initPagerAdapter() {
        pagerAdapter = new WorksPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setTitles(tabTitles);
    }

    private void bindViewPager() {
        acMakerWorksManagerViewpager.setAdapter(pagerAdapter);
        // The tab strip is attached after the adapter is set, so it can read the page count and
        // titles from it.
        acMakerWorksManagerViewpager.setScrollble(false);
        acMakerWorksManagerTab.setViewPager(acMakerWorksManagerViewpager);
        // For example, fromList true opens the works info page (0), and false opens the chapter
        // list (1).
        if (fromList) {
            acMakerWorksManagerViewpager.setCurrentItem(0);
        } else {
            acMakerWorksManagerViewpager.setCurrentItem(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both guards return before indexing, which leaves results unforwarded while the pager or
        // the fragments are not set up.
        if (fragments == null) {
            return;
        }
        if (acMakerWorksManagerViewpager == null) {
            return;
        }

        // The result goes only to the page shown now; with current item 1 the ChapterListFragment
        // receives it. getCurrentItem stays within 0 to 1 because getCount is 2.
        fragments[acMakerWorksManagerViewpager.getCurrentItem()].onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Serves the activity's prebuilt fragments and its tab titles as the two pages.
     */
    public class WorksPagerAdapter extends FragmentPagerAdapter {

        private String[] titles;

        public WorksPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // This must match the length of the fragments array and the number of tab titles that
            // are used.
            return 2;
        }

        public void setTitles(String[] titles) {
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Requires setTitles to have been called first; initPagerAdapter passes in the
            // tabTitles array resource.
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initFragments rather than creating one;
            // FragmentPagerAdapter calls this only when no fragment with the page's tag is
            // attached yet.
            return fragments[position];
        }
    }

    @Override
    public void showMessage(String s) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and handed to the works info fragment, which decides
        // what happens; returning true keeps the default finish from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WorksInfoFragment worksInfoFragment = (WorksInfoFragment) fragments[0];
            worksInfoFragment.onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
