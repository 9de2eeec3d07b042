/*
 * Builds a bottom-anchored action sheet that spans the screen width, with edit, mark-whole-read
 * and cancel buttons, and shows it from the constructor. The constructor inflates the layout,
 * attaches it, wires each button to the optional NoticeEditorCallBack, then sizes and places the
 * window before calling show(). The edit and mark-whole-read buttons report to the callback and
 * then cancel the dialog, while cancel only closes it. Each handler looks up the callback at click
 * time, so setCallBack can be called after construction and still take effect.
 */
package com.renvafen.muxi.main.self.systemmessage.notice.dialog;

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

public final class NoticeEditorDialog extends Dialog {
  private View contentView;
  private NoticeEditorCallBack callBack;

  public final NoticeEditorCallBack getCallBack() {
    return callBack;
  }

  public final void setCallBack(NoticeEditorCallBack noticeEditorCallBack) {
    Intrinsics.checkParameterIsNotNull(noticeEditorCallBack, "noticeEditorCallBack");
    callBack = noticeEditorCallBack;
  }

  /**
   * Each method matches one button and runs before the dialog is cancelled.
   */
  public interface NoticeEditorCallBack {

    void onEdit();

    void onMarkWholeRead();
  }

  public NoticeEditorDialog(Context context, int theme) {
    super(context, theme);
    Intrinsics.checkParameterIsNotNull(context, "context");

    View view = LayoutInflater.from(context).inflate(R.layout.notice_editor_dialog, null);
    Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont\u2026tice_editor_dialog, null)");
    contentView = view;
    view = contentView;
    // The buttons are looked up on this inflated view rather than on the dialog, so they resolve
    // directly from the layout. The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
    this.addContentView(view, (ViewGroup.LayoutParams)(new WindowManager.LayoutParams(-1, -2)));
    ((TextView)view.findViewById(R.id.editor)).setOnClickListener( new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View view) {
        NoticeEditorCallBack noticeCallBack = NoticeEditorDialog.this.getCallBack();
        if (noticeCallBack != null) {
          // A null callback is skipped, so the tap only closes the dialog.
          noticeCallBack.onEdit();
        }

        NoticeEditorDialog.this.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    ((TextView)view.findViewById(R.id.mark_whole_read)).setOnClickListener( new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View view) {
        NoticeEditorCallBack noticeCallBack = NoticeEditorDialog.this.getCallBack();
        if (noticeCallBack != null) {
          noticeCallBack.onMarkWholeRead();
        }

        NoticeEditorDialog.this.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    ((TextView)view.findViewById(R.id.cancel)).setOnClickListener( new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View view) {
        NoticeEditorDialog.this.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    Window window = this.getWindow();
    if (window != null) {

      WindowManager.LayoutParams layoutParams = window.getAttributes();
      if (layoutParams != null) {

        layoutParams.width = ScreenUtils.getScreenWidth(context);
        // 80 is Gravity.BOTTOM, which pairs the bottom placement with the bottom window animation
        // set below.
        layoutParams.gravity = 80;
        window = this.getWindow();
        if (window != null) {
          // setAttributes is needed for the window to apply the changed width and gravity.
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
    // Because show() is called here, creating an instance is enough to display the dialog on
    // screen.
    this.show();
  }

  // Default-argument constructor: bit 2 of the mask selects the default theme
  public NoticeEditorDialog(Context context, int theme, int mask, DefaultConstructorMarker marker) {
    // For example, mask 2 replaces the theme argument with R.style.Theme_dialog, while mask 0
    // keeps the given theme.
    this(context, (mask & 2) != 0 ? R.style.Theme_dialog : theme);
  }

}
