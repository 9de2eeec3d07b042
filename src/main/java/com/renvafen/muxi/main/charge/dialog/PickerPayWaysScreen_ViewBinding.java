/*
 * ButterKnife binding for the payment screen: the constructor looks up required views in the
 * inflated source, assigns them to the target's fields, and routes clicks on the close icon and
 * pay option to onViewClicked. unbind reverses this and may run only once.
 */
package com.renvafen.muxi.main.charge.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.main.R;

public class PickerPayWaysScreen_ViewBinding<T extends PickerPayWaysScreen> implements Unbinder {

  protected T target;

  private View closeView;

  private View wechatWaysView;

  public PickerPayWaysScreen_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is absent, so a layout
    // missing any of these views fails during construction.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a rapid double tap cannot send two pay requests.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    target.mChargeCrystleCountTv =
        Utils.findRequiredViewAsType(source, R.id.charge_crystle_count_tv, "field 'mChargeCrystleCountTv'",
            TextView.class);
    target.mChargePriceTv =
        Utils.findRequiredViewAsType(source, R.id.charge_price_tv, "field 'mChargePriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechat_ways_layout, "field 'mWechatWaysLayout' and method 'onViewClicked'");
    target.mWechatWaysLayout =
        Utils.castView(view, R.id.wechat_ways_layout, "field 'mWechatWaysLayout'", LinearLayout.class);
    wechatWaysView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvClose = null;
    target.mChargeCrystleCountTv = null;
    target.mChargePriceTv = null;
    target.mWechatWaysLayout = null;

    // The clickable views are kept in their own fields so their listeners can be detached here.
    closeView.setOnClickListener(null);
    closeView = null;
    wechatWaysView.setOnClickListener(null);
    wechatWaysView = null;

    this.target = null;
  }
}
