/*
 * Builds and shows a bottom-anchored dialog with a five-column grid for choosing the icon of one
 * side. All the work happens in the constructor: it inflates the content, sets the title from the
 * side, finds the current icon's adapter position, creates an IconAdapter and passes it, the
 * dialog and this object to the click listener of the sure view. It then sizes and positions the
 * window and shows it, so every instance is visible as soon as it is constructed.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.BaseIconSuspensionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ConfigContent;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.adapter2.IconAdapter;

import java.util.List;

public final class IconDialog {
    public static final Companion2 Companion = new Companion2(null);

    /**
     * 0 gives the left-icon title, 1 the right-icon title, and any other value an empty title.
     */
    private int iconSide;

    private Dialog dialog;

    private View contentView;

    private final Context context;

    private BaseIconSuspensionBean currentIcon;

    private List<ConfigContent> iconList;

    public final Function1<Integer, Unit> getOnIconSelected() {
        return (Function1<Integer, Unit>) this.onIconSelected;
    }

    public final void setOnIconSelected(Function1<? super Integer, Unit> callback) {
        this.onIconSelected = callback;
    }

    /**
     * Only stored and exposed through the getter; the constructor never invokes it.
     */
    private Function1<? super Integer, Unit> onIconSelected;

    public static final class Companion2 {
        private Companion2() {
        }

        public Companion2(DefaultConstructorMarker marker) {
            this();
        }
    }

    public IconDialog(Context context, int i, BaseIconSuspensionBean baseIconSuspensionBean, List<ConfigContent> list) {
        super();
        this.context = context;
        this.iconSide = i;
        this.currentIcon = baseIconSuspensionBean;
        this.iconList = list;
        // The local dialog below refers to this same themed instance.
        this.dialog = new Dialog(this.context, R.style.Theme_dialog);
        Dialog dialog = this.dialog;
        // Inflated without a parent; its layout params come later from addContentView.
        View inflate = LayoutInflater.from(dialog.getContext()).inflate(R.layout.item_numberical_bar_icon_layout, null);
        this.contentView = inflate;
        View view = this.contentView;
        TextView textView = (TextView) view.findViewById(R.id.name);
        String appString;
        switch (this.iconSide) {
            case 0:
                appString = CommonUtils.getAppString(R.string.left_icon);
                break;
            case 1:
                appString = CommonUtils.getAppString(R.string.right_icon);
                break;
            default:
                appString = "";
                break;
        }
        textView.setText(appString);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.icon_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 5));
        // The parameter is reused to hold the icon that was just stored in the field.
        baseIconSuspensionBean = this.currentIcon;
        // Position 0 is the "no icon" entry, so a matching list index is shifted by one.
        int i2 = 0;
        if (baseIconSuspensionBean != null) {
            int size = this.iconList.size();
            // Reusing i is harmless because iconSide already holds the side passed in.
            for (i = 0; i < size; i++) {
                if (Intrinsics.areEqual(baseIconSuspensionBean.getIcon(), this.iconList.get(i).getValue())) {
                    // The first match wins, e.g. a match at list index 3 selects position 4; a
                    // null current icon or no match keeps 0.
                    i2 = i + 1;
                    break;
                }
            }
        }
        // The adapter receives the side, the starting selected position and the list.
        IconAdapter iconAdapter = new IconAdapter(this.iconSide, i2, this.iconList);
        RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.icon_recycler);
        recyclerView2.setAdapter(iconAdapter);
        ((TextView) view.findViewById(R.id.sure)).setOnClickListener(new IconConfirmClickListener(iconAdapter, dialog, this));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        dialog.addContentView(this.contentView, new WindowManager.LayoutParams(-1, -2));
        // Back presses and taps outside both dismiss the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // If there is no window, the width, gravity and animation settings are all skipped.
        WindowManager.LayoutParams layoutParams = window != null ? window.getAttributes() : null;
        if (layoutParams != null) {
            layoutParams.width = ScreenUtils.getScreenWidth(dialog.getContext());
            // 80 is Gravity.BOTTOM, and together with the full screen width this pins the dialog
            // across the bottom edge.
            layoutParams.gravity = 80;
            Window window2 = dialog.getWindow();
            if (window2 != null) {
                window2.setAttributes(layoutParams);
            }
            Window window3 = dialog.getWindow();
            if (window3 != null) {
                window3.setWindowAnimations(R.style.dialogWindowBottomAnim);
            }
        }

        dialog.show();
    }
}
