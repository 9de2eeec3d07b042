/*
 * Bottom-sheet dialog that shows a five-column grid of Image choices and hands the confirmed
 * choice back through a callback. The constructor inflates the layout and wires a ColorAdapter,
 * seeded with the image list and the preselected value, to the grid. It attaches an
 * ImageConfirmClickListener to the confirm button, sizes the window to the screen width at the
 * bottom, and shows itself. The listener reads getImageList() and getOnImageSelected() only on
 * click, so callers can set the callback after construction, as long as it is before the user
 * confirms.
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

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.Image;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.adapter2.ColorAdapter;

import java.util.List;

public final class ImagePickerDialog extends Dialog {
    private View contentView;

    /**
     * Shared with ImageConfirmClickListener, which indexes it by the adapter's selected position.
     */
    private List<Image> imageList;

    public final List<Image> getImageList() {
        return this.imageList;
    }

    private String selectedValue;

    public final Function1<Image, Unit> getOnImageSelected() {
        return (Function1<Image, Unit>) this.onImageSelected;
    }

    public final void setOnImageSelected(Function1<? super Image, Unit> callback) {
        this.onImageSelected = callback;
    }

    private Function1<? super Image, Unit> onImageSelected;

    /**
     * str is the value the adapter marks as initially selected and i is the theme passed to
     * Dialog. The dialog is already visible when the constructor returns.
     */
    public ImagePickerDialog(Context context, List<Image> list, String str, int i) {
        super(context, i);
        this.imageList = list;
        this.selectedValue = str;
        View inflate = LayoutInflater.from(context).inflate(R.layout.number_bar_cursor_color_dialog_layout, null);
        this.contentView = inflate;
        View view = this.contentView;
        TextView textView = (TextView) view.findViewById(R.id.name);
        textView.setText(CommonUtils.getAppString(R.string.choice_cursor_color));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.cursor_color_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        ColorAdapter colorAdapter = new ColorAdapter(this.imageList, this.selectedValue);
        RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.cursor_color_recycler);
        recyclerView2.setAdapter(colorAdapter);
        ((TextView) view.findViewById(R.id.sure)).setOnClickListener(new ImageConfirmClickListener(colorAdapter, this, context));
        // Full width (MATCH_PARENT, -1) and content height (WRAP_CONTENT, -2) for the inflated
        // view.
        addContentView(this.contentView, new WindowManager.LayoutParams(-1, -2));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // getWindow() can be null; in that case sizing, gravity and animation are all skipped, but
        // the dialog is still shown.
        WindowManager.LayoutParams layoutParams = window != null ? window.getAttributes() : null;
        if (layoutParams != null) {
            layoutParams.width = ScreenUtils.getScreenWidth(context);
            // 80 is Gravity.BOTTOM, pinning the sheet to the bottom edge.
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

    // Default-argument form: when bit 8 of the mask is set, the default dialog theme is used.
    public ImagePickerDialog(Context context, List list, String str, int i, int mask, DefaultConstructorMarker marker) {
        // Only the theme bit is checked; the other arguments pass through unchanged.
        this(context, list, str, (mask & 8) != 0 ? R.style.Theme_dialog : i);
    }
}
