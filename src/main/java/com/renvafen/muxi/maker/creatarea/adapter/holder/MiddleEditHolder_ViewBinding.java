/*
 * Binds six views from a MiddleEditHolder's layout to the holder's fields, then nulls them and
 * forgets the holder on unbind. Construction must come first, and unbind works only once.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanEditText;

public class MiddleEditHolder_ViewBinding<T extends MiddleEditHolder> implements Unbinder {
  protected T target;

  public MiddleEditHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.middleTv = Utils.findRequiredViewAsType(source, R.id.middle_tv, "field 'middleTv'", TextView.class);
    // The cast requires the layout element at this id to be a SpanEditText or a subclass;
    // otherwise the lookup throws.
    target.bubbleMsgEt = Utils.findRequiredViewAsType(source, R.id.bubble_msg_et, "field 'bubbleMsgEt'", SpanEditText.class);
    target.inputTypeIv = Utils.findRequiredViewAsType(source, R.id.input_type_iv, "field 'inputTypeIv'", ImageView.class);
    target.sureBt = Utils.findRequiredViewAsType(source, R.id.sure_bt, "field 'sureBt'", Button.class);
    target.cancelIv = Utils.findRequiredViewAsType(source, R.id.cancel_iv, "field 'cancelIv'", ImageView.class);
    target.insertValue = Utils.findRequiredViewAsType(source, R.id.insert_value, "field 'insertValue'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the holder's references to the views.
    target.middleTv = null;
    target.bubbleMsgEt = null;
    target.inputTypeIv = null;
    target.sureBt = null;
    target.cancelIv = null;
    target.insertValue = null;

    this.target = null;
  }
}
