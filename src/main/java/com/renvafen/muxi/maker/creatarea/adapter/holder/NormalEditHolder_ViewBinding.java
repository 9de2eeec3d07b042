/*
 * Connects a NormalEditHolder's view fields to the views in its inflated layout, and later
 * disconnects them. The constructor finds seventeen views inside the source view by resource id
 * and assigns each one, cast to its expected type, to the matching holder field. unbind then sets
 * those same fields to null and drops the target. The constructor must run before unbind, and
 * unbind may run only once.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanEditText;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Generic over T so it can bind any subtype of NormalEditHolder; target is its only state and
 * becomes null once unbound.
 */
public class NormalEditHolder_ViewBinding<T extends NormalEditHolder> implements Unbinder {
  protected T target;

  public NormalEditHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches only within source. If an id is missing, ButterKnife throws an
    // exception naming the quoted field, so a layout without one of these views fails at bind
    // time.
    target.roleHeadIv = Utils.findRequiredViewAsType(source, R.id.role_head_iv, "field 'roleHeadIv'", RoundedImageView.class);
    target.qcMakerMainRoleSifnIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_main_role_sign_iv, "field 'qcMakerMainRoleSifnIv'", TextView.class);
    target.roleHeadAttribTv = Utils.findRequiredViewAsType(source, R.id.role_head_attrib_tv, "field 'roleHeadAttribTv'", TextView.class);
    target.roleNameTv = Utils.findRequiredViewAsType(source, R.id.role_name_tv, "field 'roleNameTv'", TextView.class);
    target.modSelectLl = Utils.findRequiredViewAsType(source, R.id.mod_select_ll, "field 'modSelectLl'", RelativeLayout.class);
    target.modSelectIv = Utils.findRequiredViewAsType(source, R.id.mod_select_iv, "field 'modSelectIv'", ImageView.class);
    target.modSelectName = Utils.findRequiredViewAsType(source, R.id.mod_select_name, "field 'modSelectName'", TextView.class);
    target.bubbleExpIv = Utils.findRequiredViewAsType(source, R.id.bubble_exp_iv, "field 'bubbleExpIv'", ImageView.class);
    target.styleSelectLl = Utils.findRequiredViewAsType(source, R.id.style_select_ll, "field 'styleSelectLl'", LinearLayout.class);
    target.styleSelectName = Utils.findRequiredViewAsType(source, R.id.style_select_name, "field 'styleSelectName'", TextView.class);
    target.bubbleMsgEt = Utils.findRequiredViewAsType(source, R.id.bubble_msg_et, "field 'bubbleMsgEt'", SpanEditText.class);
    target.bubbleEmojinPictureIv = Utils.findRequiredViewAsType(source, R.id.bubble_emojin_picture_iv, "field 'bubbleEmojinPictureIv'", ImageView.class);
    target.mxRemovePictureEmojiIv = Utils.findRequiredViewAsType(source, R.id.mx_remove_picture_emoji_iv, "field 'mxRemovePictureEmojiIv'", ImageView.class);
    target.inputTypeIv = Utils.findRequiredViewAsType(source, R.id.input_type_iv, "field 'inputTypeIv'", ImageView.class);
    // sureIv receives the Button with id sure_bt, so this compiles only if the holder field's type
    // accepts a Button.
    target.sureIv = Utils.findRequiredViewAsType(source, R.id.sure_bt, "field 'sureIv'", Button.class);
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancel_iv, "field 'cancelIv'", ImageView.class);
    target.insertValue = Utils.findRequiredViewAsType(source, R.id.insert_value, "field 'insertValue'", TextView.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null stops the holder from referencing views of a layout it no longer
    // uses.
    target.roleHeadIv = null;
    target.qcMakerMainRoleSifnIv = null;
    target.roleHeadAttribTv = null;
    target.roleNameTv = null;
    target.modSelectLl = null;
    target.modSelectIv = null;
    target.modSelectName = null;
    target.bubbleExpIv = null;
    target.styleSelectLl = null;
    target.styleSelectName = null;
    target.bubbleMsgEt = null;
    target.bubbleEmojinPictureIv = null;
    target.mxRemovePictureEmojiIv = null;
    target.inputTypeIv = null;
    target.sureIv = null;
    target.cancelIv = null;
    target.insertValue = null;

    // Clearing target last releases the holder and makes any later call hit the check above.
    this.target = null;
  }
}
