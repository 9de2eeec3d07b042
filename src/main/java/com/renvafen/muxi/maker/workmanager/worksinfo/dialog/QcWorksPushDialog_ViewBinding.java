/*
 * Binds the five views of a QcWorksPushDialog and routes clicks on i_know_tv to onViewClicked;
 * unbind nulls the fields and detaches that click listener.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class QcWorksPushDialog_ViewBinding<T extends QcWorksPushDialog> implements Unbinder {
  protected T target;

  private View clickedView;

  public QcWorksPushDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mPushStatusIconIv = Utils.findRequiredViewAsType(source, R.id.push_status_icon_iv, "field 'mPushStatusIconIv'", ImageView.class);
    target.mPushStateTv = Utils.findRequiredViewAsType(source, R.id.push_state_tv, "field 'mPushStateTv'", TextView.class);
    target.mTipsPushTv = Utils.findRequiredViewAsType(source, R.id.tips_push_tv, "field 'mTipsPushTv'", TextView.class);
    // i_know_tv is looked up once as a plain View, then castView checks its type, so the same
    // instance serves both the field and the listener.
    View view = Utils.findRequiredView(source, R.id.i_know_tv, "field 'mIKnowTv' and method 'onViewClicked'");
    target.mIKnowTv = Utils.castView(view, R.id.i_know_tv, "field 'mIKnowTv'", TextView.class);
    // Kept so unbind can remove the listener it installs.
    clickedView = view;
    // DebouncingOnClickListener drops taps that arrive before it re-enables itself, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mPushStatusIconIv = null;
    target.mPushStateTv = null;
    target.mTipsPushTv = null;
    target.mIKnowTv = null;

    // Removing the listener drops the view's hold on the anonymous class and, through it, on
    // target.
    clickedView.setOnClickListener(null);
    clickedView = null;

    this.target = null;
  }
}
