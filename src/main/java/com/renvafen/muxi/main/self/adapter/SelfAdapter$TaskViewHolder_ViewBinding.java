/*
 * Wires a TaskViewHolder to its item view. Six views are looked up and stored in the holder, and
 * four of them also get click listeners that all forward to the holder's single onViewClicked
 * method. The binding keeps its own references to the four clickable views, so unbind can remove
 * their listeners after setting the holder's fields to null. Unbind works once: it clears target
 * and throws if called again.
 */
package com.renvafen.muxi.main.self.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.main.R;

public class SelfAdapter$TaskViewHolder_ViewBinding<T extends SelfAdapter.TaskViewHolder> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the holder's fields so that unbind can still reach these views to detach
     * their listeners after it has cleared those fields.
     */
    private View toLoginTv1View;
    private View toLoginTv2View;
    private View toLoginTv3View;
    private View moreRewardLayoutView;

    public SelfAdapter$TaskViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mNoLoginLayout = Utils.findRequiredViewAsType(source, R.id.no_login_layout, "field 'mNoLoginLayout'", LinearLayout.class);
        // The untyped view is fetched first so the same reference can be cast into the holder
        // field, kept for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.to_login_tv_1, "field 'mToLoginTv1' and method 'onViewClicked'");
        target.mToLoginTv1 = Utils.castView(view, R.id.to_login_tv_1, "field 'mToLoginTv1'", TextView.class);
        toLoginTv1View = view;
        // DebouncingOnClickListener drops clicks that follow one another too quickly. All four
        // listeners call the same onViewClicked with the clicked view, so that view is the only
        // way to tell the sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_login_tv_2, "field 'mToLoginTv2' and method 'onViewClicked'");
        target.mToLoginTv2 = Utils.castView(view, R.id.to_login_tv_2, "field 'mToLoginTv2'", TextView.class);
        toLoginTv2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_login_tv_3, "field 'mToLoginTv3' and method 'onViewClicked'");
        target.mToLoginTv3 = Utils.castView(view, R.id.to_login_tv_3, "field 'mToLoginTv3'", TextView.class);
        toLoginTv3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTaskRecycler = Utils.findRequiredViewAsType(source, R.id.task_recycler, "field 'mTaskRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.more_reward_layout, "field 'mMoreRewardLayout' and method 'onViewClicked'");
        target.mMoreRewardLayout = Utils.castView(view, R.id.more_reward_layout, "field 'mMoreRewardLayout'", RelativeLayout.class);
        moreRewardLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNoLoginLayout = null;
        target.mToLoginTv1 = null;
        target.mToLoginTv2 = null;
        target.mToLoginTv3 = null;
        target.mTaskRecycler = null;
        target.mMoreRewardLayout = null;

        // Listeners are removed through the copies this binding keeps. Each anonymous listener
        // captures target, so removing them also removes the views' path back to the holder.
        toLoginTv1View.setOnClickListener(null);
        toLoginTv1View = null;
        toLoginTv2View.setOnClickListener(null);
        toLoginTv2View = null;
        toLoginTv3View.setOnClickListener(null);
        toLoginTv3View = null;
        moreRewardLayoutView.setOnClickListener(null);
        moreRewardLayoutView = null;

        this.target = null;
    }
}
