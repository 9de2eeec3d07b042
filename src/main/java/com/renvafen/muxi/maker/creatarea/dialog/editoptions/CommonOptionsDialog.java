/*
 * Dialog with a title, either read-only text or an editable field, and cancel and confirm buttons.
 * The constructor fixes the content and mode, while the setters store the hint, button texts,
 * colors and listener. onCreate reads all of these when the dialog is first created, so they must
 * be set before it is shown. Both buttons dismiss the dialog before calling the listener. Confirm
 * passes the field's current text in edit mode, or the original content otherwise.
 */
package com.renvafen.muxi.maker.creatarea.dialog.editoptions;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 通用的提示/输入弹窗: 标题、提示内容或一个输入框(限定字节数)、取消和确定
 */
public class CommonOptionsDialog extends Dialog {
    private final String title;
    private final String content;
    private final boolean editable;
    private final String limitMessage;
    private final int maxBytes;
    private String hint;
    private String negativeText;
    private String positiveText;
    private CommonOptionsListener listener;
    private int contentTextColor;
    private int confirmColor;

    public CommonOptionsDialog(Context context, String title, String content, boolean editable) {
        // Short form: maxBytes 0 means no byte-limit watcher is attached.
        this(context, title, content, editable, null, 0);
    }

    public CommonOptionsDialog(Context context, String title, String content, boolean editable, String limitMessage, int maxBytes) {
        super(context);
        this.title = title;
        this.content = content;
        this.editable = editable;
        this.limitMessage = limitMessage;
        this.maxBytes = maxBytes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_maker_common_options_dialog);
        ((TextView) findViewById(R.id.common_options_title_tv)).setText(title);
        TextView contentTv = (TextView) findViewById(R.id.common_options_content_tv);
        // 0 means the color was never set, so the layout's own color stays.
        if (contentTextColor != 0) {
            contentTv.setTextColor(contentTextColor);
        }
        final EditText contentEt = (EditText) findViewById(R.id.common_options_content_et);
        final TextView positiveTv = (TextView) findViewById(R.id.common_options_positive_tv);
        TextView negativeTv = (TextView) findViewById(R.id.common_options_negative_tv);
        if (editable) {
            contentTv.setVisibility(View.GONE);
            contentEt.setText(content);
            contentEt.setHint(hint);
            // Without a positive maxBytes no watcher is added, so confirm also stays enabled on
            // empty input.
            if (maxBytes > 0) {
                contentEt.addTextChangedListener(new EditTextByteLimitWatcher(getContext(), contentEt, maxBytes, limitMessage,
                        new EditTextByteLimitWatcher.EmptyStateListener() {
                            @Override
                            public void onEmptyStateChanged(boolean isEmpty) {
                                // Confirm is turned off whenever the watcher reports the field
                                // empty and back on when it is not.
                                positiveTv.setEnabled(!isEmpty);
                            }
                        }));
            }
        } else {
            contentEt.setVisibility(View.GONE);
            contentTv.setText(content);
        }
        // A null text keeps the layout's default button label.
        if (negativeText != null) {
            negativeTv.setText(negativeText);
        }
        if (positiveText != null) {
            positiveTv.setText(positiveText);
        }
        if (confirmColor != 0) {
            positiveTv.setTextColor(confirmColor);
        }
        positiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // In read-only mode the listener gets back the constructor's content
                    // unchanged.
                    listener.onConfirm(editable ? contentEt.getText().toString() : content);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        negativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Unlike the other setters this one does not return the dialog, so it cannot be chained.
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    public CommonOptionsDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public CommonOptionsDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public CommonOptionsDialog setConfirmColor(int color) {
        this.confirmColor = color;
        return this;
    }

    public CommonOptionsDialog setContentTextColor(int color) {
        this.contentTextColor = color;
        return this;
    }

    public void setListener(CommonOptionsListener listener) {
        this.listener = listener;
    }

    public interface CommonOptionsListener {
        void onConfirm(String content);

        void onCancel();
    }
}
