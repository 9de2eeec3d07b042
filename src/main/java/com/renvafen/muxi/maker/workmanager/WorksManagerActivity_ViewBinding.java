/*
 * Binds WorksManagerActivity's views and resources from a root view. The constructor looks up
 * required views by id, stores them in the activity's fields, and routes clicks on the back area
 * to onViewClicked through a debouncing listener. It also loads the tab title array and the white
 * status-bar colour. unbind clears the view fields and the click listener so nothing here keeps
 * the activity reachable. unbind may run only once, since a second call finds target null and
 * throws.
 */
package com.renvafen.muxi.maker.workmanager;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.commonbase.customview.CustViewPager;
import com.renvafen.muxi.commonbase.customview.PagerSlidingTabStrip;
import com.renvafen.muxi.maker.R;

public class WorksManagerActivity_ViewBinding<T extends WorksManagerActivity> implements Unbinder {
    protected T target;

    private View backView;

    public WorksManagerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.acMakerWorksManagerTab = Utils.findRequiredViewAsType(source, R.id.ac_maker_works_manager_tab, "field 'acMakerWorksManagerTab'", PagerSlidingTabStrip.class);
        target.acMakerWorksManagerViewpager = Utils.findRequiredViewAsType(source, R.id.ac_maker_works_manager_viewpager, "field 'acMakerWorksManagerViewpager'", CustViewPager.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'titleTv'", TextView.class);
        target.saveTv = Utils.findRequiredViewAsType(source, R.id.common_save_tv, "field 'saveTv'", TextView.class);
        target.mCommonBackTv = Utils.findRequiredViewAsType(source, R.id.common_back_tv, "field 'mCommonBackTv'", TextView.class);
        View view;
        // findRequiredView throws if the id is absent, and the description string, which names
        // both the field and the click method, goes into that error.
        view = Utils.findRequiredView(source, R.id.common_back_rl, "field 'mCommonBackRl' and method 'onViewClicked'");
        target.mCommonBackRl = Utils.castView(view, R.id.common_back_rl, "field 'mCommonBackRl'", RelativeLayout.class);
        // The view is kept so unbind can remove the click listener from this same view.
        backView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        target.tabTitles = res.getStringArray(R.array.qc_works_manager_tab);
        // ContextCompat resolves the colour for this context across API levels.
        target.statusBarColor = ContextCompat.getColor(context, R.color.white);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // target is set to null at the end of the first call, so any later call throws here.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        t.acMakerWorksManagerTab = null;
        t.acMakerWorksManagerViewpager = null;
        t.titleTv = null;
        t.saveTv = null;
        t.mCommonBackTv = null;
        t.mCommonBackRl = null;

        // The listener captures target, so clearing it stops the view from referencing the
        // activity.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
