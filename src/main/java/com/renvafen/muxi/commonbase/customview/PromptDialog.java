/*
 * Shows a confirmation dialog as soon as it is constructed. The constructor inflates the prompt
 * layout, fills in the message and the positive-button label, wires both buttons and calls show().
 * The positive button runs the optional callback held in positiveCallback and then cancels, while
 * the negative button only cancels. Because the callback is read at click time, setting it right
 * after construction still takes effect even though the dialog is already visible.
 */
package com.renvafen.muxi.commonbase.customview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class PromptDialog extends Dialog {
    private View contentView;
    private Function0<Unit> positiveCallback;
    private String content;
    private String positiveName;

    public PromptDialog(Context context, int themeResId, String content, String positiveName) {
        super(context, themeResId);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(positiveName, "positiveName");
        this.content = content;
        this.positiveName = positiveName;
        View inflate = LayoutInflater.from(context).inflate(R.layout.muccy_prompt_dialog_layout, null);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(cont…ompt_dialog_layout, null)");
        this.contentView = inflate;
        // The params request full width (-1 is MATCH_PARENT) and a height that wraps the content
        // (-2 is WRAP_CONTENT).
        addContentView(this.contentView, (ViewGroup.LayoutParams) new WindowManager.LayoutParams(-1, -2));
        View view = this.contentView;
        TextView contentText = (TextView) view.findViewById(R.id.content_tv);
        Intrinsics.checkExpressionValueIsNotNull(contentText, "content_tv");
        contentText.setText(this.content);
        TextView positiveText = (TextView) view.findViewById(R.id.positive);
        Intrinsics.checkExpressionValueIsNotNull(positiveText, "positive");
        positiveText.setText(this.positiveName);
        ((TextView) view.findViewById(R.id.positive)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View clicked) {
                // Read on each click, so the callback set most recently before the click is the
                // one that runs; a null callback goes straight to cancel.
                Function0<Unit> callback = PromptDialog.this.getPositiveCallback();
                if (callback != null) {
                    callback.invoke();
                }
                // Cancel comes after the callback, so the callback runs while the dialog is still
                // showing.
                PromptDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
            }
        });
        ((TextView) view.findViewById(R.id.negative)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View clicked) {
                PromptDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
            }
        });
        // A back press or an outside touch dismisses the dialog without running the positive
        // callback.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }

    /**
     * Each set bit in mask swaps one argument for a fixed default. Bit 2 replaces themeResId with
     * R.style.Theme_dialog, and bit 8 replaces positiveName with a fixed label. Other bits are not
     * read, so context and content are always used as passed. For example, mask 10 applies both
     * defaults.
     */
    public PromptDialog(Context context, int themeResId, String content, String positiveName, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? R.style.Theme_dialog : themeResId, content, (mask & 8) != 0 ? "实名认证" : positiveName);
    }

    public final Function0<Unit> getPositiveCallback() {
        return this.positiveCallback;
    }

    /**
     * A null callback leaves the positive button with only its cancel behaviour.
     */
    public final void setPositiveCallback(Function0<Unit> callback) {
        this.positiveCallback = callback;
    }
}
