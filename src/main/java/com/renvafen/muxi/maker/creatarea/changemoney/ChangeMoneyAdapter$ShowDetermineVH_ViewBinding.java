/*
 * Binds a ShowDetermineVH holder's text and image views from its item view when constructed, and
 * nulls them again in unbind, which works only once per binding.
 */
package com.renvafen.muxi.maker.creatarea.changemoney;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class ChangeMoneyAdapter$ShowDetermineVH_ViewBinding<T extends ChangeMoneyAdapter.ShowDetermineVH> implements Unbinder {
  protected T target;

  public ChangeMoneyAdapter$ShowDetermineVH_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, naming the
    // quoted field in the error.
    target.conditionContentTv = Utils.findRequiredViewAsType(source, R.id.condition_content_tv, "field 'conditionContentTv'", TextView.class);
    target.conditionOperateIv = Utils.findRequiredViewAsType(source, R.id.condition_operate_iv, "field 'conditionOperateIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, since target was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conditionContentTv = null;
    target.conditionOperateIv = null;
  }
}
