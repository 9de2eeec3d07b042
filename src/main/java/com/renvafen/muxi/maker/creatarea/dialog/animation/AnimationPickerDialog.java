/*
 * Builds and immediately shows a bottom-anchored dialog that lists the Detail entries of a
 * SimplePerformanceBean belonging to one expression id. The constructor keeps the ExpressionShow
 * entries whose expression list contains that id and maps each one to the first Detail with the
 * same index. The results feed an AnimationListAdapter laid out in a flexbox grid. Tapping an item
 * runs ItemSelectCallback, which hands the Detail to the callback set through setCallback and then
 * cancels the dialog; the close icon cancels through CloseClickListener. Because show() runs
 * inside the constructor, a caller's setCallback happens after the dialog is visible but before
 * any tap.
 */
package com.renvafen.muxi.maker.creatarea.dialog.animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.Detail;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ExpressionShow;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.SimplePerformanceBean;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.dialog.animation.adapter.AnimationListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AnimationPickerDialog extends Dialog {

    public static final Companion companion = new Companion(null);
    private View rootView;

    /**
     * Receives the chosen Detail; it stays null until setCallback is called, and in that case a
     * tap only closes the dialog. ItemSelectCallback ignores the Integer this function returns.
     */
    private Function1<? super Detail, Integer> callback;

    public AnimationPickerDialog(Context context, int id, SimplePerformanceBean bean, int expressionId) {
        super(context, id);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(bean, "simplePerformanceBean");
        // Inflated with no parent; its size comes from the layout params given to addContentView
        // below.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.pop_animation_dialog_layout, null);
        View rootView = this.rootView;
        List<Detail> data = new ArrayList<Detail>();
        Iterable<ExpressionShow> expressionShows = bean.getExpressionShow();
        // First pass, the filter: with expressionId 3, a show whose expressions are [1, 3] is kept
        // and one with [2] is dropped, in the order of getExpressionShow.
        Collection matchedShows = new ArrayList();
        for (Object element : expressionShows) {
            ExpressionShow it = (ExpressionShow) element;
            boolean bool = it.getExpressions().contains(Integer.valueOf(expressionId));
            if (bool) {
                matchedShows.add(element);
            }
        }
        Iterable matchedList = ((List) matchedShows);
        // Second pass: a linear search of bean.getDetail() per kept show takes the first Detail
        // with an equal index. Shows with no match are skipped, so data can be shorter than the
        // filtered list, and two shows with the same index add the same Detail twice.
        for (Object element : matchedList) {
            ExpressionShow show = (ExpressionShow) element;
            Iterable details = bean.getDetail();
            Object found = null;
            for (Object candidate : details) {
                Detail it = (Detail) candidate;
                boolean bool = it.getIndex() == show.getIndex();
                if (bool) {
                    found = candidate;
                    break;
                }
            }
            Detail detail = (Detail) found;
            if (detail != null) {
                data.add(detail);
            }
        }
        AnimationListAdapter adapter = new AnimationListAdapter(data);
        // The callback gets this dialog rather than the current callback value, so it reads the
        // callback at tap time and sees one set after construction.
        adapter.setOnItemSelected((Function1<? super Detail, Unit>) new ItemSelectCallback(rootView, this, bean, expressionId, context));
        RecyclerView animation_recycler = (RecyclerView) rootView.findViewById(R.id.animation_recycler);
        Intrinsics.checkExpressionValueIsNotNull(animation_recycler, "animation_recycler");
        // Flexbox wraps the items across rows instead of one scrolling column.
        animation_recycler.setLayoutManager(new FlexboxLayoutManager(context));
        RecyclerView animation_recycler2 = (RecyclerView) rootView.findViewById(R.id.animation_recycler);
        Intrinsics.checkExpressionValueIsNotNull(animation_recycler2, "animation_recycler");
        animation_recycler2.setAdapter(adapter);
        ((ImageView) rootView.findViewById(R.id.close_iv)).setOnClickListener(new CloseClickListener(rootView, this, bean, expressionId, context));
        View view = this.rootView;
        addContentView(view, new WindowManager.LayoutParams(-1, -2));
        Window dialogWindow = getWindow();
        // If the window or its attributes are null, width, gravity and animation are all skipped,
        // but the dialog is still shown.
        WindowManager.LayoutParams lp = dialogWindow != null ? dialogWindow.getAttributes() : null;
        if (lp != null) {
            // Width is set to the full screen width, and the attributes are written back before
            // the enter and exit animation is set.
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.gravity = 80;
            Window attrWindow = getWindow();
            if (attrWindow != null) {
                attrWindow.setAttributes(lp);
            }
            Window window = getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.dialogWindowBottomAnim);
            }
        }
        // Back press and outside touch cancel the dialog, just as the close icon and item taps do.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Callers get a visible dialog from the constructor and do not call show() themselves.
        show();
    }

    public final Function1<Detail, Integer> getCallback() {
        return (Function1<Detail, Integer>) this.callback;
    }

    public final void setCallback(Function1<? super Detail, Integer> callback) {
        this.callback = callback;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
