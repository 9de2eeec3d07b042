/*
 * Builds and immediately shows a cancelable, screen-wide dialog from the insert value layout,
 * whose three rows report a fixed choice index to a caller-set callback: 0 for values, 1 for term,
 * 2 for string. The callback is read at tap time, so it can be set after construction; a tap with
 * no callback only records the click.
 */
package com.renvafen.muxi.maker.creatarea.insertvalue.dialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 选择插入数值、条件或字符串的弹出对话框
 */
public final class InsertValueDialog {
    public static final Companion companion = new Companion(null);
    private final Context context;
    /**
     * Receives the chosen row index; whatever it returns is ignored by every click handler.
     */
    private Function1<? super Integer, Integer> callback;
    private Dialog dialog;

    /**----------- Companion -----------*/

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**----------- 公共方法 -----------*/

    public final Function1<Integer, Integer> getCallback() {
        // The unchecked cast only narrows the declared type; the stored function object is
        // returned as is, or null if none was set.
        return (Function1<Integer, Integer>) this.callback;
    }

    public final void setCallback(Function1<? super Integer, Integer> callback) {
        this.callback = callback;
    }

    /**
     * 取消显示弹框
     */
    public final void dismiss() {
        // Closes the dialog created in the constructor; no method here shows it again.
        this.dialog.cancel();
    }

    /**----------- 初始化方法 -----------*/

    public InsertValueDialog(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        // The whole dialog is built and shown inside the constructor, so creating an instance is
        // what displays it.
        this.dialog = new Dialog(this.context, R.style.FullScreenDialog2);
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.insert_value_dialog_layout, null);
        ((LinearLayout) contentView.findViewById(R.id.values)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                Function1<Integer, Integer> callback = InsertValueDialog.this.getCallback();
                if (callback != null) {
                    // The returned Integer is discarded; only the callback's side effect matters.
                    Integer result = callback.invoke(0);
                }
                // Click tracking runs after the callback, and also when no callback is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((LinearLayout) contentView.findViewById(R.id.term)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                Function1<Integer, Integer> callback = InsertValueDialog.this.getCallback();
                if (callback != null) {
                    Integer result = callback.invoke(1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((LinearLayout) contentView.findViewById(R.id.string)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                Function1<Integer, Integer> callback = InsertValueDialog.this.getCallback();
                if (callback != null) {
                    Integer result = callback.invoke(2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitted to the rows.
        this.dialog.addContentView(contentView, new WindowManager.LayoutParams(-1, -2));
        Window window = this.dialog.getWindow();
        // Without a window or its attributes the width override is skipped and the dialog keeps
        // its style's width.
        if (!(window == null || window.getAttributes() == null)) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ScreenUtils.getScreenWidth(this.dialog.getContext());
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            window.setAttributes(attributes);
        }
        // The back key and taps outside both cancel the dialog, the same way dismiss does.
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.show();
    }
}
