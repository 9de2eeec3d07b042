package com.renvafen.muxi.maker.stringlibrary.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomStringBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.ValuesBean;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.KeyboardUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.ByteLengthInputFilter;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EmojiInputFilter;

public final class StringEditDialog extends Dialog {

    private View rootView;
    private CustomStringBean bean2;

    public StringEditDialog(Context context, int theme, CustomStringBean bean2, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? R.style.Theme_dialog : theme, (mask & 4) != 0 ? null : bean2);
    }

    public StringEditDialog(Context context, int theme, CustomStringBean bean2) {
        super(context, theme);
        this.bean2 = bean2;


        rootView = LayoutInflater.from(context).inflate(R.layout.string_bulit_dialog_layout, null);
        addContentView(rootView, new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (bean2 != null) {
            TextView title = rootView.findViewById(R.id.title);
            title.setText(CommonUtils.getAppString(R.string.editor_string));
            EditText editText = rootView.findViewById(R.id.string_name);
            editText.setText(bean2.keyName);
        }

        EditText editText = rootView.findViewById(R.id.string_name);
        editText.setFilters(new InputFilter[]{new EmojiInputFilter(), new ByteLengthInputFilter(40, CommonUtils.getAppString(R.string.string_max_tips))});

        bindListeners(rootView);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();

    }

    @Override
    public void dismiss() {
        KeyboardUtils.hideKeyboard(getContext(), rootView);
        super.dismiss();
    }

    public CustomStringBean getBean2() {
        return bean2;
    }

    public Function2<CustomStringBean, Boolean, Unit> getCallback() {
        return (Function2<CustomStringBean, Boolean, Unit>) bean;
    }

    public void setCallback(Function2<? super CustomStringBean, ? super Boolean, Unit> callback) {
        this.bean = callback;
    }

    private Function2<? super CustomStringBean, ? super Boolean, Unit> bean;

    private void bindListeners(final View root) {

        EditText editText = root.findViewById(R.id.string_name);

        com.cysion.watcher.TextChangeWatcher watcher = new com.cysion.watcher.TextChangeWatcher();
        watcher.setTextChangedListener(new ClearVisibilityListener(root));
        editText.addTextChangedListener(watcher);

        editText.setOnFocusChangeListener(new ClearFocusListener(root));


        ImageView imageView = root.findViewById(R.id.quick_clear);
        imageView.setOnClickListener(new ClearTextClickListener(root));

        root.setOnTouchListener(new EditTouchListener(root));


        TextView textView = rootView.findViewById(R.id.term_cancel);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(root.getContext(), root);
                StringEditDialog.this.cancel();
            }
        });

        TextView sure = rootView.findViewById(R.id.term_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = root.findViewById(R.id.string_name);

                if (StringsKt.trim((CharSequence) editText.getText()).length() == 0) {
                    ToastUtils.show(root.getContext(),CommonUtils.getAppString(R.string.inut_string));
                    return;
                }
                String name = StringsKt.trim((CharSequence) editText.getText()).toString();

                CustomStringBean bean = bean2;
                if (bean == null) {
                    ValuesBean valuesBean = QcMakerConstant.sValuesBean;
                    if (valuesBean != null && valuesBean.mCustomStringBeans != null && !valuesBean.mCustomStringBeans.isEmpty()) {
                        if (getCallback() != null) {
                            getCallback().invoke(new CustomStringBean(QcMakerConstant.sValuesBean.mCustomStringBeans.size(), name), true);
                        }
                    } else if (getCallback() != null) {
                        getCallback().invoke(new CustomStringBean(0, name), true);
                    }
                } else {
                    bean.keyName = name;
                    if (getCallback() != null) {
                        getCallback().invoke(bean, false);
                    }
                }

                KeyboardUtils.hideKeyboard(root.getContext(), root);
                StringEditDialog.this.cancel();
            }
        });


    }
}
