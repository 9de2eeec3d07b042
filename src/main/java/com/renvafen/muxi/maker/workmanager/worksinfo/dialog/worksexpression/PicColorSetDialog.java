/*
 * Shows a five-column grid from PicSetAdapter, built either from colour strings or from name-list
 * entries together with the given type. The adapter's pick is routed to onColorSelected or
 * onNameSelected, which subclasses implement, and the dialog then dismisses. Both constructors
 * share init, which sets the content view before looking up the list, since findViewById finds
 * nothing until the layout is set.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DrawBookSetBean;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression.adapter.PicSetAdapter;

import java.util.List;

/**
 * 图片模式的颜色/名字框选择弹窗：选中后回调并关闭
 */
public abstract class PicColorSetDialog extends Dialog {

    public PicColorSetDialog(Context context, List<String> colors, String selectedColor, int type) {
        super(context, R.style.Theme_dialog);
        init(new PicSetAdapter(context, colors, selectedColor, type));
    }

    public PicColorSetDialog(Context context, List<DrawBookSetBean.NameListBean> names, DrawBookSetBean.NameListBean selected, int type) {
        super(context, R.style.Theme_dialog);
        init(new PicSetAdapter(context, names, selected, type));
    }

    private void init(PicSetAdapter adapter) {
        setContentView(R.layout.qc_maker_pic_color_set_dialog);
        RecyclerView colorRv = findViewById(R.id.pic_color_set_rv);
        colorRv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        // Each pick calls the subclass hook before dismiss, so the hook runs while the dialog is
        // still showing.
        adapter.setOnSelectListener(new PicSetAdapter.PicSelectListener() {
            @Override
            public void onTalkSelected(DrawBookSetBean.NameListBean selectTalk) {
                onNameSelected(selectTalk);
                dismiss();
            }

            @Override
            public void onColorSelected(String selectedColor) {
                // The qualified call reaches the dialog's own abstract method; inside the
                // listener, the listener's method of the same name would otherwise be called.
                PicColorSetDialog.this.onColorSelected(selectedColor);
                dismiss();
            }
        });
        colorRv.setAdapter(adapter);
    }

    public abstract void onNameSelected(DrawBookSetBean.NameListBean nameBean);

    public abstract void onColorSelected(String color);
}
