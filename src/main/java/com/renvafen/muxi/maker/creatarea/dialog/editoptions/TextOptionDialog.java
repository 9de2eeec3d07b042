/*
 * Dialog with two option fields, each capped by an EditTextByteLimitWatcher that uses the given
 * maxBytes and limitMessage. Both the more and confirm buttons build a TEXT_DIFF OptionsBean from
 * the trimmed, non-blank fields. More passes it to onEditOptions whatever was filled in; confirm
 * passes it only when both fields are non-blank and shows a toast otherwise. Neither button
 * dismisses the dialog, so the caller closes it through dismissDialog; cancel dismisses it
 * directly.
 */
package com.renvafen.muxi.maker.creatarea.dialog.editoptions;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsItemBean;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 文字选项：填写两个选项（每项按字节数限制），确定生成文字选项，或进入编辑页添加更多选项
 */
public class TextOptionDialog extends Dialog {
    /**
     * The dialog has exactly two fields, and both buildOptions and the confirm check rely on them.
     */
    private final EditText[] optionEts = new EditText[2];
    private TextOptionListener listener;

    public TextOptionDialog(Context context, String limitMessage, int maxBytes) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.qc_maker_text_option_dialog);
        optionEts[0] = findViewById(R.id.text_option_first_et);
        optionEts[1] = findViewById(R.id.text_option_second_et);
        for (EditText optionEt : optionEts) {
            // The empty-state callback is left empty because confirm checks for blank fields
            // itself when tapped.
            optionEt.addTextChangedListener(new EditTextByteLimitWatcher(context, optionEt, maxBytes, limitMessage,
                    new EditTextByteLimitWatcher.EmptyStateListener() {
                        @Override
                        public void onEmptyStateChanged(boolean isEmpty) {
                        }
                    }));
        }
        findViewById(R.id.text_option_more_tv).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditOptions(buildOptions());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.text_option_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // trim makes whitespace-only input count as empty, matching buildOptions, which
                // skips such fields.
                if (TextUtils.isEmpty(optionEts[0].getText().toString().trim())
                        || TextUtils.isEmpty(optionEts[1].getText().toString().trim())) {
                    ToastUtils.show(getContext(), CommonUtils.getAppString(R.string.qc_maker_text_option_empty));
                } else if (listener != null) {
                    listener.onConfirm(buildOptions());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.text_option_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /** 已填写的选项组成文字选项 */
    private OptionsBean buildOptions() {
        // Fresh ids are requested from generateId on each call, and each item is linked to this
        // bean through optionsId. If only the first field holds "Yes", the bean gets one item.
        OptionsBean optionsBean = new OptionsBean(CommonUtils.generateId(), OptionsBean.TEXT_DIFF);
        for (EditText optionEt : optionEts) {
            String title = optionEt.getText().toString().trim();
            if (!TextUtils.isEmpty(title)) {
                optionsBean.addOptionsItem(new OptionsItemBean(title, CommonUtils.generateId(), optionsBean.optionsId));
            }
        }
        return optionsBean;
    }

    public void setListener(TextOptionListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    public interface TextOptionListener {
        void onEditOptions(OptionsBean optionsBean);

        void onConfirm(OptionsBean optionsBean);
    }
}
