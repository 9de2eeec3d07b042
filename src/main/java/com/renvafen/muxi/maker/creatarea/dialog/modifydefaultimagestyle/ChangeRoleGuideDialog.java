/*
 * Shows a guide overlay for changing a role's default image, built and displayed by the
 * constructor. The inflated layout fills the screen, and tapping it, pressing back or touching
 * outside closes it.
 */
package com.renvafen.muxi.maker.creatarea.dialog.modifydefaultimagestyle;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 修改角色默认图片引导
 */
public class ChangeRoleGuideDialog implements View.OnClickListener {

  private Context context;
  private Dialog dialog;

  public ChangeRoleGuideDialog(Context context) {
    this.context = context;
    dialog = new Dialog(context, R.style.Theme_dialog);
    View root =
        LayoutInflater.from(context)
            .inflate(R.layout.muxi_guide_change_default_image_style_layout, null);
    root.setOnClickListener(this);
    // -1 is MATCH_PARENT. The window attributes below then stretch the dialog to the full screen
    // width and height reported by ScreenUtils.
    dialog.addContentView(
        root, new WindowManager.LayoutParams(-1, WindowManager.LayoutParams.WRAP_CONTENT));
    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
    layoutParams.width = ScreenUtils.getScreenWidth(context);
    layoutParams.height = ScreenUtils.getScreenHeight(context);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    dialog.getWindow().setAttributes(layoutParams);

    show();
  }

  public void show() {
    // Show and dismiss both check the current state first, so repeated calls do nothing.
    if (dialog != null && !dialog.isShowing()) {
      dialog.show();
    }
  }

  /** 关闭dialog */
  private void dismissDialog() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  @SensorsDataInstrumented
  @Override
  public void onClick(View v) {
    dismissDialog();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
