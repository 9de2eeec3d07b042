/*
 * Shows an activity with a swipeable pager of four VIP privilege pages, with a tab strip and a row
 * of dot indicators that follow the selected page. Each page is a fragment built from the bean
 * that getPrivilegeBean returns for its index. onCreate builds the titles and fragments, wires the
 * adapter to the pager and tab layout, and jumps to the page in the "currentIndex" intent extra.
 * It then calls onRefreshRequested to build the dots, and later page changes update
 * currentPosition and restyle them. Views are fetched through findCachedView, which remembers each
 * findViewById result by id.
 */
package com.renvafen.muxi.main.charge.member.privilege;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvafen.muxi.commonbase.activity.BaseActivity;
import com.renvafen.muxi.commonbase.customview.ScalePageTransformer;
import com.renvafen.muxi.commonbase.customview.tablayout.TabLayout;
import com.renvafen.muxi.commonbase.fragment.BaseFragment;
import com.renvafen.muxi.commonbase.mvp.model.Model;
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.book.BookViewExtensionsKt;
import com.renvafen.muxi.main.charge.member.bean.VipPrivilegeBean;
import com.renvafen.muxi.main.createworkslist.WorksListPagerAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class VipPrivilegePager extends BaseActivity<BasePresenter<?, Model>, ViewDataBinding> {

    /**
     * Dot views, one per fragment, in page order, so dot i stands for page i; rebuilt by
     * onRefreshRequested and restyled by the page-change listener.
     */
    private List<ImageView> indicatorViews = new ArrayList<>();
    /**
     * Stays null until onCreate fills it; onRefreshRequested and the page listener both read its
     * size, so they must not run before onCreate has built it.
     */
    private List<BaseFragment> fragments;
    /**
     * Selected page index, first taken from the intent extra and then kept current by
     * onPageSelected.
     */
    private int currentPosition;

    public final int getCurrentPosition() {
        return currentPosition;
    }

    public final void setCurrentPosition(int i) {
        currentPosition = i;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStatusBarColor(-1);
        setContentView(R.layout.activity_vip_privilege_layout);

        // The order of these titles fixes the page order, and index i here matches case i of
        // getPrivilegeBean.
        List<String> titles = CollectionsKt.listOf(new String[]{
                CommonUtils.getAppString(R.string.vip_privilege_free_time),
                CommonUtils.getAppString(R.string.vip_privilege_discount),
                CommonUtils.getAppString(R.string.vip_privilege_skip_ad),
                CommonUtils.getAppString(R.string.vip_privilege_sign)
        });
        // Falls back to page 0 when the extra is absent.
        currentPosition = getIntent().getIntExtra("currentIndex", 0);

        fragments = new ArrayList<>();
        // One fragment per title, so indices 0 to 3 are used; index 3 takes the default branch of
        // getPrivilegeBean.
        for (int i = 0, size = titles.size(); i < size; i++) {
            fragments.add(VipPrivilegeFragment.FACTORY.newInstance(getPrivilegeBean(i)));
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The adapter keeps references to these same fragments and titles lists rather than its
        // own copies.
        WorksListPagerAdapter pagerAdapter = new WorksListPagerAdapter(supportFragmentManager, fragments, titles);
        ViewPager vipPrivilegeVp = (ViewPager) findCachedView(R.id.vip_privilege_vp);
        // Throws IllegalStateException naming the view if the layout has no such id, instead of
        // failing later on a null.
        Intrinsics.checkExpressionValueIsNotNull((Object) vipPrivilegeVp, "vip_privilege_vp");
        vipPrivilegeVp.setAdapter(pagerAdapter);

        ((TabLayout) findCachedView(R.id.vip_privilege_tab_layout)).setupWithViewPager((ViewPager) findCachedView(R.id.vip_privilege_vp));
        TabLayout vipPrivilegeTabLayout = (TabLayout) findCachedView(R.id.vip_privilege_tab_layout);
        Intrinsics.checkExpressionValueIsNotNull((Object) vipPrivilegeTabLayout, "vip_privilege_tab_layout");
        // The tab underline is fixed at 30 dp, converted to pixels for this screen.
        vipPrivilegeTabLayout.setSelectedTabIndicatorWidth(CommonUtils.dp2px(30.0f));

        ViewPager vipPrivilegeVp1 = (ViewPager) findCachedView(R.id.vip_privilege_vp);
        Intrinsics.checkExpressionValueIsNotNull((Object) vipPrivilegeVp1, "vip_privilege_vp");
        // A limit of 4 on each side covers all four pages, so no page fragment is torn down while
        // swiping.
        vipPrivilegeVp1.setOffscreenPageLimit(4);
        ((ViewPager) findCachedView(R.id.vip_privilege_vp)).setPageMargin(-CommonUtils.dp2px(15.0f));
        ((ViewPager) findCachedView(R.id.vip_privilege_vp)).setPageTransformer(false, new ScalePageTransformer(0.9f));

        ((ViewPager) findCachedView(R.id.vip_privilege_vp)).setCurrentItem(currentPosition);

        // Dots are built only after setCurrentItem, so the selected dot matches the starting page;
        // the listener below is not attached yet, so that first jump never reaches onPageSelected.
        onRefreshRequested();
        ((ViewPager) findCachedView(R.id.vip_privilege_vp)).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The shared field must be updated first because the loop below reads it.
                setCurrentPosition(position);
                int i = 0;
                for (int size = indicatorViews.size(); i < size; i++) {
                    // The modulo keeps the compared index below the page count; with four pages,
                    // position 2 gives 2 % 4 = 2, so only the third dot gets the selected
                    // drawable.
                    indicatorViews.get(i).setImageResource(i == (currentPosition % fragments.size()) ? R.drawable.vip_indicator_select : R.drawable.vip_indicator_normal);
                }
            }
        });

        ((ImageView) findCachedView(R.id.back_iv)).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public final void onClick(View view) {
                finish();
                // Runs after finish(), so the click is still recorded for analytics when the
                // screen closes.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Builds the bean for one privilege page from an icon, a title, a short description, a longer
     * text and an image. Indices 0 to 2 each have their own branch, and any other value, including
     * negatives or values above 3, falls to the sign-in branch.
     */
    public final VipPrivilegeBean getPrivilegeBean(int index) {
        VipPrivilegeBean privilegeBean;
        switch (index) {
            case 0:
                int free_read_time = R.mipmap.free_read_time;
                String string1 = CommonUtils.getAppString(R.string.vip_privilege_free_time);
                // Each lookup is checked for null and throws IllegalStateException quoting the
                // expression if the string resource lookup returns null.
                Intrinsics.checkExpressionValueIsNotNull((Object) string1, "CommonUtils.getAppString(R.stri\u2026.vip_privilege_free_time)");
                String string2 = CommonUtils.getAppString(R.string.free_time_short_des);
                Intrinsics.checkExpressionValueIsNotNull((Object) string2, "CommonUtils.getAppString(R.string.free_time_short_des)");
                String string3 = CommonUtils.getAppString(R.string.free_time_content);
                Intrinsics.checkExpressionValueIsNotNull((Object) string3, "CommonUtils.getAppString(R.string.free_time_content)");
                int free_time_image = R.mipmap.free_read_time_image;
                privilegeBean = new VipPrivilegeBean(free_read_time, string1, string2, string3, free_time_image);
                break;
            case 1:
                int discount = R.mipmap.discount;
                String string4 = CommonUtils.getAppString(R.string.vip_privilege_discount);
                Intrinsics.checkExpressionValueIsNotNull((Object) string4, "CommonUtils.getAppString(R.string.vip_privilege_discount)");
                String string5 = CommonUtils.getAppString(R.string.discount_short_des);
                Intrinsics.checkExpressionValueIsNotNull((Object) string5, "CommonUtils.getAppString(R.string.discount_short_des)");
                String string6 = CommonUtils.getAppString(R.string.discount_content);
                Intrinsics.checkExpressionValueIsNotNull((Object) string6, "CommonUtils.getAppString(R.string.discount_content)");
                int discount_iamge = R.mipmap.discount_iamge;
                privilegeBean = new VipPrivilegeBean(discount, string4, string5, string6, discount_iamge);
                break;
            case 2:
                int skip_ad = R.mipmap.skip_ad;
                String string7 = CommonUtils.getAppString(R.string.vip_privilege_skip_ad);
                Intrinsics.checkExpressionValueIsNotNull((Object) string7, "CommonUtils.getAppString(R.string.vip_privilege_skip_ad)");
                String string8 = CommonUtils.getAppString(R.string.skip_short_des);
                Intrinsics.checkExpressionValueIsNotNull((Object) string8, "CommonUtils.getAppString(R.string.skip_short_des)");
                String string9 = CommonUtils.getAppString(R.string.skip_content);
                Intrinsics.checkExpressionValueIsNotNull((Object) string9, "CommonUtils.getAppString(R.string.skip_content)");
                int skip_ad_image = R.mipmap.skip_ad_image;
                privilegeBean = new VipPrivilegeBean(skip_ad, string7, string8, string9, skip_ad_image);
                break;
            default:
                int vip_member_sign = R.mipmap.vip_member_sign;
                String string10 = CommonUtils.getAppString(R.string.vip_privilege_sign);
                Intrinsics.checkExpressionValueIsNotNull((Object) string10, "CommonUtils.getAppString(R.string.vip_privilege_sign)");
                String string11 = CommonUtils.getAppString(R.string.vip_sign_short_des);
                Intrinsics.checkExpressionValueIsNotNull((Object) string11, "CommonUtils.getAppString(R.string.vip_sign_short_des)");
                String string12 = CommonUtils.getAppString(R.string.vip_sign_content);
                Intrinsics.checkExpressionValueIsNotNull((Object) string12, "CommonUtils.getAppString(R.string.vip_sign_content)");
                int vip_sign_image = R.mipmap.vip_sign_image;
                privilegeBean = new VipPrivilegeBean(vip_member_sign, string10, string11, string12, vip_sign_image);
                break;
        }
        return privilegeBean;
    }

    @Override
    public void showMessage2(String message) {
    }

    /**
     * Removes all old dots from both the container and the list before adding new ones, so calling
     * it again does not leave duplicates. It builds one dot per fragment and marks only the one at
     * currentPosition as selected.
     */
    public final void onRefreshRequested() {
        ((LinearLayout) findCachedView(R.id.indicator_container)).removeAllViews();
        indicatorViews.clear();
        ImageView imageView;
        for (int i = 0, size = fragments.size(); i < size; i++) {
            imageView = new ImageView(this);
            // 2.5 dp of padding on each side gives 5 dp of space between neighbouring dots.
            imageView.setPadding((int) BookViewExtensionsKt.dpToPx(2.5f), 0, (int) BookViewExtensionsKt.dpToPx(2.5f), 0);
            // This local copy hides the field but holds the same value.
            int currentPosition = this.currentPosition;
            imageView.setImageResource((i == currentPosition % fragments.size()) ? R.drawable.vip_indicator_select : R.drawable.vip_indicator_normal);
            indicatorViews.add(imageView);
            ((LinearLayout) findCachedView(R.id.indicator_container)).addView(imageView);
        }
    }

    /**
     * Maps each view id (boxed as an Integer key) to its View; created on the first lookup.
     */
    private HashMap cachedViews;

    // Looks up a view by id once and caches it for later calls
    public View findCachedView(int i) {
        if (cachedViews == null) {
            cachedViews = new HashMap();
        }
        View view = (View) cachedViews.get(i);
        // A view that is not found gets stored as null, so later calls for that id look it up
        // again instead of using the cache.
        if (view == null) {
            view = findViewById(i);
            cachedViews.put(i, view);
        }
        return view;
    }
}
