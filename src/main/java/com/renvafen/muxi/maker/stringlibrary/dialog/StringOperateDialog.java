/*
 * Builds and shows a bottom-anchored dialog in which the user edits the string value of a
 * SetString command. The constructor inflates the layout, attaches input filters, fills the name
 * label and content from the global custom-string list, then wires listeners and shows the dialog
 * at once, so setCallback can only run on an already visible dialog. Name, add-string and
 * add-value taps are only forwarded to the callback. The confirm button writes the trimmed content
 * back into setString and closes. notifySureBackground recolors the confirm button after each
 * populate and on every content change.
 */
package com.renvafen.muxi.maker.stringlibrary.dialog;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetString;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomStringBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.ValuesBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.KeyboardUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.ByteLengthInputFilter;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EmojiInputFilter;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanEditText;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanTextHelper;

import java.util.Iterator;
import java.util.List;

/**
 * describe：字符串操作Dialog
 **/

public final class StringOperateDialog {
    /**
     * Single shared instance; Companion has no members of its own.
     */
    public static final Companion companion = new Companion(null);

    public SetString getSetString() {
        return setString;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Inflated once in the constructor; every view lookup in this class goes through it, directly
     * or via the root parameter that holds the same view.
     */
    private View rootView;
    private Context context;
    /**
     * The command being edited; the confirm button changes its argv in place, and getSetString
     * returns this same object.
     */
    private SetString setString;
    private Dialog dialog;

    /**
     * 字符串回调
     */
    private StringOperateCallback callback;

    /**
     * 构造函数
     */
    public StringOperateDialog(Context context, SetString setString) {
        this.context = context;
        this.setString = setString;

        // The dialog's own context is used for inflation below, so the layout is inflated under
        // the dialog theme.
        dialog = new Dialog(this.context, R.style.Theme_dialog);
        // Inflated with a null parent, so its size comes from the layout params passed to
        // addContentView.
        rootView = LayoutInflater.from(dialog.getContext()).inflate(R.layout.string_operate_dialog_layout, null);
        // Filters are attached before populate writes content, and listeners after it, so the
        // content watcher is not yet present during populate; populate recolors the button itself.
        initEditContentText(rootView);
        // Passing true lets populate copy the stored value into the content box.
        populate(setString, true);
        bindListeners(rootView);


        dialog.addContentView(rootView, new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Widens the window to the screen width, pins it to the bottom and applies the bottom
        // animation style; skipped if the window or its attributes are null.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.width = ScreenUtils.getScreenWidth(dialog.getContext());
                lp.gravity = Gravity.BOTTOM;
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
            }
        }
        // Shown inside the constructor, before any callback can be set.
        dialog.show();
    }


    /**
     * 初始化输入框
     */
    private void initEditContentText(View root) {
        SpanEditText editText = root.findViewById(R.id.string_content);
        // Emoji filter first, then the length filter with a 1000 limit and the tip string as its
        // message.
        editText.setFilters(new InputFilter[]{new EmojiInputFilter(), new ByteLengthInputFilter(1000, CommonUtils.getAppString(R.string.string_content_max_tips))});
    }

    /**
     * 设置回调
     */
    public void setCallback(StringOperateCallback stringOperateCallBack) {
        this.callback = stringOperateCallBack;
    }

