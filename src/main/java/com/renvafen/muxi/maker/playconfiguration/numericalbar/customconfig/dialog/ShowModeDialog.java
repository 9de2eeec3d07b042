/*
 * Offers three display modes and a cancel option in a dialog. The constructor builds the view,
 * wires the buttons, sizes the window and shows the dialog. Each mode button passes its mode
 * number to the callback, if one is set, and then cancels the dialog. The cancel button, back key
 * and outside touches only cancel. The callback is read at click time, so a caller can construct
 * the dialog and set the callback afterwards, as long as it is set before the user taps.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ShowModeDialog extends Dialog {

  public static final Companion companion = new Companion(null);
  /**
   * 参数为显示模式：1 总是显示，2 动态显示，3 不显示
   */
  private Function1<? super Integer, Unit> callback;

  public final Function1<Integer, Unit> getCallback() {
    return (Function1<Integer, Unit>) this.callback;
  }

  public final void setCallback(Function1<? super Integer, Unit> callback) {
    this.callback = callback;
  }

  public ShowModeDialog(Context context, int themeResId) {
    super(context, themeResId);

    // The view is inflated without a parent and attached later through addContentView with
    // explicit layout params.
    final View view = LayoutInflater.from(context).inflate(R.layout.numberical_bar_show_mode_dialog_layout, null);

    TextView alwaysDisplay = (TextView) view.findViewById(R.id.always_display);

    alwaysDisplay.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View view) {
        Function1<Integer, Unit> listener = ShowModeDialog.this.getCallback();
        if (listener != null) {
          // A missing callback only skips the report; the dialog still closes.
          listener.invoke(1);
        }
        ShowModeDialog.this.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

    TextView dynamicDisplay = (TextView) view.findViewById(R.id.dynamic_display);

    dynamicDisplay.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View view) {
        Function1<Integer, Unit> listener = ShowModeDialog.this.getCallback();
        if (listener != null) {
          listener.invoke(2);
        }
        ShowModeDialog.this.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

    TextView noDisplay = (TextView) view.findViewById(R.id.no_display);

    noDisplay.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View view) {
        Function1<Integer, Unit> listener = ShowModeDialog.this.getCallback();
        if (listener != null) {
          listener.invoke(3);
        }
        ShowModeDialog.this.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

    TextView cancel = (TextView) view.findViewById(R.id.cancel);

    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View view) {
        ShowModeDialog.this.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

    addContentView(view, new WindowManager.LayoutParams(-1, -2));

    Window window = getWindow();
    if (window != null) {
      // The width is set to the full screen width on the window's attribute object, which is then
      // written back with setAttributes so the change takes effect.
      WindowManager.LayoutParams lp = window.getAttributes();
      if (lp != null) {
        lp.width = ScreenUtils.getScreenWidth(context);
        lp.gravity = 80;
        Window window2 = getWindow();
        if (window2 != null) {
          window2.setAttributes(lp);
        }
        Window window3 = getWindow();
        if (window3 != null) {
          window3.setWindowAnimations(R.style.dialogWindowBottomAnim);
        }
      }
    }

    // The back key and outside touches cancel without invoking the callback, so the caller
    // receives no mode in those cases.
    setCancelable(true);
    setCanceledOnTouchOutside(true);

    // The dialog is shown at once: each construction displays a new dialog, and callers do not
    // call show() themselves.
    show();
  }

  /**
   * 默认参数构造：mask 含第 2 位时使用默认主题 Theme_dialog
   */
  public ShowModeDialog(Context context, int themeResId, int mask, DefaultConstructorMarker marker) {
    // Delegates to the main constructor, so the dialog is also built and shown here. When bit 2 of
    // mask is clear, the given themeResId is used.
    this(context, (mask & 2) != 0 ? R.style.Theme_dialog : themeResId);
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
