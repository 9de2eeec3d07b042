/*
 * Binds the profile header holder. Eight views are looked up by id and typed, and six of them get
 * click listeners that all call target.onViewClicked with the tapped view. The six clickable views
 * are also kept in fields so unbind can detach their listeners. The item view must contain all
 * eight ids, or construction fails.
 */
package com.renvafen.muxi.main.self.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvafen.muxi.main.R;

public class SelfAdapter$HeadHolder_ViewBinding<T extends SelfAdapter.HeadHolder> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the listeners; the holder's typed fields are nulled
     * separately.
     */
    private View systemMessageIvView;
    private View userNameTvView;
    private View openMemberTvView;
    private View userFaceIvView;
    private View settingIvView;
    private View haveNesMessageIconView;

    /**
     * target is final because each anonymous listener captures it.
     */
    public SelfAdapter$HeadHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.system_message_iv, "field 'mSystemMessageIv' and method 'onViewClicked'");
        target.mSystemMessageIv = Utils.castView(view, R.id.system_message_iv, "field 'mSystemMessageIv'", ImageView.class);
        systemMessageIvView = view;
        // DebouncingOnClickListener drops a click that follows too quickly after one it has
        // handled, so a double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_name_tv, "field 'mUserNameTv' and method 'onViewClicked'");
        target.mUserNameTv = Utils.castView(view, R.id.user_name_tv, "field 'mUserNameTv'", TextView.class);
        userNameTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two text views get no listener, so only six views are kept for unbinding.
        target.mUserVipMessageTv = Utils.findRequiredViewAsType(source, R.id.user_vip_message_tv, "field 'mUserVipMessageTv'", TextView.class);
        target.mFreeTimeTv = Utils.findRequiredViewAsType(source, R.id.free_time_tv, "field 'mFreeTimeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.open_member_tv, "field 'mOpenMemberTv' and method 'onViewClicked'");
        target.mOpenMemberTv = Utils.castView(view, R.id.open_member_tv, "field 'mOpenMemberTv'", TextView.class);
        openMemberTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_face_iv, "field 'mUserFaceIv' and method 'onViewClicked'");
        target.mUserFaceIv = Utils.castView(view, R.id.user_face_iv, "field 'mUserFaceIv'", RoundedImageView.class);
        userFaceIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_iv, "field 'mSettingIv' and method 'onViewClicked'");
        target.mSettingIv = Utils.castView(view, R.id.setting_iv, "field 'mSettingIv'", ImageView.class);
        settingIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.have_nes_message_icon, "field 'mHaveNesMessageIcon' and method 'onViewClicked'");
        target.mHaveNesMessageIcon = Utils.castView(view, R.id.have_nes_message_icon, "field 'mHaveNesMessageIcon'", ImageView.class);
        haveNesMessageIconView = view;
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
        // Throws when the bindings were already cleared, so unbind works once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSystemMessageIv = null;
        target.mUserNameTv = null;
        target.mUserVipMessageTv = null;
        target.mFreeTimeTv = null;
        target.mOpenMemberTv = null;
        target.mUserFaceIv = null;
        target.mSettingIv = null;
        target.mHaveNesMessageIcon = null;

        // Removing each listener drops that listener's captured target, so the views no longer
        // hold the holder.
        systemMessageIvView.setOnClickListener(null);
        systemMessageIvView = null;
        userNameTvView.setOnClickListener(null);
        userNameTvView = null;
        openMemberTvView.setOnClickListener(null);
        openMemberTvView = null;
        userFaceIvView.setOnClickListener(null);
        userFaceIvView = null;
        settingIvView.setOnClickListener(null);
        settingIvView = null;
        haveNesMessageIconView.setOnClickListener(null);
        haveNesMessageIconView = null;

        this.target = null;
    }
}