    private void bindListeners(final View root) {
        EditText editText = root.findViewById(R.id.string_content);
        com.cysion.text.SimpleTextWatcher watcher = new com.cysion.text.SimpleTextWatcher();
        // Every content change recolors the confirm button.
        watcher.setAfterTextChanged(new ContentChangeCallback(root));
        editText.addTextChangedListener(watcher);

        // Touching the root outside its child views moves focus to the root and hides the
        // keyboard.
        root.setOnTouchListener(new OperateTouchListener(root)); //点击空白处隐藏键盘

        ImageView close = rootView.findViewById(R.id.close_iv);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(root.getContext(), rootView);
                // cancel also dismisses the dialog, after running any cancel listener.
                dialog.cancel();
            }
        });

        // The three taps below are only forwarded; with no callback set they do nothing.
        TextView stringName = rootView.findViewById(R.id.string_name);
        stringName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onStringNameClick();
                }
            }
        });

        LinearLayout addStringLayout = rootView.findViewById(R.id.add_string_layout);
        addStringLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAddString();
                }
            }
        });

        LinearLayout addValueLayout = rootView.findViewById(R.id.add_value_layout);
        addValueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAddValue();
                }
            }
        });

        TextView sure = rootView.findViewById(R.id.sure_operate);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView txtName = root.findViewById(R.id.string_name);
                // Blank name or whitespace-only content only hides the keyboard and keeps the
                // dialog open, the same condition that leaves the button in its second color.
                if (StringsKt.isBlank(txtName.getText()) || StringsKt.isBlank(StringsKt.trim((CharSequence) ((SpanEditText) root.findViewById(R.id.string_content)).getText()))) {
                    KeyboardUtils.hideKeyboard(root.getContext(), root);
                } else {
                    SpanEditText spanEditText = root.findViewById(R.id.string_content);//去掉span标签
                    // Done before the text is read below, so the assigned value is taken after the
                    // spans are unwrapped.
                    SpanTextHelper.unwrapSpans(spanEditText);

                    // The operator code is set before the operand is assigned, so onSure sees both
                    // changes.
                    setString.getArgv().getMVarOperator().operators = 4;
                    SpanEditText editText = root.findViewById(R.id.string_content);
                    // Stores the trimmed content, e.g. "  hi " becomes "hi".
                    setString.getArgv().assignmentVarOperated(14, StringsKt.trim((CharSequence) editText.getText()).toString());
                    if (callback != null) {
                        // onSure runs before the dialog closes, while rootView is still attached.
                        callback.onSure();
                    }

                    KeyboardUtils.hideKeyboard(root.getContext(), rootView);
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * When bit 2 of i3 is set, i2 is reset to 0 before delegating; obj is ignored.
     * insertValue(int) passes mask 2, so i2 is always 0 there.
     */
    public static void insertValue(StringOperateDialog owner, int i, int i2, int i3, Object obj) {
        if ((i3 & 2) != 0) {
            i2 = 0;
        }
        owner.insertValue(i, i2);
    }

    /**
     * 插入变量
     */
    public final void insertValue(int i, int i2) {
        SpanEditText editText = rootView.findViewById(R.id.string_content);
        Editable editable = editText.getText();
        // Works on the live Editable of the content box; any change made to it passes through the
        // content watcher and recolors the button.
        SpanTextHelper.insertTag(editable, i, i2);
    }

    /**
     * 填充界面
     */
    public static void populate(StringOperateDialog owner, SetString setString, boolean z, int i, Object obj) {
        // Same mask scheme: bit 2 forces z to false, so populate(SetString) never copies the
        // stored value.
        if ((i & 2) != 0) {
            z = false;
        }
        owner.populate(setString, z);
    }

    @SuppressLint({"SetTextI18n"})
    public final void populate(SetString setString, boolean z) {
        Intrinsics.checkParameterIsNotNull(setString, "setString");
        final View root = rootView;
        // If the global values, its custom-string list or a match is missing, the label and
        // content keep their current text, but the button is still recolored.
        ValuesBean valuesBean = QcMakerConstant.sValuesBean;
        if (valuesBean != null) {
            List<CustomStringBean> beans = valuesBean.mCustomStringBeans;
            if (beans != null) {
                Sequence<CustomStringBean> sequence = CollectionsKt.asSequence(beans);
                if (sequence != null) {
                    Iterator<CustomStringBean> iterator = sequence.iterator();

                    // first custom string whose index matches the operated variable
                    CustomStringBean bean;
                    boolean matched;
                    // Linear scan for the first bean whose index equals varOperate.val parsed as
                    // an integer; a null varOperate or val never matches. Example: val "3" matches
                    // the bean with index 3. parseInt throws NumberFormatException for a
                    // non-numeric val.
                    do {
                        if (!iterator.hasNext()) {
                            bean = null;
                            break;
                        }

                        bean = iterator.next();
                        int index = bean.index;
                        QcVariable varOperate = setString.getArgv().getMVarOperator().varOperate;
                        matched = varOperate != null && varOperate.val != null && index == Integer.parseInt(varOperate.val);

                    } while (!matched);

                    if (bean != null) {
                        TextView txtName = root.findViewById(R.id.string_name);
                        // Label is "字符串", the formatted index, ": " and keyName;
                        // notifySureBackground treats any non-blank label as a chosen name.
                        txtName.setText("字符串" + SpanTextHelper.instance.formatIndex(bean.index) + ": " + bean.keyName);

                        // Content is overwritten only when z is true and varOperated exists;
                        // varOperated is dereferenced only inside this branch.
                        if (z & ((setString.getArgv().getMVarOperator().varOperated != null ? true : false))) {
                            SpanEditText spanEditText = root.findViewById(R.id.string_content);
                            String str = setString.getArgv().getMVarOperator().varOperated.val;
                            Intrinsics.checkExpressionValueIsNotNull(str, "setString.argv.mVarOperator.varOperated.`val`");
                            // Rebuilds the spannable text from the stored value; setText runs it
                            // through the filters set in initEditContentText.
                            spanEditText.setText(SpanTextHelper.buildSpannable$default(str, null, false, 6, null));
                        }
                    }
                }
            }
        }
        // Runs even when nothing matched, so the button color always matches the current views.
        notifySureBackground(root);
    }

    /**
     * 是否需要点亮
     */
    public final void notifySureBackground(View $this$notifySureBackground) {
        // Takes the root as a parameter, so any view holding the three ids works. Uses the first
        // color only when the name label is non-blank and the trimmed content is non-blank; e.g.
        // content "  " trims to empty and gives the second color.
        Intrinsics.checkParameterIsNotNull($this$notifySureBackground, "$this$notifySureBackground");
        TextView sure = $this$notifySureBackground.findViewById(R.id.sure_operate);

        TextView txtName = $this$notifySureBackground.findViewById(R.id.string_name);
        Intrinsics.checkExpressionValueIsNotNull(txtName, "string_name");
        boolean flag = !StringsKt.isBlank(txtName.getText());

        SpanEditText editText = $this$notifySureBackground.findViewById(R.id.string_content);
        Intrinsics.checkExpressionValueIsNotNull(editText, "string_content");
        boolean z = flag & (!StringsKt.isBlank(StringsKt.trim((CharSequence) editText.getText())));
        int colorResId = z ? R.color.color_4B85FF : R.color.color_CFD6DD;
        sure.setBackgroundColor(CommonUtils.getColorRes(colorResId));


    }

    /**
     * Same as insertValue(i, 0).
     */
    public final void insertValue(int i) {
        insertValue(this, i, 0, 2, null);
    }

    @SuppressLint({"SetTextI18n"})
    public final void populate(SetString setString) {
        // Updates only the label and the button; the content box is left alone because the mask
        // forces z to false.
        populate(this, setString, false, 2, null);
    }

    /**
     * Content watcher callback; keeps root so the recolor targets the same view tree the watcher
     * was attached to.
     */
    private final class ContentChangeCallback extends Lambda<Unit> implements Function1<Editable, Unit> {
        private final View root;

        @Override
        public Unit invoke(Editable editable) {
            onContentChanged(editable);
            return Unit.INSTANCE;
        }

        public final void onContentChanged(Editable editable) {
            StringOperateDialog.this.notifySureBackground(root);
        }

        ContentChangeCallback(View root) {
            // Arity 1, matching the single Editable argument.
            super(1);
            this.root = root;
        }
    }

    /**
     * Static accessors for the private root view and callback.
     */
    public static final View getContentView(final StringOperateDialog $this$contentView) {
        return $this$contentView.rootView;
    }

    public static final StringOperateCallback getCallback(final StringOperateDialog $this$arg) {
        return $this$arg.callback;
    }

    /**
     * 字符串回调接口
     */

    public static interface StringOperateCallback {
        /**
         * 点击字符串名
         */
        void onStringNameClick();

        /**
         * 添加字符串
         */
        void onAddString();

        /**
         * 添加值
         */
        void onAddValue();

        /**
         * 确定
         */
        void onSure();
    }

    /**
     * Both constructors give the same empty object; the DefaultConstructorMarker argument is
     * ignored.
     */
    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
