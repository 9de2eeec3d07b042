/*
 * Provides the final step of changing a password: the user types a new password, which is either
 * set with the signed-in user's token or reset through SMS, depending on the "modify_source"
 * argument. Each text change re-checks the complete button, which is enabled only at six or more
 * characters. Tapping it checks the password's format, then initUser calls the API with data from
 * the host AccountModifyActivity. On success the host activity is finished; otherwise the server
 * message is shown.
 */
package com.renvafen.muxi.login.accountsafe.accountmodify.fragment.confirmaccount

import android.os.Bundle
import android.view.View
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.fragment.BaseFragment
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.login.R
import com.renvafen.muxi.login.accountsafe.accountmodify.AccountModifyActivity
import com.renvafen.muxi.login.accountsafe.accountmodify.AccountTextWatcher
import com.renvafen.muxi.login.api.LoginApi
import com.renvafen.muxi.login.LoginUtilsKt.ignoreChinese
import com.renvafen.muxi.login.LoginUtilsKt.isEffectivePassword
import com.renvafen.muxi.login.LoginUtilsKt.setPasswordVisible
import kotlinx.android.synthetic.main.fragment_confirm_account_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class ConfirmAccountFragment : BaseFragment() {

    /**
     * Built lazily, so the API object is created only on the first submit.
     */
    private val loginModel: LoginApi by lazy { LoginApi() }

    /**
     * Read from the arguments in onViewCreated; true selects the token-based change and false the
     * SMS reset.
     */
    private var modifySource: Boolean? = null

    /**
     * Starts false, so the field is masked until the eye icon is tapped.
     */
    var passwordVisible = false

    override fun initView(view: View) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        modifySource = arguments?.getBoolean("modify_source")

        // Runs before the watcher is attached so the button matches the initial text; an empty
        // field has length 0 and starts disabled.
        updateCompleteButton()

        setPasswordVisible(password_et,passwordVisible)

        password_visible.setOnClickListener {
            // The flag, the field's masking and the icon are updated together so they stay in
            // step.
            passwordVisible = !passwordVisible
            setPasswordVisible(password_et,passwordVisible)
            password_visible.setImageResource(if (passwordVisible) R.mipmap.password_visible else R.mipmap.password_invisible)
        }

        password_et.addTextChangedListener(AccountTextWatcher().apply {
            afterTextChangedListener = {
                updateCompleteButton()
            }
        })

        ignoreChinese(password_et)


        complete.setOnClickListener {

            // The format check uses trimmed text, while the button's length rule counts untrimmed
            // characters.
            if (isEffectivePassword(password_et.text.trim())) {
                initUser()
            } else {
                ToastUtils.show(this.context, "密码不是数字和字母组合")
            }
        }
    }

    override fun handleEventData(event: String) {}

    /**
     * 根据页面来源修改或找回密码，成功后关闭页面
     */
    fun initUser() = runBlocking {
        // When the host is not AccountModifyActivity, the result is null and flows into the
        // failure branch below.
        val result = withContext(Dispatchers.IO) {
            if (activity is AccountModifyActivity) {
                with(activity as AccountModifyActivity) {
                    if (modifySource) {
                        //修改密码
                        loginModel.setPassword(
                            BaseApplication.getMainApplication().user.token,
                            password_et.text.trim().toString(),
                            BaseApplication.getMainApplication().webConfig.apiUserUrl
                                    + BaseApplication.getMainApplication().webConfig.retPasswordByToken
                        )
                    } else {
                        //找回密码
                        loginModel.resetPasswordBySms(
                            getPhoneNumber(),
                            getModifyValue(),
                            password_et.text.trim().toString(),
                            BaseApplication.getMainApplication().webConfig.apiUserUrl
                                    + BaseApplication.getMainApplication().webConfig.retPassword
                        )
                    }
                }
            } else null
        }

        // Comparing with true treats a null result as a failure.
        if (result?.isOk == true) {
            ToastUtils.show(this@ConfirmAccountFragment.context, "修改成功")
            // The safe cast means finish is skipped when the host is another activity type.
            with(activity as? AccountModifyActivity) {
                this?.finish()
            }

        } else {
            ToastUtils.show(this@ConfirmAccountFragment.context, result?.msg)
        }
    }

    /**
     * For example, five characters give the disabled background and no clicks; six give the
     * enabled background and allow clicks.
     */
    fun updateCompleteButton() {
        complete.background =
                CommonUtils.getDrawableRes(if (password_et.text.length < 6) R.drawable.login_unable_bg_shape else R.drawable.login_able_bg_shape)
        complete.isClickable = password_et.text.length >= 6
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_confirm_account_layout
    }

}
