/*
 * Fixes the picker to colour mode with type 1 and ignores name picks through an empty
 * onNameSelected, leaving onColorSelected to subclasses.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression;

import android.content.Context;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DrawBookSetBean;

import java.util.List;

/**
 * 聊天模式提示文字的颜色选择弹窗
 */
public abstract class TalkTipColorSetDialog extends PicColorSetDialog {

    public TalkTipColorSetDialog(Context context, List<String> colors, String selectedColor) {
        super(context, colors, selectedColor, 1);
    }

    @Override
    public void onNameSelected(DrawBookSetBean.NameListBean nameBean) {
    }
}
