/*
 * Reply input dialog that shows itself as soon as it is constructed, with a window as wide as the
 * screen and as tall as its content. The hint is the reply string followed by the nickname and a
 * colon, and the field starts with any saved draft. The send button passes non-empty text to the
 * listener from setOnSendListener, then cancels the dialog; the cancel listener hides the
 * keyboard.
 */
package com.renvafen.muxi.main.self.systemmessage.comment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.KeyboardUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.main.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 回复评论的输入框，未发出的草稿取自 SAVE_COMMENT
 */
public final class ReplyCommentDialog extends Dialog {
    private final View contentView;
    private Function1<? super String, Unit> onSendListener;

    public ReplyCommentDialog(String nickname, final Context context) {
        super(context, R.style.FullScreenDialog2);
        contentView = LayoutInflater.from(context).inflate(R.layout.message_reply_comment_dialog_layout, null);
        addContentView(contentView, new WindowManager.LayoutParams(-1, -2));
        final EditText replyContent = (EditText) contentView.findViewById(R.id.reply_content);
        // Focus is requested during construction so the field already has input focus when the
        // dialog appears.
        replyContent.setFocusable(true);
        replyContent.setFocusableInTouchMode(true);
        replyContent.requestFocus();
        replyContent.setHint(CommonUtils.getAppString(R.string.reply) + nickname + "：");
        // The same name serves as both the preferences file and the key. A non-empty draft fills
        // the field with the caret at its end, so typing continues the draft.
        String draft = BaseApplication.getContext().getSharedPreferences("SAVE_COMMENT", 0).getString("SAVE_COMMENT", "");
        if (draft != null && draft.length() > 0) {
            replyContent.setText(draft);
            replyContent.setSelection(draft.length());
        }
        ((TextView) contentView.findViewById(R.id.send_reply)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                CharSequence content = replyContent.getText();
                // Empty text sends nothing and leaves the dialog open, but the click is still
                // tracked.
                if (content == null || content.length() == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (onSendListener != null) {
                    onSendListener.invoke(content.toString());
                }
                // The dialog is cancelled rather than dismissed so the cancel listener runs and
                // hides the keyboard.
                ReplyCommentDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                KeyboardUtils.hideKeyboard(context, contentView);
            }
        });
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.gravity = 80;
                lp.width = ScreenUtils.getScreenWidth(context);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.softInputMode = 4;
            }
        }
        // Because the constructor already shows the dialog, callers attach the send listener
        // afterwards. The click handler reads the field only when send is tapped, so a listener
        // set later still takes effect.
        show();
    }

    public final void setOnSendListener(Function1<? super String, Unit> listener) {
        this.onSendListener = listener;
    }
}
