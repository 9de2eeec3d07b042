/*
 * Connects a CGEditHolder's view fields to child views of an inflated item layout, and disconnects
 * them later. The constructor stores the holder and fills thirteen fields by looking up ids inside
 * source. unbind clears the same thirteen fields and then the stored holder, so it must come after
 * construction and may run only once per binding.
 */
package com.renvafen.muxi.maker.creatarea.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

/**
 * Bound to any subtype of CGEditHolder, so the fields are set on whichever holder instance is
 * passed in.
 */
public class BubbleAdapter$CGEditHolder_ViewBinding<T extends BubbleAdapter.CGEditHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup searches source by id and casts the view to the given class. ButterKnife throws
   * IllegalStateException, quoting the field description, if an id is absent or its view has
   * another type. The layout must therefore hold all thirteen ids with these classes, including
   * bubble_ll as a RelativeLayout.
   */
  public BubbleAdapter$CGEditHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.middleTv = Utils.findRequiredViewAsType(source, R.id.middle_tv, "field 'middleTv'", TextView.class);
    target.cgIv = Utils.findRequiredViewAsType(source, R.id.cg_iv, "field 'cgIv'", ImageView.class);
    target.qcMakerRealCg = Utils.findRequiredViewAsType(source, R.id.qc_maker_real_cg, "field 'qcMakerRealCg'", ImageView.class);
    target.qcMakerChoiceCgFrameLayout = Utils.findRequiredViewAsType(source, R.id.qc_maker_cg_frame_layout, "field 'qcMakerChoiceCgFrameLayout'", FrameLayout.class);
    target.qcMakerUpdateCgTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_update_cg_tv, "field 'qcMakerUpdateCgTv'", TextView.class);
    target.bubbleLl = Utils.findRequiredViewAsType(source, R.id.bubble_ll, "field 'bubbleLl'", RelativeLayout.class);
    target.textCenterRb = Utils.findRequiredViewAsType(source, R.id.text_center_rb, "field 'textCenterRb'", RadioButton.class);
    target.textTopRb = Utils.findRequiredViewAsType(source, R.id.text_top_rb, "field 'textTopRb'", RadioButton.class);
    target.textBottomRb = Utils.findRequiredViewAsType(source, R.id.text_bottom_rb, "field 'textBottomRb'", RadioButton.class);
    target.bubbleMsgEt = Utils.findRequiredViewAsType(source, R.id.bubble_msg_et, "field 'bubbleMsgEt'", EditText.class);
    target.inputTypeIv = Utils.findRequiredViewAsType(source, R.id.input_type_iv, "field 'inputTypeIv'", ImageView.class);
    target.sureBt = Utils.findRequiredViewAsType(source, R.id.sure_bt, "field 'sureBt'", Button.class);
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancel_iv, "field 'cancelIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and the exception reports the second call instead of
    // ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.middleTv = null;
    target.cgIv = null;
    target.qcMakerRealCg = null;
    target.qcMakerChoiceCgFrameLayout = null;
    target.qcMakerUpdateCgTv = null;
    target.bubbleLl = null;
    target.textCenterRb = null;
    target.textTopRb = null;
    target.textBottomRb = null;
    target.bubbleMsgEt = null;
    target.inputTypeIv = null;
    target.sureBt = null;
    target.cancelIv = null;

    // Cleared last, so a second unbind reaches the null check above.
    this.target = null;
  }
}
