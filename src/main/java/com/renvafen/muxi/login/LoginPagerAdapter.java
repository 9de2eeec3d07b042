/*
 * Backs a two-page ViewPager of login forms built from a caller-supplied view list. Page 0 is set
 * up for code entry: numeric input, the visibility icon hidden, and a send-code button whose
 * colour and clickability depend on the account field length. Page 1 is set up for password entry,
 * with its input type and eye icon chosen from passwordIsVisible. Each page is reconfigured every
 * time instantiateItem adds it, and destroyItem only detaches it.
 */
package com.renvafen.muxi.login;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.support.v4.view.PagerAdapter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.login.accountsafe.accountmodify.AccountCodeTextWatcher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 登录注册显示的 viewpager 的 Adapter
 */
public final class LoginPagerAdapter extends PagerAdapter {

  /**
   * Must hold at least two views, because instantiateItem indexes it with positions 0 and 1 from
   * getCount.
   */
  private List<View> viewList;
  /**
   * Read only while page 1 is being instantiated, to pick its input type and eye icon.
   */
  private boolean passwordIsVisible;
  private Function0<Unit> sendCodeListener;

  public final List<View> getViewList() {
    return viewList;
  }

  public final void setViewList(List<View> viewList) {
    Intrinsics.checkParameterIsNotNull(viewList, "<set-?>");
    this.viewList = viewList;
  }

  public final boolean getPasswordIsVisible() {
    return passwordIsVisible;
  }

  public final void setPasswordIsVisible(boolean passwordIsVisible) {
    this.passwordIsVisible = passwordIsVisible;
  }

  public final Function0<Unit> getSendCodeListener() {
    return sendCodeListener;
  }

  public final void setSendCodeListener(Function0<Unit> sendCodeListener) {
    this.sendCodeListener = sendCodeListener;
  }

  /**
   * Same effect as setSendCodeListener. The click handler fetches the listener at click time, so
   * replacing it after page 0 is built still takes effect.
   */
  public final void setCodeListener(final Function0<Unit> sendCodeListener) {
    this.sendCodeListener = sendCodeListener;
  }

  @Override
  public int getCount() {
    return 2;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    Intrinsics.checkParameterIsNotNull(object, "object");
    // instantiateItem returns the page view itself as its key, so plain equality pairs a view with
    // its key.
    return Intrinsics.areEqual(view, object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int pos) {
    Intrinsics.checkParameterIsNotNull(container, "container");
    View view = viewList.get(pos);
    switch (pos) {
      case 0:
        ((ImageView) view.findViewById(R.id.sign_way_icon)).setImageResource(R.mipmap.validate_code_icon);

        EditText eidt = (EditText) view.findViewById(R.id.input_password);
        Intrinsics.checkExpressionValueIsNotNull(eidt, "input_password");
        eidt.setHint(CommonUtils.getAppString(R.string.login_edit_code));

        eidt = (EditText) view.findViewById(R.id.input_password);
        Intrinsics.checkExpressionValueIsNotNull(eidt, "input_password");
        eidt.setInputType(InputType.TYPE_CLASS_NUMBER);

        ImageView imgView = (ImageView) view.findViewById(R.id.password_visible);
        Intrinsics.checkExpressionValueIsNotNull(imgView, "password_visible");
        imgView.setVisibility(View.GONE);

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.verify_code_layout);
        Intrinsics.checkExpressionValueIsNotNull(layout, "verify_code_layout");
        layout.setVisibility(View.VISIBLE);

        // Sets the send-code button's initial state from whatever account text the view already
        // holds.
        checkCodeStatus(view);

        eidt = (EditText) view.findViewById(R.id.acccount_et);
        Intrinsics.checkExpressionValueIsNotNull(eidt, "acccount_et");
        AccountCodeTextWatcher codeWatcher = new AccountCodeTextWatcher();
        checkCodeStatus(view);
        eidt.addTextChangedListener(codeWatcher);

        TextView tvView = (TextView) view.findViewById(R.id.verification_code);
        tvView.setOnClickListener(new View.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public final void onClick(View view) {
            // A null listener makes the click do nothing, but the click is still reported to the
            // Sensors tracker below.
            Function0<Unit> listener = getSendCodeListener();
            if (listener != null) {
              Unit s = listener.invoke();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
          }
        });
        break;
      case 1:
        ((ImageView) view.findViewById(R.id.sign_way_icon)).setImageResource(R.mipmap.input_password_icon);

        eidt = (EditText) view.findViewById(R.id.input_password);
        Intrinsics.checkExpressionValueIsNotNull(eidt, "input_password");
        eidt.setHint(CommonUtils.getAppString(R.string.login_edit_password));

        eidt = (EditText) view.findViewById(R.id.input_password);
        Intrinsics.checkExpressionValueIsNotNull(eidt, "input_password");
        // Both variants keep TYPE_CLASS_TEXT and differ only in whether the password variation
        // masks the characters.
        eidt.setInputType(passwordIsVisible
            ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        layout = (LinearLayout) view.findViewById(R.id.verify_code_layout);
        Intrinsics.checkExpressionValueIsNotNull(layout, "verify_code_layout");
        layout.setVisibility(View.GONE);

        imgView = (ImageView) view.findViewById(R.id.password_visible);
        imgView.setImageResource(
            passwordIsVisible ? R.mipmap.password_visible : R.mipmap.password_invisible);
        ((ImageView) view.findViewById(R.id.password_visible)).setOnClickListener(
            new PasswordVisibilityToggleListener(view, this, pos));
        break;
      default:
        break;
    }

    // The same view object is attached and returned, which is what isViewFromObject compares
    // against.
    container.addView(viewList.get(pos));
    return viewList.get(pos);
  }

  /**
   * An account of exactly 11 characters enables the button: length 11 gives colour 4b85ff and
   * clickable, while 10 or 12 gives colour d6d6d6 and not clickable. In the shown code this runs
   * only while page 0 is instantiated.
   */
  private void checkCodeStatus(View view) {
    TextView textView;
    if (((EditText) view.findViewById(R.id.acccount_et)).length() != 11) {
      ((TextView) view.findViewById(R.id.verification_code)).setTextColor(
          CommonUtils.getColorRes(R.color.color_d6d6d6));
      textView = (TextView) view.findViewById(R.id.verification_code);
      Intrinsics.checkExpressionValueIsNotNull(textView, "verification_code");
      textView.setClickable(false);
    } else {
      ((TextView) view.findViewById(R.id.verification_code)).setTextColor(
          CommonUtils.getColorRes(R.color.color_4b85ff));
      textView = (TextView) view.findViewById(R.id.verification_code);
      Intrinsics.checkExpressionValueIsNotNull(textView, "verification_code");
      textView.setClickable(true);
    }
  }

  @Override
  public void destroyItem(ViewGroup container, int pos, Object object) {
    Intrinsics.checkParameterIsNotNull(container, "container");
    Intrinsics.checkParameterIsNotNull(object, "object");
    // Only detaches the view. It stays in viewList, so a later instantiateItem reuses it and
    // applies the page setup again.
    container.removeView((View) object);
  }

  public LoginPagerAdapter(List<View> viewList) {
    super();
    // Rejects a null list at construction.
    Intrinsics.checkParameterIsNotNull(viewList, "viewList");
    this.viewList = viewList;
  }


}
