package com.renvafen.muxi.maker.creatarea.dialog.animation;

import a.f.b.j;
import a.f.b.k;
import a.t;

import android.content.Context;
import android.view.View;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.Detail;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.SimplePerformanceBean;

final class ItemSelectCallback extends k implements a.f.a.b_2 {
    ItemSelectCallback(View view, AnimationPickerDialog dialog, SimplePerformanceBean bean, int expressionId, Context context) {
        super(1);
        this.view = view;
        this.dialog = dialog;
        this.bean = bean;
        this.expressionId = expressionId;
        this.context = context;
    }

    @Override
    public Object a(Object item) {
        onDetailSelected((Detail) item);
        return t.a;
    }

    public final void onDetailSelected(Detail detail) {
        j.b(detail, "it");
        a.f.a.b_2<Detail, Integer> callback = this.dialog.getCallback();
        if (callback != null) {
            Integer result = callback.a(detail);
        }
        this.dialog.cancel();
    }

    final View view;
    final AnimationPickerDialog dialog;
    final SimplePerformanceBean bean;
    final int expressionId;
    final Context context;
}
