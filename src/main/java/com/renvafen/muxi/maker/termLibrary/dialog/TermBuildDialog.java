/*
 * Dialog that creates a new term or edits an existing one, and shows itself as soon as it is
 * built. The constructor inflates the layout, prefills it from term when one is given and installs
 * input filters. It then passes the root view to bindListeners, which wires the clear icon, focus,
 * touch and both buttons. On confirm, the dialog checks the fields and hands a TermValueBean to
 * the setOnSaveListener callback, with true for a new term and false for an edit.
 */
package com.renvafen.muxi.maker.termLibrary.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysion.watcher.TextWatcherAdapter;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.values.TermValueBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.ValuesBean;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.KeyboardUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.ByteLengthInputFilter;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EmojiInputFilter;

/**
 * The unchecked cast in getOnSaveListener narrows the stored wildcard function type to concrete
 * argument types.
 */
@SuppressWarnings("unchecked")
public final class TermBuildDialog extends Dialog {
    /**
     * Term being edited, or null when the dialog creates a new term; on confirm it is updated in
     * place.
     */
    private TermValueBean term;
    private View contentView;
    /**
     * Receives the saved term, plus true for a new term or false for an edit. When it is null,
     * confirming still closes the dialog and still updates an edited term in place.
     */
    private Function2<? super TermValueBean, ? super Boolean, Unit> onSaveListener;

