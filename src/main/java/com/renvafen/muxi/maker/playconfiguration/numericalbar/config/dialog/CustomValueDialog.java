/*
 * Dialog for naming a new custom value: it inflates its layout, limits the name field's input,
 * wires its listeners and shows itself from the constructor. A clear button follows the field's
 * text and focus, and touching the container hides the keyboard. Cancel closes the dialog, while
 * confirm rejects a blank name or hands a new CustomValueBean to confirmCallback before closing.
 * The new bean's number comes from the shared QcMakerConstant.sValuesBean list, so that state must
 * be current when confirm is pressed.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.config.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysion.watcher.TextChangeWatcher;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomValueBean;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.KeyboardUtils;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.ByteLengthInputFilter;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EmojiInputFilter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CustomValueDialog extends Dialog {
  private final View contentView;
  /**
   * Called on confirm with the new bean and true; it is read only when confirm is pressed, so it
   * can be set after construction even though the dialog is already showing.
   */
  private Function2<? super CustomValueBean, ? super Boolean, Unit> confirmCallback;

  public CustomValueDialog(Context context, int themeResId) {
    super(context, themeResId);
    Intrinsics.checkParameterIsNotNull(context, "context");
    View view = LayoutInflater.from(context).inflate(com.renvafen.muxi.maker.R.layout.custom_value_bulit_dialog_layout, (ViewGroup)null);
    Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont…ulit_dialog_layout, null)");
    this.contentView = view;
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
    this.addContentView(this.contentView, (ViewGroup.LayoutParams)(new WindowManager.LayoutParams(-1, -2)));
    // This lookup only works after addContentView, which is why the layout is added first.
    EditText editText = (EditText)this.findViewById(com.renvafen.muxi.maker.R.id.string_name);
    Intrinsics.checkExpressionValueIsNotNull(editText, "string_name");
    // Filters run in array order: emoji input is filtered first, then the byte-length limit of 20
    // is applied.
    editText.setFilters(new InputFilter[]{(InputFilter)(new EmojiInputFilter()), (InputFilter)(new ByteLengthInputFilter(20, "数值项不能超过10个字"))});
    this.setupListeners(this.contentView);
    this.setCancelable(true);
    this.setCanceledOnTouchOutside(true);
    // Constructing the dialog also shows it, so callers need not call show.
    this.show();
  }

  public CustomValueDialog(Context context, int themeResId, int defaultsMask) {
    // Bit 2 of defaultsMask swaps themeResId for the default dialog theme.
    this(context, (defaultsMask & 2) != 0 ? com.renvafen.muxi.maker.R.style.Theme_dialog : themeResId);
  }

  public final Function2<CustomValueBean, Boolean, Unit> getConfirmCallback() {
    return (Function2<CustomValueBean, Boolean, Unit>) this.confirmCallback;
  }

  public final void setConfirmCallback(Function2<? super CustomValueBean, ? super Boolean, Unit> callback) {
    this.confirmCallback = callback;
  }

  /**
   * Every view lookup here goes through the dialog, so the content view must already be added.
   */
  private final void setupListeners(final View container) {
    EditText editText = (EditText)this.findViewById(com.renvafen.muxi.maker.R.id.string_name);
    Intrinsics.checkExpressionValueIsNotNull(editText, "string_name");
    TextChangeWatcher watcher = new TextChangeWatcher();
    // Shows the clear button only while the field holds non-blank text.
    final class ClearButtonUpdater extends Lambda implements Function1 {
      @Override
      public Object invoke(Object editable) {
        this.updateClearButton((Editable)editable);
        return Unit.INSTANCE;
      }

      public final void updateClearButton(Editable editable) {
        ImageView quickClear = (ImageView)CustomValueDialog.this.findViewById(com.renvafen.muxi.maker.R.id.quick_clear);
        Intrinsics.checkExpressionValueIsNotNull(quickClear, "quick_clear");
        int visibility;
        // 0 is VISIBLE and 8 is GONE, so null, empty or whitespace-only text hides the button.
        if (editable != null && !StringsKt.isBlank((CharSequence)editable)) {
          visibility = 0;
        } else {
          visibility = 8;
        }

        quickClear.setVisibility(visibility);
      }

      ClearButtonUpdater() {
        super(1);
      }
    }
    Function1 callback = (Function1)(new ClearButtonUpdater());
    watcher.setOnTextChanged(callback);
    // The watcher calls the updater on each text change, keeping the clear button in step while
    // typing.
    editText.addTextChangedListener((TextWatcher)watcher);
    ((EditText)this.findViewById(com.renvafen.muxi.maker.R.id.string_name)).setOnFocusChangeListener((View.OnFocusChangeListener)(new View.OnFocusChangeListener() {
      @Override
      public final void onFocusChange(View view, boolean hasFocus) {
        ImageView quickClear = (ImageView)CustomValueDialog.this.findViewById(com.renvafen.muxi.maker.R.id.quick_clear);
        Intrinsics.checkExpressionValueIsNotNull(quickClear, "quick_clear");
        EditText nameEdgeText = (EditText)CustomValueDialog.this.findViewById(com.renvafen.muxi.maker.R.id.string_name);
        Intrinsics.checkExpressionValueIsNotNull(nameEdgeText, "string_name");
        Editable text = nameEdgeText.getText();
        Intrinsics.checkExpressionValueIsNotNull(text, "string_name.text");
        // On focus the button shows for any non-empty text, so whitespace alone shows it here but
        // hides it once the text changes.
        int visibility = (hasFocus & ((CharSequence)text).length() > 0) ? 0 : 8;
        quickClear.setVisibility(visibility);
      }
    }));
    ((ImageView)this.findViewById(com.renvafen.muxi.maker.R.id.quick_clear)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View it) {
        EditText nameEdgeText = (EditText)CustomValueDialog.this.findViewById(com.renvafen.muxi.maker.R.id.string_name);
        Intrinsics.checkExpressionValueIsNotNull(nameEdgeText, "string_name");
        // Clearing the text triggers the watcher, which hides the clear button.
        nameEdgeText.getText().clear();
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
      }
    }));
    // Touches on the container that reach this listener take focus from the name field and hide
    // the keyboard.
    container.setOnTouchListener((View.OnTouchListener)(new DialogTouchListener(container)));
    ((TextView)this.findViewById(com.renvafen.muxi.maker.R.id.term_cancel)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View it) {
        // cancel leads to dismiss, which hides the keyboard as well.
        KeyboardUtils.hideKeyboard(container.getContext(), container);
        CustomValueDialog.this.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
      }
    }));
    ((TextView)this.findViewById(com.renvafen.muxi.maker.R.id.term_sure)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View it) {
        EditText texViews = (EditText)CustomValueDialog.this.findViewById(com.renvafen.muxi.maker.R.id.string_name);
        Intrinsics.checkExpressionValueIsNotNull(texViews, "string_name");
        Editable text = texViews.getText();
        Intrinsics.checkExpressionValueIsNotNull(text, "string_name.text");
        // A name made only of spaces trims to empty, shows a toast and leaves the dialog open.
        if (StringsKt.trim((CharSequence)text).length() == 0) {
          ToastUtils.show(container.getContext(), "请填写数值项");
        } else {
          EditText textView = (EditText)CustomValueDialog.this.findViewById(com.renvafen.muxi.maker.R.id.string_name);
          Intrinsics.checkExpressionValueIsNotNull(textView, "string_name");
          text = textView.getText();
          Intrinsics.checkExpressionValueIsNotNull(text, "string_name.text");
          String name = StringsKt.trim((CharSequence)text).toString();
          // New values are numbered after the ones already defined.
          if (QcMakerConstant.sValuesBean != null && QcMakerConstant.sValuesBean.mCustomValueBeans != null && !QcMakerConstant.sValuesBean.mCustomValueBeans.isEmpty()) {
            Function2 callback = CustomValueDialog.this.getConfirmCallback();
            if (callback != null) {
              Unit result = (Unit)callback.invoke(new CustomValueBean(QcMakerConstant.sValuesBean.mCustomValueBeans.size(), name), true);
            }
          } else {
            Function2 callback = CustomValueDialog.this.getConfirmCallback();
            if (callback != null) {
              Unit result = (Unit)callback.invoke(new CustomValueBean(0, name), true);
            }
          }

          // The dialog closes only after the callback returns.
          KeyboardUtils.hideKeyboard(container.getContext(), container);
          CustomValueDialog.this.cancel();
        }
        // Tracking runs after both the rejected and the accepted branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
      }
    }));
  }

  @Override
  public void dismiss() {
    KeyboardUtils.hideKeyboard(this.getContext(), this.contentView);
    super.dismiss();
  }
}
