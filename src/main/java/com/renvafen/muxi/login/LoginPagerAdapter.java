package com.renvafen.muxi.login;

import a.e.b.i;
import a.s;

import android.support.v4.view.PagerAdapter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.utils.ListUtils;
import com.renvafen.muxi.login.accountsafe.accountmodify.AccountCodeTextWatcher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 登录注册显示的 viewpager 的 Adapter
 */
public final class LoginPagerAdapter extends PagerAdapter {

  private List<View> viewList;
  private boolean passwordIsVisible;
  private a.e.a.a_2<s> sendCodeListener;

  public final List<View> getViewList() {
    return viewList;
  }

  public final void setViewList(List<View> viewList) {
    i.b(viewList, "<set-?>");
    this.viewList = viewList;
  }

  public final boolean getPasswordIsVisible() {
    return passwordIsVisible;
  }

  public final void setPasswordIsVisible(boolean passwordIsVisible) {
    this.passwordIsVisible = passwordIsVisible;
  }

  public final a.e.a.a_2<s> getSendCodeListener() {
    return sendCodeListener;
  }

  public final void setSendCodeListener(a.e.a.a_2<s> sendCodeListener) {
    this.sendCodeListener = sendCodeListener;
  }

  public final void setCodeListener(final a.e.a.a_2<s> sendCodeListener) {
    this.sendCodeListener = sendCodeListener;
  }

  @Override
  public int getCount() {
    return 2;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    i.b(view, "view");
    i.b(object, "object");
    return i.a(view, object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int pos) {
    i.b(container, "container");
    View view = viewList.get(pos);
    switch (pos) {
      case 0:
        ((ImageView) view.findViewById(R.id.sign_way_icon)).setImageResource(R.mipmap.validate_code_icon);

        EditText eidt = (EditText) view.findViewById(R.id.input_password);
        i.a(eidt, "input_password");
        eidt.setHint(ListUtils.getString(R.string.login_edit_code));

        eidt = (EditText) view.findViewById(R.id.input_password);
        i.a(eidt, "input_password");
        eidt.setInputType(InputType.TYPE_CLASS_NUMBER);

        ImageView imgView = (ImageView) view.findViewById(R.id.password_visible);
        i.a(imgView, "password_visible");
        imgView.setVisibility(View.GONE);

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.verify_code_layout);
        i.a(layout, "verify_code_layout");
        layout.setVisibility(View.VISIBLE);

        checkCodeStatus(view);

        eidt = (EditText) view.findViewById(R.id.acccount_et);
        i.a(eidt, "acccount_et");
        AccountCodeTextWatcher codeWatcher = new AccountCodeTextWatcher();
        checkCodeStatus(view);
        eidt.addTextChangedListener(codeWatcher);

        TextView tvView = (TextView) view.findViewById(R.id.verification_code);
        tvView.setOnClickListener(new View.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public final void onClick(View view) {
            a.e.a.a_2<s> listener = getSendCodeListener();
            if (listener != null) {
              s s = listener.a();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
          }
        });
        break;
      case 1:
        ((ImageView) view.findViewById(R.id.sign_way_icon)).setImageResource(R.mipmap.input_password_icon);

        eidt = (EditText) view.findViewById(R.id.input_password);
        i.a(eidt, "input_password");
        eidt.setHint(ListUtils.getString(R.string.login_edit_password));

        eidt = (EditText) view.findViewById(R.id.input_password);
        i.a(eidt, "input_password");
        eidt.setInputType(16);

        layout = (LinearLayout) view.findViewById(R.id.verify_code_layout);
        i.a(layout, "verify_code_layout");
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

    container.addView(viewList.get(pos));
    return viewList.get(pos);
  }

  private void checkCodeStatus(View view) {
    TextView textView;
    if (((EditText) view.findViewById(R.id.acccount_et)).length() != 11) {
      ((TextView) view.findViewById(R.id.verification_code)).setTextColor(
          ListUtils.getColor(R.color.color_d6d6d6));
      textView = (TextView) view.findViewById(R.id.verification_code);
      i.a(textView, "verification_code");
      textView.setClickable(false);
    } else {
      ((TextView) view.findViewById(R.id.verification_code)).setTextColor(
          ListUtils.getColor(R.color.color_4b85ff));
      textView = (TextView) view.findViewById(R.id.verification_code);
      i.a(textView, "verification_code");
      textView.setClickable(true);
    }
  }

  @Override
  public void destroyItem(ViewGroup container, int pos, Object object) {
    i.b(container, "container");
    i.b(object, "object");
    super.destroyItem(container, pos, object);
    container.removeView((View) object);
  }

  public LoginPagerAdapter(List<View> viewList) {
    super();
    i.b(viewList, "viewList");
    this.viewList = viewList;
  }


}