    /**
     * Default-argument entry point: bit 2 of mask swaps in R.style.Theme_dialog for themeResId,
     * and bit 4 swaps in null for term. For example, mask 6 ignores both passed values and opens a
     * new-term dialog with that style.
     */
    public TermBuildDialog(Context context, int themeResId, TermValueBean term, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? R.style.Theme_dialog : themeResId, (mask & 4) != 0 ? null : term);
    }

    public TermBuildDialog(Context context, int themeResId, TermValueBean term) {
        super(context, themeResId);
        this.term = term;
        View inflate = LayoutInflater.from(context).inflate(R.layout.term_built_dialog_layout, null);
        this.contentView = inflate;
        addContentView(this.contentView, new WindowManager.LayoutParams(-1, -2));
        View view = this.contentView;
        TermValueBean editingTerm = this.term;
        // Only an edit prefills the fields and switches the title; a new term keeps the layout's
        // defaults.
        if (editingTerm != null) {
            ((TextView) view.findViewById(R.id.title)).setText(CommonUtils.getAppString(R.string.editor_term));
            ((EditText) view.findViewById(R.id.term_name_edittext)).setText(editingTerm.getTermName());
            ((EditText) view.findViewById(R.id.term_short_introduce_edittext)).setText(editingTerm.getTermSimpleContent());
            ((EditText) view.findViewById(R.id.term_content_edittext)).setText(editingTerm.getTermContent());
            CheckBox termShowCheckBox = (CheckBox) view.findViewById(R.id.term_show_check_box);
            // termFirstShow is stored as an int flag where 1 means checked; any other value leaves
            // the box unchecked.
            termShowCheckBox.setChecked(editingTerm.getTermFirstShow() == 1);
        }
        // The filters are installed after the prefill, so text loaded from term is not run through
        // them. Each field blocks emoji and gets a ByteLengthInputFilter with a limit of 40, 60 or
        // 1998 and its own tip string.
        EditText editText = (EditText) view.findViewById(R.id.term_name_edittext);
        editText.setFilters(new InputFilter[]{new EmojiInputFilter(), new ByteLengthInputFilter(40, CommonUtils.getAppString(R.string.term_name_max_length_tips))});
        EditText editText2 = (EditText) view.findViewById(R.id.term_short_introduce_edittext);
        editText2.setFilters(new InputFilter[]{new EmojiInputFilter(), new ByteLengthInputFilter(60, CommonUtils.getAppString(R.string.input_term_short_introduce_tips))});
        EditText editText3 = (EditText) view.findViewById(R.id.term_content_edittext);
        editText3.setFilters(new InputFilter[]{new EmojiInputFilter(), new ByteLengthInputFilter(1998, CommonUtils.getAppString(R.string.term_explain_max_tips))});
        // Listeners are bound after the prefill, so setting the name does not run
        // ClearVisibilityListener. quick_clear keeps its layout visibility until the first edit.
        bindListeners(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The dialog shows itself here, so callers set the save listener on a dialog that is
        // already visible.
        show();
    }

    public final TermValueBean getTerm() {
        return this.term;
    }

    public final View getContentView() {
        return contentView;
    }

    public final Function2<TermValueBean, Boolean, Unit> getOnSaveListener() {
        return (Function2<TermValueBean, Boolean, Unit>) onSaveListener;
    }

    public final void setOnSaveListener(Function2<? super TermValueBean, ? super Boolean, Unit> onSaveListener) {
        this.onSaveListener = onSaveListener;
    }


    /**
     * Wires the interactive views under the inflated root. The button lambdas look fields up with
     * findViewById at click time, so they read the current text.
     */
    private void bindListeners(final View contentView) {
        EditText editText = (EditText) contentView.findViewById(R.id.term_name_edittext);
        TextWatcherAdapter nameWatcher = new TextWatcherAdapter();
        nameWatcher.onAfterTextChanged((Function1) new ClearVisibilityListener(contentView));
        editText.addTextChangedListener(nameWatcher);
        ((EditText) contentView.findViewById(R.id.term_name_edittext)).setOnFocusChangeListener(new NameFocusListener(contentView));
        ((ImageView) contentView.findViewById(R.id.quick_clear)).setOnClickListener(new ClearClickListener(contentView));
        // Touching empty space in the dialog drops focus from the fields and hides the keyboard.
        contentView.setOnTouchListener(new KeyboardHideListener(contentView));
        ((TextView) contentView.findViewById(R.id.term_cancel)).setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(contentView.getContext(), getContentView());
            cancel();
        });
        ((TextView) contentView.findViewById(R.id.term_sure)).setOnClickListener(v -> {
            EditText termNameEditText = (EditText) contentView.findViewById(R.id.term_name_edittext);
            Editable text = termNameEditText.getText();
            // The name and short introduction must each contain a non-whitespace character, or a
            // toast appears and the dialog stays open; the term content may be empty.
            if (StringsKt.trim((CharSequence) text).length() == 0) {
                ToastUtils.show(contentView.getContext(), CommonUtils.getAppString(R.string.input_term_name));
                return;
            }
            EditText termShortIntroduceEditText = (EditText) contentView.findViewById(R.id.term_short_introduce_edittext);
            Editable text2 = termShortIntroduceEditText.getText();
            if (StringsKt.trim((CharSequence) text2).length() == 0) {
                ToastUtils.show(contentView.getContext(), CommonUtils.getAppString(R.string.input_term_short_introduce));
                return;
            }
            EditText textView = (EditText) contentView.findViewById(R.id.term_name_edittext);
            // All three values are trimmed before saving, so "  foo " is stored as "foo".
            String termName = StringsKt.trim((CharSequence) textView.getText()).toString();
            EditText textView2 = (EditText) contentView.findViewById(R.id.term_short_introduce_edittext);
            String termSimpleContent = StringsKt.trim((CharSequence) textView2.getText()).toString();
            EditText textView3 = (EditText) contentView.findViewById(R.id.term_content_edittext);
            String termContent = StringsKt.trim((CharSequence) textView3.getText()).toString();
            TermValueBean term = getTerm();
            // Editing mutates the bean passed to the constructor, then reports it with false.
            if (term != null) {
                term.setTermName(termName);
                term.setTermContent(termContent);
                term.setTermSimpleContent(termSimpleContent);
                CheckBox termShowCheckBox = (CheckBox) contentView.findViewById(R.id.term_show_check_box);
                term.setTermFirstShow(termShowCheckBox.isChecked() ? 1 : 0);
                Function2<TermValueBean, Boolean, Unit> onSaveListener = getOnSaveListener();
                if (onSaveListener != null) {
                    onSaveListener.invoke(term, false);
                }
            } else {
                // A new term's first argument is the current count of
                // QcMakerConstant.sValuesBean.mTermValueBeans, e.g. 3 when three terms are held.
                // It is 0 when the holder or its list is null or empty.
                ValuesBean valuesBean = QcMakerConstant.sValuesBean;
                if (valuesBean != null && valuesBean.mTermValueBeans != null && !valuesBean.mTermValueBeans.isEmpty()) {

                    Function2<TermValueBean, Boolean, Unit> onSaveListener2 = getOnSaveListener();
                    // Without a listener, no bean is built and the input is discarded.
                    if (onSaveListener2 != null) {
                        TermValueBean termValueBean = new TermValueBean(valuesBean.mTermValueBeans.size(), termName, termContent, termSimpleContent, ((CheckBox) contentView.findViewById(R.id.term_show_check_box)).isChecked() ? 1 : 0);
                        onSaveListener2.invoke(termValueBean, true);
                    }
                } else {
                    Function2<TermValueBean, Boolean, Unit> onSaveListener3 = getOnSaveListener();
                    if (onSaveListener3 != null) {
                        TermValueBean termValueBean2 = new TermValueBean(0, termName, termContent, termSimpleContent, ((CheckBox) contentView.findViewById(R.id.term_show_check_box)).isChecked() ? 1 : 0);
                        onSaveListener3.invoke(termValueBean2, true);
                    }
                }
            }
            // Both buttons hide the keyboard before cancel, which goes on to dismiss.
            KeyboardUtils.hideKeyboard(contentView.getContext(), getContentView());
            cancel();
        });
    }

    /**
     * Overridden so every close path, including back press and a touch outside, hides the keyboard
     * before the window is removed.
     */
    @Override
    public void dismiss() {
        KeyboardUtils.hideKeyboard(this.getContext(), contentView);
        super.dismiss();
    }
}
