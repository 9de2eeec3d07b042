/*
 * Fills an EditHolder's fourteen view fields from an item layout and clears them again. The
 * constructor stores the holder and looks up each view by id under source. unbind nulls the same
 * fields and then the stored holder, and a repeated unbind throws.
 */
package com.renvafen.muxi.maker.creatarea.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Accepts any EditHolder subtype as target.
 */
public class BubbleAdapter$EditHolder_ViewBinding<T extends BubbleAdapter.EditHolder> implements Unbinder {
  protected T target;

  /**
   * If an id is missing from source, or its view is not of the named class, ButterKnife throws
   * IllegalStateException quoting the field string, and later fields stay unset.
   */
  public BubbleAdapter$EditHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.roleHeadIv = Utils.findRequiredViewAsType(source, R.id.role_head_iv, "field 'roleHeadIv'", RoundedImageView.class);
    // The view is requested as a TextView, so the layout must declare a TextView or a subclass at
    // this id.
    target.qcMakerMainRoleSifnIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_main_role_sign_iv, "field 'qcMakerMainRoleSifnIv'", TextView.class);
    target.roleHeadAttribTv = Utils.findRequiredViewAsType(source, R.id.role_head_attrib_tv, "field 'roleHeadAttribTv'", TextView.class);
    target.roleNameTv = Utils.findRequiredViewAsType(source, R.id.role_name_tv, "field 'roleNameTv'", TextView.class);
    // The four exp ids are each bound as a RadioButton, one field per id from exp_0 to exp_3.
    target.exp0Iv = Utils.findRequiredViewAsType(source, R.id.exp_0_iv, "field 'exp0Iv'", RadioButton.class);
    target.exp1Iv = Utils.findRequiredViewAsType(source, R.id.exp_1_iv, "field 'exp1Iv'", RadioButton.class);
    target.exp2Iv = Utils.findRequiredViewAsType(source, R.id.exp_2_iv, "field 'exp2Iv'", RadioButton.class);
    target.exp3Iv = Utils.findRequiredViewAsType(source, R.id.exp_3_iv, "field 'exp3Iv'", RadioButton.class);
    target.bubbleMsgEt = Utils.findRequiredViewAsType(source, R.id.bubble_msg_et, "field 'bubbleMsgEt'", EditText.class);
    target.bubbleEmojinPictureIv = Utils.findRequiredViewAsType(source, R.id.bubble_emojin_picture_iv, "field 'bubbleEmojinPictureIv'", ImageView.class);
    target.mxRemovePictureEmojiIv = Utils.findRequiredViewAsType(source, R.id.mx_remove_picture_emoji_iv, "field 'mxRemovePictureEmojiIv'", ImageView.class);
    target.inputTypeIv = Utils.findRequiredViewAsType(source, R.id.input_type_iv, "field 'inputTypeIv'", ImageView.class);
    // Field sureIv receives the view with id sure_bt as a Button. The CGEditHolder binding stores
    // that same id in sureBt.
    target.sureIv = Utils.findRequiredViewAsType(source, R.id.sure_bt, "field 'sureIv'", Button.class);
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancel_iv, "field 'cancelIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field set in the constructor, so the holder stops referencing the layout's
    // views.
    target.roleHeadIv = null;
    target.qcMakerMainRoleSifnIv = null;
    target.roleHeadAttribTv = null;
    target.roleNameTv = null;
    target.exp0Iv = null;
    target.exp1Iv = null;
    target.exp2Iv = null;
    target.exp3Iv = null;
    target.bubbleMsgEt = null;
    target.bubbleEmojinPictureIv = null;
    target.mxRemovePictureEmojiIv = null;
    target.inputTypeIv = null;
    target.sureIv = null;
    target.cancelIv = null;

    this.target = null;
  }
}
