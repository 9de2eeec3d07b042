/*
 * Wires the preview activity's views: the constructor finds the web view and the close button and
 * routes close clicks to onvViewClicked, while unbind drops those references and the listener.
 */
package com.renvafen.muxi.maker.preview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.commonbase.customview.LoadingX5WebView;
import com.renvafen.muxi.maker.R;

public class QcMakerCreatePreviewActivity_ViewBinding<T extends QcMakerCreatePreviewActivity> implements Unbinder {
  protected T target;

  private View closeView;

  public QcMakerCreatePreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout, and the quoted text names the
    // field in that error.
    target.mQcMakerPreviewWeb = Utils.findRequiredViewAsType(source, R.id.qc_maker_preview_web, "field 'mQcMakerPreviewWeb'", LoadingX5WebView.class);
    view = Utils.findRequiredView(source, R.id.qc_maker_preview_close, "method 'onvViewClicked'");
    closeView = view;
    // The debouncing listener ignores rapid repeat taps on the close button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onvViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQcMakerPreviewWeb = null;

    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
