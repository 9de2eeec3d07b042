/*
 * Looks up seven views in an item view by resource id and stores them in the fields of an
 * InvestViewHolder; unbind sets those fields back to null. The constructor does every lookup at
 * once. Unbind works only once, because it clears target and a second call throws.
 */
package com.renvafen.muxi.main.self.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.main.R;

public class SelfAdapter$InvestViewHolder_ViewBinding<T extends SelfAdapter.InvestViewHolder> implements Unbinder {
    /**
     * The holder being filled. It becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    public SelfAdapter$InvestViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has a different class;
        // the quoted field name only goes into that error message.
        target.mCrystalTv = Utils.findRequiredViewAsType(source, R.id.crystal_count, "field 'mCrystalTv'", TextView.class);
        target.mReceiveRewardLayout = Utils.findRequiredViewAsType(source, R.id.receive_reward_layout, "field 'mReceiveRewardLayout'", LinearLayout.class);
        target.mMxInvitationCodeTv = Utils.findRequiredViewAsType(source, R.id.mx_my_inviting_code, "field 'mMxInvitationCodeTv'", TextView.class);
        target.mMxInputInvitationCodeEt = Utils.findRequiredViewAsType(source, R.id.mx_input_invitation_code_et, "field 'mMxInputInvitationCodeEt'", EditText.class);
        target.mMxCopyInvitationCodeTv = Utils.findRequiredViewAsType(source, R.id.mx_copy_invitation_code_tv, "field 'mMxCopyInvitationCodeTv'", TextView.class);
        target.mReaderRewardIv = Utils.findRequiredViewAsType(source, R.id.reader_reward_iv, "field 'mReaderRewardIv'", ImageView.class);
        target.mMxReceiveInvitationRewardTv = Utils.findRequiredViewAsType(source, R.id.mx_receive_invitation_reward_tv, "field 'mMxReceiveInvitationRewardTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCrystalTv = null;
        target.mReceiveRewardLayout = null;
        target.mMxInvitationCodeTv = null;
        target.mMxInputInvitationCodeEt = null;
        target.mMxCopyInvitationCodeTv = null;
        target.mReaderRewardIv = null;
        target.mMxReceiveInvitationRewardTv = null;

        this.target = null;
    }
}
