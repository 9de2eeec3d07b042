/*
 * Screen for setting a password for the first time. It has two password fields, and each field has
 * a show/hide toggle. Any edit in either field re-checks whether the two entries match and
 * refreshes the save button. Pressing save checks the password's format, then sends the stored
 * user token and the new password to the server; the screen closes only when the server says the
 * request succeeded.
 */
package com.renvafen.muxi.login

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.login.accountsafe.accountmodify.AccountTextWatcher
import com.renvafen.muxi.login.api.LoginApi
import com.renvafen.muxi.login.LoginUtilsKt.ignoreChinese
import com.renvafen.muxi.login.LoginUtilsKt.isEffectivePassword
import com.renvafen.muxi.login.LoginUtilsKt.setPasswordVisible
import com.renvafen.muxi.login.LoginUtilsKt.setStatusBarColor
import kotlinx.android.synthetic.main.activity_first_set_password_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class FirstSetPasswordPager : AppCompatActivity() {
    /**
     * Starts false, so the first tap on the icon reveals the text.
     */
    var passwordVisible = false
    var surePasswordVisible = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pan mode shifts the window so the focused field stays visible above the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setStatusBarColor(this, -0x1)
        setContentView(R.layout.activity_first_set_password_layout)
        // With empty fields isInputValid returns false, so the button starts with the disabled
        // background.
        updateSaveButtonState()
        bindListeners()
    }

    private fun bindListeners() {
        password_et.addTextChangedListener(AccountTextWatcher()
                .apply {
                    // Both fields share this callback, so editing either one re-checks the pair.
                    setAfterTextChangedListener {
                        checkPasswordsMatch()
                        updateSaveButtonState()
                    }
                })
        ignoreChinese(password_et)
        sure_password_et.addTextChangedListener(AccountTextWatcher()
                .apply {
                    setAfterTextChangedListener {
                        checkPasswordsMatch()
                        updateSaveButtonState()
                    }
                })
        ignoreChinese(sure_password_et)
        password_visible.setOnClickListener {
            passwordVisible = !passwordVisible
            setPasswordVisible(password_et, passwordVisible)
            password_visible.setImageResource(if (passwordVisible) R.mipmap.password_visible else R.mipmap.password_invisible)
        }
        sure_password_visible.setOnClickListener {
            surePasswordVisible = !surePasswordVisible
            setPasswordVisible(sure_password_et, surePasswordVisible)
            sure_password_visible.setImageResource(if (surePasswordVisible) R.mipmap.password_visible else R.mipmap.password_invisible)
        }
        save_password.setOnClickListener {
            //1判断密码是否有效
            if (isEffectivePassword(password_et.text.trim())) { //2修改密码
                setPassword()
            } else {//提示：密码必须为数字与字母组合
                ToastUtils.show(this, "密码必须为数字与字母组合")
            }
        }
    }

    fun checkPasswordsMatch() {
        // The mismatch toast fires only once both trimmed lengths are equal. For example, "abc12"
        // against "abc123" stays silent, but "abc123" against "abc124" shows it.
        if (password_et.text.trim().length == sure_password_et.text.trim().length) {
            if (password_et.text.toString().trim() != sure_password_et.text.toString().trim()) {
                ToastUtils.show(this, "两次密码输入不一致")
            }
        }
    }

    /**
     * runBlocking holds the calling thread until the IO-dispatcher request returns, then shows the
     * toast on that thread.
     */
    fun setPassword() = runBlocking {
        val result = withContext(Dispatchers.IO) {
            val api = LoginApi()
            val token = BaseApplication.getMainApplication().user.token
            val newPassword = password_et.text.trim().toString()
            // The endpoint is the user API base URL joined to the password-by-token path.
            api.setPassword(token, newPassword,
                    BaseApplication.getMainApplication().urlConfig.apiUserUrl + BaseApplication.getMainApplication().urlConfig.retPasswordByToken)
        }
        if (result != null && result.isOk) {
            ToastUtils.show(this@FirstSetPasswordPager, result.getMessage()?.title)
            finish()
        } else {
            // If the result is null, the toast receives a null title.
            ToastUtils.show(this@FirstSetPasswordPager, result?.getMessage()?.title)
        }
    }

    private fun isInputValid(): Boolean {
        // Both trimmed entries need at least 6 characters and must be equal. For example, "abc123"
        // typed twice passes, while "abc12" typed twice fails.
        var isEnable = password_et.text.trim().length >= 6
        isEnable = isEnable and (sure_password_et.text.trim().length >= 6)
        isEnable = isEnable and (password_et.text.toString().trim() == sure_password_et.text.toString().trim())
        return isEnable
    }

    /**
     * 改变保存按钮的可用状态
     */
    private fun updateSaveButtonState() {
        // The background and clickability are set from separate isInputValid calls, which read the
        // same field values.
        save_password.background = CommonUtils.getDrawableRes(if (isInputValid()) R.drawable.login_able_bg_shape else R.drawable.login_unable_bg_shape)
        save_password.isClickable = isInputValid()
    }
}
