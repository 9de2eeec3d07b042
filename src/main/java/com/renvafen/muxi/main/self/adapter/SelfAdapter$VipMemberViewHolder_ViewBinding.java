/*
 * Binds a VipMemberViewHolder to its item view. Four views are stored in holder fields, and six
 * views get click listeners that all call the holder's onViewClicked. Two of the clicked views are
 * also holder fields; the other four are referenced only here, so the holder gets their clicks
 * without holding the views. Unbind clears the four fields, detaches all six listeners and drops
 * target, after which a second call throws.
 */
package com.renvafen.muxi.main.self.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvafen.muxi.main.R;

public class SelfAdapter$VipMemberViewHolder_ViewBinding<T extends SelfAdapter.VipMemberViewHolder> implements Unbinder {
    protected T target;

    /**
     * One reference for every view that has a listener, so unbind can remove each one. The
     * setting, system message, new message icon and open member views are held nowhere else.
     */
    private View userNameTvView;
    private View userFaceIvView;
    private View settingIvView;
    private View systemMessageIvView;
    private View haveNesMessageIconView;
    private View openMemberTvView;

    public SelfAdapter$VipMemberViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.user_name_tv, "field 'mUserNameTv' and method 'onViewClicked'");
        target.mUserNameTv = Utils.castView(view, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
        userNameTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mUserVipMessageTv = Utils.findRequiredViewAsType(source, R.id.user_vip_message_tv, "field 'mUserVipMessageTv'", TextView.class);
        target.mFreeTimeTv = Utils.findRequiredViewAsType(source, R.id.free_time_tv, "field 'mFreeTimeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_face_iv, "field 'mUserFaceIv' and method 'onViewClicked'");
        // The face image must be a RoundedImageView; castView throws if the view at that id has
        // another type.
        target.mUserFaceIv = Utils.castView(view, R.id.user_face_iv, "field 'mUserFaceIv'", RoundedImageView.class);
        userFaceIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Listener-only binding: the view must exist but is neither cast nor stored on the holder,
        // so the error description names only the method.
        view = Utils.findRequiredView(source, R.id.setting_iv, "method 'onViewClicked'");
        settingIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.system_message_iv, "method 'onViewClicked'");
        systemMessageIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.have_nes_message_icon, "method 'onViewClicked'");
        haveNesMessageIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.open_member_tv, "method 'onViewClicked'");
        openMemberTvView = view;
        // Like the other five listeners, this one forwards to the same onViewClicked, which gets
        // the clicked view as its only clue to the source.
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

        target.mUserNameTv = null;
        target.mUserVipMessageTv = null;
        target.mFreeTimeTv = null;
        target.mUserFaceIv = null;

        // Listeners are detached through this binding's own references. Each anonymous listener
        // captures target, so this removes every path from the views back to the holder.
        userNameTvView.setOnClickListener(null);
        userNameTvView = null;
        userFaceIvView.setOnClickListener(null);
        userFaceIvView = null;
        settingIvView.setOnClickListener(null);
        settingIvView = null;
        systemMessageIvView.setOnClickListener(null);
        systemMessageIvView = null;
        haveNesMessageIconView.setOnClickListener(null);
        haveNesMessageIconView = null;
        openMemberTvView.setOnClickListener(null);
        openMemberTvView = null;

        this.target = null;
    }
}
