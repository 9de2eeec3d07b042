/*
 * Static helpers for the login screens, each taking its receiver as the first parameter and
 * keeping no state: tinting the status bar, switching a password field between hidden and shown,
 * limiting what an EditText accepts, and checking that a password has both a letter and a digit.
 */
package com.renvafen.muxi.login;

import android.app.Activity;
import android.os.Build;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.jaeger.library.StatusBarUtil;
import com.renvafen.muxi.commonbase.utils.StatusBarUtils;

public final class LoginUtilsKt {

public static final void setStatusBarColor(Activity $this$setStatusBarCorlor, int color) {
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // The boolean from setLightStatusBar picks the third argument for StatusBarUtil: 0 when it
        // returns true, 37 otherwise.
        int color2 = StatusBarUtils.setLightStatusBar($this$setStatusBarCorlor.getWindow(), color)?0:37;
        StatusBarUtil.setColor($this$setStatusBarCorlor, color, color2);
    }

}

public static final void setPasswordVisible(EditText $this$setPassWordIsVisible, boolean visible) {
    $this$setPassWordIsVisible.setTransformationMethod(visible?HideReturnsTransformationMethod.getInstance():PasswordTransformationMethod.getInstance());
    // Keeps the cursor at the end of the text after the transformation method is swapped.
    $this$setPassWordIsVisible.setSelection($this$setPassWordIsVisible.length());
}

public static final void ignoreChinese(EditText $this$ignoreChainese) {
    // Filters run in array order, so spaces and Chinese input are handled before the length filter
    // caps the text at 12 characters.
    $this$ignoreChainese.setFilters(new InputFilter[]{(InputFilter)SpaceInputFilter.instance, (InputFilter)ChineseInputFilter.instance, (InputFilter)(new InputFilter.LengthFilter(12))});
}

/**
 * 密码中至少包含一个英文字母和一个数字
 */
public static final boolean isEffectivePassword(CharSequence $this$isEffectivePassword) {
    // Only ASCII letters count, so accented or other non-ASCII letters don't satisfy the rule; for
    // example "abc123" gives 3 letters and 3 digits and returns true, "123456" gives 0 letters and
    // returns false, and empty input returns false.
    int hasLetter = 0;

    int i1;
    for(i1 = 0; i1 < $this$isEffectivePassword.length(); ++i1) {
        char c = $this$isEffectivePassword.charAt(i1);
        boolean it = (c >= 'a' & c <= 'z') | (c >= 'A' & c <= 'Z');
        if(it) {
            ++hasLetter;
        }
    }

    int hasNum = 0;

    for(i1 = 0; i1 < $this$isEffectivePassword.length(); ++i1) {
        char c = $this$isEffectivePassword.charAt(i1);
        boolean isDigit = c >= '0' & c <= '9';
        if(isDigit) {
            ++hasNum;
        }
    }

    boolean result = hasLetter > 0 & hasNum > 0;
    return result;
}
}
