/*
 * Fills the four view fields of a BubbleAdapter.TextOptionsBottomHolder from a source view by
 * resource id, and clears them again on unbind. The constructor does every lookup at once, so the
 * holder's fields are set as soon as the binding exists, and unbind may run only once.
 */
package com.renvafen.muxi.maker.creatarea.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class BubbleAdapter$TextOptionsBottomHolder_ViewBinding<T extends BubbleAdapter.TextOptionsBottomHolder> implements Unbinder {
  protected T target;

  public BubbleAdapter$TextOptionsBottomHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.qcMakerCreateReturnTopIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_return_top_iv, "field 'qcMakerCreateReturnTopIv'", ImageView.class);
    target.qcMakerCreateSureTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_sure_tv, "field 'qcMakerCreateSureTv'", TextView.class);
    target.qcMakerCreateDeleteTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_create_delete_tv, "field 'qcMakerCreateDeleteTv'", TextView.class);
    target.qcMakerCreateReturnTopTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_return_top_tv, "field 'qcMakerCreateReturnTopTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qcMakerCreateReturnTopIv = null;
    target.qcMakerCreateSureTv = null;
    target.qcMakerCreateDeleteTv = null;
    target.qcMakerCreateReturnTopTv = null;

    this.target = null;
  }
}
