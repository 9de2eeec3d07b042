/*
 * Connects a WorksLableChooseDialog to its layout. The constructor looks up five views in the
 * source view, stores them in the target's fields, and gives four of them debounced click
 * listeners that all call the target's onViewClicked with the clicked view. The binder keeps its
 * own references to those four clickable views so that unbind can detach their listeners later.
 * unbind clears everything exactly once; a second call throws.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.workslabel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class WorksLableChooseDialog_ViewBinding<T extends WorksLableChooseDialog> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener; the other view fields serve the
   * same purpose for their views.
   */
  private View closeView;

  private View lastView;

  private View nextView;

  private View nextOneView;

  public WorksLableChooseDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception whose message includes this description if the id
    // is absent from the layout, so every bound view must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.worklable_close_iv, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.worklable_close_iv, "field 'imgClose'", ImageView.class);
    closeView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap reaches onViewClicked
    // once; the dialog tells the buttons apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.worklable_last_tv, "field 'txtLast' and method 'onViewClicked'");
    target.txtLast = Utils.castView(view, R.id.worklable_last_tv, "field 'txtLast'", TextView.class);
    lastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.worklable_next_tv, "field 'txtNext' and method 'onViewClicked'");
    target.txtNext = Utils.castView(view, R.id.worklable_next_tv, "field 'txtNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.worklable_next_one_tv, "field 'txtNextOne' and method 'onViewClicked'");
    target.txtNextOne = Utils.castView(view, R.id.worklable_next_one_tv, "field 'txtNextOne'", TextView.class);
    nextOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list gets no listener, so no binder-side reference is kept for it.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.worklable_rv, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, since every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgClose = null;
    target.txtLast = null;
    target.txtNext = null;
    target.txtNextOne = null;
    target.rvContent = null;

    // Removing the listeners drops the anonymous classes' references to the target, so the views
    // no longer keep the dialog alive.
    closeView.setOnClickListener(null);
    closeView = null;
    lastView.setOnClickListener(null);
    lastView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    nextOneView.setOnClickListener(null);
    nextOneView = null;

    this.target = null;
  }
}
