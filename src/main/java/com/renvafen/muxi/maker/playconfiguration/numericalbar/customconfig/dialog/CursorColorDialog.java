/*
 * Builds and immediately shows a bottom dialog holding a five-column grid of colour swatches from
 * colorList, with selectedValue passed to CursorColorAdapter. Pressing the confirm button passes
 * the value of the adapter's selected entry to the callback and closes the dialog. Because the
 * constructor already calls show, setOnColorSelected is chained on afterwards. Any callback set
 * before confirm is pressed is the one used.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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
import com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.adapter2.CursorColorAdapter;

import java.util.List;

/**
 * 游标常规色选择：确定后把选中的色值交给 onColorSelected
 */
public final class CursorColorDialog extends Dialog {
    private Function1<? super String, Unit> onColorSelected;

    public CursorColorDialog(Context context, final List<ConfigContent> colorList, String selectedValue) {
        super(context, R.style.Theme_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.number_bar_cursor_color_dialog_layout, null);
        ((TextView) view.findViewById(R.id.name)).setText(CommonUtils.getAppString(R.string.choice_cursor_color));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.cursor_color_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        final CursorColorAdapter adapter = new CursorColorAdapter(colorList, 0, selectedValue);
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.sure).setOnClickListener(v -> {
            // A selected position below zero skips the callback, but the dialog still closes. The
            // position indexes colorList directly, so the adapter must hold the same list in the
            // same order.
            if (onColorSelected != null && adapter.getSelectedPosition() >= 0) {
                onColorSelected.invoke(colorList.get(adapter.getSelectedPosition()).getValue());
            }
            cancel();
        });
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the content fills the width and wraps
        // its height.
        addContentView(view, new WindowManager.LayoutParams(-1, -2));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Full screen width with gravity 80, which is Gravity.BOTTOM, makes the dialog a
            // full-width sheet on the bottom edge, and the bottom animation matches that.
            layoutParams.width = ScreenUtils.getScreenWidth(context);
            layoutParams.gravity = 80;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.dialogWindowBottomAnim);
        }
        // Showing from the constructor means creating the object is enough to display it; no
        // separate show call is needed.
        show();
    }

    public final CursorColorDialog setOnColorSelected(Function1<? super String, Unit> callback) {
        this.onColorSelected = callback;
        return this;
    }
}
