/*
 * Binds a NormalHolder's view fields to the views of one item layout and later releases them,
 * following the ButterKnife binding pattern. The constructor looks up each required child of
 * source by resource id, checks its type and writes it into the matching holder field. unbind then
 * sets those same fields to null. Both lists must stay in step: a field added to only one of them
 * is either never filled or kept alive after unbinding.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.commonbase.custcontrol.MaxHeightRecyclerView;
import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class NormalHolder_ViewBinding<T extends NormalHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind clears it; a null value afterwards marks the binding as
   * released.
   */
  protected T target;

  public NormalHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names its field in the description string. ButterKnife uses that string in the
    // exception it throws when the id is absent from source or the view has another type, so a
    // layout mismatch fails here at bind time rather than later.
    target.roleHeadIv = Utils.findRequiredViewAsType(source, R.id.role_head_iv, "field 'roleHeadIv'", RoundedImageView.class);
    target.qcMakerMainRoleSifnIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_main_role_sign_iv, "field 'qcMakerMainRoleSifnIv'", TextView.class);
    target.roleHeadAttribTv = Utils.findRequiredViewAsType(source, R.id.role_head_attrib_tv, "field 'roleHeadAttribTv'", TextView.class);
    target.roleExpIv = Utils.findRequiredViewAsType(source, R.id.role_exp_iv, "field 'roleExpIv'", ImageView.class);
    target.modSelectName = Utils.findRequiredViewAsType(source, R.id.mod_select_name, "field 'modSelectName'", TextView.class);
    target.bubbleExpIv = Utils.findRequiredViewAsType(source, R.id.bubble_exp_iv, "field 'bubbleExpIv'", ImageView.class);
    target.styleSelectLl = Utils.findRequiredViewAsType(source, R.id.style_select_ll, "field 'styleSelectLl'", LinearLayout.class);
    target.styleSelectName = Utils.findRequiredViewAsType(source, R.id.style_select_name, "field 'styleSelectName'", TextView.class);
    target.roleNameTv = Utils.findRequiredViewAsType(source, R.id.role_name_tv, "field 'roleNameTv'", TextView.class);
    target.eventAddIv = Utils.findRequiredViewAsType(source, R.id.event_add_iv, "field 'eventAddIv'", ImageView.class);
    target.bubbleEmojinPictureIv = Utils.findRequiredViewAsType(source, R.id.bubble_emojin_picture_iv, "field 'bubbleEmojinPictureIv'", ImageView.class);
    target.bubbleMsgTv = Utils.findRequiredViewAsType(source, R.id.bubble_msg_tv, "field 'bubbleMsgTv'", TextView.class);
    target.bubbleLl = Utils.findRequiredViewAsType(source, R.id.bubble_ll, "field 'bubbleLl'", LinearLayout.class);
    target.eventLl = Utils.findRequiredViewAsType(source, R.id.event_ll, "field 'eventLl'", LinearLayout.class);
    // Bound as a LinearLayout, so the view behind event_rl must be a LinearLayout or a subclass,
    // or this lookup throws.
    target.eventRl = Utils.findRequiredViewAsType(source, R.id.event_rl, "field 'eventRl'", LinearLayout.class);
    // Both event lists are bound as MaxHeightRecyclerView, so the layout must declare that custom
    // class for these ids.
    target.eventIconsRv = Utils.findRequiredViewAsType(source, R.id.event_icons_rv, "field 'eventIconsRv'", MaxHeightRecyclerView.class);
    target.eventDetailRl = Utils.findRequiredViewAsType(source, R.id.event_detail_rl, "field 'eventDetailRl'", RelativeLayout.class);
    target.eventDetailRv = Utils.findRequiredViewAsType(source, R.id.event_detail_rv, "field 'eventDetailRv'", MaxHeightRecyclerView.class);
    target.expandEventIconsIv = Utils.findRequiredViewAsType(source, R.id.expand_event_icons_iv, "field 'expandEventIconsIv'", ImageView.class);
    target.bubbleContenLl = Utils.findRequiredViewAsType(source, R.id.bubble_content_ll, "field 'bubbleContenLl'", LinearLayout.class);
    target.eventShowExpand = Utils.findRequiredViewAsType(source, R.id.event_show_expand, "field 'eventShowExpand'", LinearLayout.class);
    target.normalCheck = Utils.findRequiredViewAsType(source, R.id.normal_check, "field 'normalCheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roleHeadIv = null;
    target.qcMakerMainRoleSifnIv = null;
    target.roleHeadAttribTv = null;
    target.roleExpIv = null;
    target.modSelectName = null;
    target.bubbleExpIv = null;
    target.styleSelectLl = null;
    target.styleSelectName = null;
    target.roleNameTv = null;
    target.eventAddIv = null;
    target.bubbleEmojinPictureIv = null;
    target.bubbleMsgTv = null;
    target.bubbleLl = null;
    target.eventLl = null;
    target.eventRl = null;
    target.eventIconsRv = null;
    target.eventDetailRl = null;
    target.eventDetailRv = null;
    target.expandEventIconsIv = null;
    target.bubbleContenLl = null;
    target.eventShowExpand = null;
    target.normalCheck = null;

    // Cleared last, so the null check above catches any later call.
    this.target = null;
  }
}
