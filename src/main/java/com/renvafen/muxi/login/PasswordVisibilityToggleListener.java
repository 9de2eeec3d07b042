/*
 * Click listener that flips the adapter's shared password-visibility flag, then makes one page's
 * password field and eye icon match it, and reports the click to the analytics tracker last.
 */
package com.renvafen.muxi.login;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class PasswordVisibilityToggleListener implements View.OnClickListener {

  final View itemView;
  final LoginPagerAdapter adapter;
  final int position;

  @Override
  @SensorsDataInstrumented
  public final void onClick(View view) {
    // The flag lives on the adapter and is toggled first, so every later read in this method sees
    // the new value.
    adapter.setPasswordIsVisible(!adapter.getPasswordIsVisible());
    EditText passwordInput = (EditText) itemView.findViewById(R.id.input_password);
    Intrinsics.checkExpressionValueIsNotNull(passwordInput, "input_password");
    LoginUtilsKt.setPasswordVisible(passwordInput, adapter.getPasswordIsVisible());
    ((ImageView) itemView.findViewById(R.id.password_visible))
        .setImageResource(
            adapter.getPasswordIsVisible() ? R.mipmap.password_visible : R.mipmap.password_invisible);
    // The click is reported only after the view state has been updated.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }


  PasswordVisibilityToggleListener(View itemView, LoginPagerAdapter adapter, int position) {
    this.itemView = itemView;
    this.adapter = adapter;
    this.position = position;
  }
}
