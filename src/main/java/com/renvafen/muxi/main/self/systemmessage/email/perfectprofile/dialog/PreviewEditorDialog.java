/*
 * Builds a bottom-anchored dialog that spans the screen width, with a confirm button and a cancel
 * button, and shows it as soon as it is constructed. The constructor inflates the layout, wires
 * both buttons, then sizes and places the window before calling show(). Confirm reports to the
 * optional PreviewCallBack and then cancels the dialog, while cancel only cancels it. The click
 * handlers read the callback when the tap happens, so a callback set right after construction
 * still receives the event.
 */
package com.renvafen.muxi.main.self.systemmessage.email.perfectprofile.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.main.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class PreviewEditorDialog extends Dialog {
  private View contentView;
  private PreviewCallBack callBack;

  public final PreviewCallBack getCallBack() {
    return callBack;
  }

  public final void setCallBack(PreviewCallBack previewCallBack) {
    Intrinsics.checkParameterIsNotNull(previewCallBack, "previewCallBack");
    callBack = previewCallBack;
  }

  /**
   * onConfirm runs before the dialog is cancelled, so the dialog is still showing while it
   * executes.
   */
  public interface PreviewCallBack {
    void onConfirm();
  }

  public PreviewEditorDialog(Context context, int theme) {
    super(context, theme);
    Intrinsics.checkParameterIsNotNull(context, "context");

    View view = LayoutInflater.from(context)
        .inflate(
            R.layout.preview_editor_dialog,
            null
            );
    Intrinsics.checkExpressionValueIsNotNull(
            view,
            "LayoutInflater.from(cont\u2026view_editor_dialog, null)"
            );
    contentView = view;
    View content = contentView;
    // The view has to be added before the findViewById lookups below, because those search the
    // dialog's content. The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
    this.addContentView(content, (ViewGroup.LayoutParams)(new WindowManager.LayoutParams(-1, -2)));

    ((TextView)findViewById(R.id.mark_whole_read)).setOnClickListener( new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View view) {
        PreviewEditorDialog.PreviewCallBack previewCallBack = PreviewEditorDialog.this.getCallBack();
        if (previewCallBack != null) {
          previewCallBack.onConfirm();
        }

        // Cancelling after the callback means onConfirm has already run by this point. When no
        // callback is set, the tap just closes the dialog.
        PreviewEditorDialog.this.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    ((TextView)findViewById(R.id.cancel)).setOnClickListener( new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View view) {
        PreviewEditorDialog.this.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    Window window = this.getWindow();
    if (window != null) {

      WindowManager.LayoutParams layoutParams = window.getAttributes();
      if (layoutParams != null) {

        layoutParams.width = ScreenUtils.getScreenWidth(context);
        // 80 is Gravity.BOTTOM, so the dialog sits on the bottom edge of the screen, which matches
        // the bottom animation set below.
        layoutParams.gravity = 80;
        window = this.getWindow();
        if (window != null) {
          // Writing the params back is what makes the window apply the new width and gravity.
          window.setAttributes(layoutParams);
        }
        window = this.getWindow();
        if (window != null) {
          window.setWindowAnimations(R.style.dialogWindowBottomAnim);
        }
      }
    }
    this.setCancelable(true);
    this.setCanceledOnTouchOutside(true);
    this.show();
  }

  // Default-argument constructor: bit 2 of the mask selects the default theme
  public PreviewEditorDialog(Context context, int theme, int mask, DefaultConstructorMarker marker) {
    // For example, mask 2 ignores the theme argument and uses R.style.Theme_dialog, while mask 0
    // passes the given theme through.
    this(context, (mask & 2) != 0 ? R.style.Theme_dialog : theme);
  }

}
