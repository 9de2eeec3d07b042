/*
 * Shows a bottom-anchored comment input dialog that opens itself as soon as it is constructed. The
 * constructor fills the text box from a hint and a draft kept under a preference key, caps input
 * length, wires the send button to an optional callback, recolours that button as the text
 * changes, and sets the window to full width with the keyboard shown. Because show() runs inside
 * the constructor, callers set the send callback afterwards; the click handler reads it only when
 * the button is pressed. Cancelling or dismissing hides the keyboard.
 */
package com.renvafen.muxi.detail.comment.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cysion.text.SimpleTextWatcher;
import com.renvafen.muxi.commonbase.utils.PrefsDelegate;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.KeyboardUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.detail.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CommentInputDialog extends Dialog {
    /**
     * Property reference handed to the draft store as the property being read in getSaveContent.
     */
    static final KProperty[] propertyDelegates = {(KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(CommentInputDialog.class), "saveContent", "getSaveContent()Ljava/lang/String;"))};
    private final View contentView;
    /**
     * Draft store built with the key SAVE_COMMENT and an empty default; in this class it is only
     * read, through getSaveContent.
     */
    private final PrefsDelegate draftStore;
    private final boolean prefillEnabled;
    private final String hint;
    private final String userName;
    private Function1<? super String, Unit> sendCallback;

    public CommentInputDialog(final Context context, String userName, boolean prefillEnabled, String hintMsg) {
        super(context, R.style.FullScreenDialog2);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        Intrinsics.checkParameterIsNotNull(hintMsg, "hintMsg");
        this.userName = userName;
        this.prefillEnabled = prefillEnabled;
        this.hint = hintMsg;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.message_reply_comment_dialog_layout_black, null);
        Intrinsics.checkExpressionValueIsNotNull(dialogView, "LayoutInflater.from(cont…ialog_layout_black, null)");
        this.contentView = dialogView;
        this.draftStore = new PrefsDelegate<>("SAVE_COMMENT", "");
        addContentView(this.contentView, new WindowManager.LayoutParams(-1, -2));
        EditText replyContentEt = (EditText) findViewById(R.id.reply_content);
        Intrinsics.checkExpressionValueIsNotNull(replyContentEt, "reply_content");
        replyContentEt.setFocusable(true);
        EditText replyContentEt2 = (EditText) findViewById(R.id.reply_content);
        Intrinsics.checkExpressionValueIsNotNull(replyContentEt2, "reply_content");
        replyContentEt2.setFocusableInTouchMode(true);
        ((EditText) findViewById(R.id.reply_content)).requestFocus();
        EditText replyContentEt3 = (EditText) findViewById(R.id.reply_content);
        Intrinsics.checkExpressionValueIsNotNull(replyContentEt3, "reply_content");
        // With a name, the hint reads as the reply prefix plus that name and a full-width colon;
        // an empty name falls back to the hint text.
        replyContentEt3.setHint(userName.length() > 0 ? CommonUtils.getAppString(R.string.reply) + userName + "：" : this.hint);
        if ((userName.length() == 0) && this.prefillEnabled) {
            // A saved draft starting with '#' is reused as is when it matches the hint; otherwise the hint is put in front of it
            String newContent = (getSaveContent().length() == 0) ? this.hint : (getSaveContent().charAt(0) == '#') ? StringsKt.contains((CharSequence) getSaveContent(), (CharSequence) this.hint, false) ? getSaveContent() : this.hint : this.hint + getSaveContent();
            EditText replyContentEt4 = (EditText) findViewById(R.id.reply_content);
            Intrinsics.checkExpressionValueIsNotNull(replyContentEt4, "reply_content");
            replyContentEt4.setText(Editable.Factory.getInstance().newEditable(newContent));
            EditText replyContentEt5 = (EditText) findViewById(R.id.reply_content);
            EditText replyContentEt6 = (EditText) findViewById(R.id.reply_content);
            Intrinsics.checkExpressionValueIsNotNull(replyContentEt6, "reply_content");
            // Moving the cursor to the end lets typing continue after the prefilled text.
            replyContentEt5.setSelection(replyContentEt6.getText().length());
        } else {
            // Replying to a named user, or with prefill off, only restores a non-blank draft and
            // never adds the hint.
            restoreDraft();
        }
        EditText replyContentEt7 = (EditText) findViewById(R.id.reply_content);
        Intrinsics.checkExpressionValueIsNotNull(replyContentEt7, "reply_content");
        // Caps typed text at 166 characters.
        replyContentEt7.setFilters(new InputFilter[]{new InputFilter.LengthFilter(166)});
        ((TextView) findViewById(R.id.send_reply)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                EditText replyContentEt = (EditText) CommentInputDialog.this.findViewById(R.id.reply_content);
                Intrinsics.checkExpressionValueIsNotNull(replyContentEt, "reply_content");
                CharSequence content = replyContentEt.getText();
                // An empty box leaves the dialog open and only records the click.
                if (!(content != null && content.length() != 0)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // A missing callback still closes the dialog, so the typed text goes nowhere.
                Function1<String, Unit> callback = CommentInputDialog.this.getSendCallback();
                if (callback != null) {
                    EditText replyContentEt2 = (EditText) CommentInputDialog.this.findViewById(R.id.reply_content);
                    Intrinsics.checkExpressionValueIsNotNull(replyContentEt2, "reply_content");
                    callback.invoke(replyContentEt2.getText().toString());
                }
                // Cancelling triggers the cancel listener below and then dismisses the dialog.
                CommentInputDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        EditText replyContentEt8 = (EditText) findViewById(R.id.reply_content);
        Intrinsics.checkExpressionValueIsNotNull(replyContentEt8, "reply_content");
        SimpleTextWatcher textWatcher = new SimpleTextWatcher();
        // Recolours the send button after each edit, one colour resource when the box is empty and
        // another when it holds text; a null Editable changes nothing.
        final class SendButtonColorListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object p1) {
                updateSendColor((Editable) p1);
                return Unit.INSTANCE;
            }

            public final void updateSendColor(Editable editable) {
                if (editable != null) {
                    ((TextView) CommentInputDialog.this.findViewById(R.id.send_reply)).setTextColor(CommonUtils.getColorRes(editable.length() <= 0 ? R.color.color_DBDBDB : R.color.color_4B85FF));
                }
            }

            SendButtonColorListener() {
                super(1);
            }
        }

        textWatcher.setAfterTextChanged((Function1) new SendButtonColorListener());
        // Added after the prefill above, so the initial text does not fire this watcher and the
        // button keeps the layout's colour until the first edit.
        replyContentEt8.addTextChangedListener((TextWatcher) textWatcher);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Runs on back presses, outside touches and the send button's cancel(), hiding the
        // keyboard each time.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                KeyboardUtils.hideKeyboard(context, CommentInputDialog.this.getContentView());
            }
        });
        Window window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        WindowManager.LayoutParams lp = window.getAttributes();
        // Gravity 80 is Gravity.BOTTOM, and softInputMode 4 asks for the keyboard to be visible
        // when the window gets focus.
        if (lp != null) {
            lp.gravity = 80;
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.softInputMode = 4;
        }
        // The dialog appears as soon as it is built; no separate show call is needed.
        show();
    }

    /**
     * Default-argument entry point: only the 8 bit of the mask is checked, and userName and
     * prefillEnabled pass through unchanged.
     */
    public CommentInputDialog(Context context, String userName, boolean prefillEnabled, String hintMsg, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 8 marks the hint as omitted, which falls back to the default comment hint
        this(context, userName, prefillEnabled, (defaultsMask & 8) != 0 ? CommonUtils.getAppString(R.string.comment_hint_content) : hintMsg);
    }

    public final View getContentView() {
        return this.contentView;
    }

    public final Function1<String, Unit> getSendCallback() {
        return (Function1<String, Unit>) this.sendCallback;
    }

    public final void setSendCallback(Function1<? super String, Unit> function1) {
        this.sendCallback = function1;
    }

    /**
     * Loads the draft into the box with the cursor at its end; a blank draft leaves the current
     * text untouched.
     */
    public final void restoreDraft() {
        if (!StringsKt.isBlank((CharSequence) getSaveContent())) {
            ((EditText) findViewById(R.id.reply_content)).setText((CharSequence) getSaveContent());
            ((EditText) findViewById(R.id.reply_content)).setSelection(getSaveContent().length());
        }
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before the window goes away, on every dismiss path, including the one
        // that follows cancel().
        KeyboardUtils.hideKeyboard(getContext(), this.contentView);
        super.dismiss();
    }

    /**
     * Reads the draft from the store, passing the class's single property reference.
     */
    private final String getSaveContent() {
        return (String) draftStore.getValue(this, propertyDelegates[0]);
    }
}
