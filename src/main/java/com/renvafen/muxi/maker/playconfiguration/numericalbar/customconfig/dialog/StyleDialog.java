/*
 * Bottom-sheet dialog that lets the user pick a cursor style from a five-column grid and reports
 * the confirmed ConfigContent through a callback. The constructor inflates the shared layout and
 * builds a StyleAdapter from the style list, the preselected value and the extra int i. It wires a
 * StyleConfirmClickListener to the confirm button, stretches the window to screen width at the
 * bottom, and shows itself. The listener reads getStyleList() and getOnStyleSelected() only on
 * click, so the callback can be assigned after construction.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ConfigContent;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.adapter2.StyleAdapter;

import java.util.List;

public final class StyleDialog extends Dialog {
    private View contentView;

    /**
     * Indexed by StyleConfirmClickListener with an offset of one, because the adapter's position 0
     * is handled as the null choice.
     */
    private List<ConfigContent> styleList;

    public final List<ConfigContent> getStyleList() {
        return this.styleList;
    }

    private String selectedValue;

    public final Function1<ConfigContent, Unit> getOnStyleSelected() {
        return (Function1<ConfigContent, Unit>) this.onStyleSelected;
    }

    public final void setOnStyleSelected(Function1<? super ConfigContent, Unit> callback) {
        this.onStyleSelected = callback;
    }

    private Function1<? super ConfigContent, Unit> onStyleSelected;

    /**
     * i is forwarded to both StyleAdapter and the listener, and i2 is the Dialog theme. The dialog
     * is already showing when this returns.
     */
    public StyleDialog(Context context, List<ConfigContent> list, String str, int i, int i2) {
        super(context, i2);
        this.styleList = list;
        this.selectedValue = str;
        View inflate = LayoutInflater.from(context).inflate(R.layout.number_bar_cursor_color_dialog_layout, null);
        this.contentView = inflate;
        View view = this.contentView;
        TextView textView = (TextView) view.findViewById(R.id.name);
        textView.setText(CommonUtils.getAppString(R.string.choice_cursor_style));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.cursor_color_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        StyleAdapter styleAdapter = new StyleAdapter(this.styleList, this.selectedValue, i);
        RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.cursor_color_recycler);
        recyclerView2.setAdapter(styleAdapter);
        ((TextView) view.findViewById(R.id.sure)).setOnClickListener(new StyleConfirmClickListener(styleAdapter, this, context, i));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addContentView(this.contentView, new WindowManager.LayoutParams(-1, -2));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // With no window the layout tweaks are skipped, yet show() still runs.
        WindowManager.LayoutParams layoutParams = window != null ? window.getAttributes() : null;
        if (layoutParams != null) {
            layoutParams.width = ScreenUtils.getScreenWidth(context);
            // 80 is Gravity.BOTTOM.
            layoutParams.gravity = 80;
            Window window2 = getWindow();
            if (window2 != null) {
                window2.setAttributes(layoutParams);
            }
            Window window3 = getWindow();
            if (window3 != null) {
                window3.setWindowAnimations(R.style.dialogWindowBottomAnim);
            }
        }

        show();
    }

    // Default-argument form: when bit 0x10 of the mask is set, the default dialog theme is used.
    public StyleDialog(Context context, List list, String str, int i, int i2, int mask, DefaultConstructorMarker marker) {
        // Only the theme bit is tested; i and the other arguments pass through unchanged.
        this(context, list, str, i, (mask & 0x10) != 0 ? R.style.Theme_dialog : i2);
    }
}
