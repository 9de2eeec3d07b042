/*
 * Adapts AnimationListAdapter's item-selected hook, a Kotlin one-argument function, to
 * AnimationPickerDialog. invoke casts its argument to Detail, runs onDetailSelected and returns
 * Unit. onDetailSelected passes the Detail to the dialog's callback and then cancels the dialog.
 */
package com.renvafen.muxi.maker.creatarea.dialog.animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.view.View;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.Detail;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.SimplePerformanceBean;

final class ItemSelectCallback extends Lambda implements Function1 {
    ItemSelectCallback(View view, AnimationPickerDialog dialog, SimplePerformanceBean bean, int expressionId, Context context) {
        super(1);
        this.view = view;
        this.dialog = dialog;
        this.bean = bean;
        this.expressionId = expressionId;
        this.context = context;
    }

    @Override
    public Object invoke(Object item) {
        // A non-Detail argument fails here with ClassCastException.
        onDetailSelected((Detail) item);
        return Unit.INSTANCE;
    }

    public final void onDetailSelected(Detail detail) {
        Intrinsics.checkParameterIsNotNull(detail, "it");
        // The callback is read at tap time, so one set after the dialog was built is still used; a
        // null callback goes straight to cancel.
        Function1<Detail, Integer> callback = this.dialog.getCallback();
        if (callback != null) {
            Integer result = callback.invoke(detail);
        }
        // The dialog is cancelled whether or not a callback exists.
        this.dialog.cancel();
    }

    final View view;
    final AnimationPickerDialog dialog;
    final SimplePerformanceBean bean;
    final int expressionId;
    final Context context;
}
