/*
 * Runs the login screen, which offers four ways in: phone number with a verification code, account
 * with a password, a QQ, WeChat or Weibo authorization through ShareSDK, and a token returned by a
 * web page opened through ARouter. The flag isQuickLogin picks between the two form modes; it
 * drives the layout in updateSignInWay and the enable rules in isSignInEnabled. Clicks show the
 * loading dialog and hand the work to LoginPresenter, whose answers come back through the
 * LoginContract callbacks. A token found in any of these paths goes to loginWithToken, and
 * onLoginFinished then sets the activity result and closes the screen.
 */
package com.renvafen.muxi.login

import android.content.Intent
import android.databinding.ViewDataBinding
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.activity.BaseActivity
import com.renvafen.muxi.commonbase.base.bean.BaseBean
import com.renvafen.muxi.commonbase.customview.LoadingDialog
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvafen.muxi.commonbase.protocol.AppConstants
import com.renvafen.muxi.commonbase.utils.MetaDataReader
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult
import com.renvafen.muxi.commonbase.webview.ServiceWeb
import com.renvafen.muxi.login.accountsafe.accountmodify.AccountModifyActivity
import com.renvafen.muxi.login.accountsafe.accountmodify.AccountTextWatcher
import com.renvafen.muxi.login.api.LoginContract
import com.renvafen.muxi.login.api.LoginPresenter
import com.renvafen.muxi.login.thirdlogin.ThirdPartyLoginListener
import com.renvafen.muxi.login.util.CountdownTimer
import com.renvafen.muxi.login.model.ThirdUserInfo
import com.renvafen.muxi.login.R
import com.renvafen.muxi.login.LoginUtilsKt.ignoreChinese
import com.renvafen.muxi.login.LoginUtilsKt.setPasswordVisible
import kotlinx.android.synthetic.main.activity_revision_login_layout.*
import org.json.JSONObject
import java.util.Locale

/**
 * Registers this activity with ARouter under this path, so other modules can open it by route
 * instead of by class.
 */
@Route(path = "/login/qingcheng/login")
class LoginActivity : BaseActivity<BasePresenter<LoginContract, Model>, ViewDataBinding?>(),
    LoginContract, ThirdPartyLoginListener.ThirdLoginListener {

    /**
     * True means the phone and verification code mode, false means the account and password mode;
     * switch_sign_in_way flips it, and onLoginResult also reads it to choose which error text to
     * show.
     */
    private var isQuickLogin = true
    /**
     * Drives the eye icon and the password field's transformation; a mode switch resets it to
     * false.
     */
    var passwordVisible = false

    // Set once a verification code request has been answered
    private var agreementChecked = false

    /**
     * Built in initLoadingDialog; showLoading does nothing while it is null.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Assigned in onCreate before any listener can fire, and every click handler that sends a
     * request relies on it.
     */
    private lateinit var presenter: LoginPresenter

    /**
     * Set in onLoginResult from isNew == 1 and read in onLoginFinished to decide whether to open
     * FirstSetPasswordPager.
     */
    private var isNewUser = false

    // Request code of the Cheng Guang login page, which hands back a token
    val tokenRequestCode = 0X0008
    /**
     * Created in onCreate with this activity as its listener, so authorizations report back
     * through onLoginSuccess and onMessage.
     */
    var thirdPartyLogin: ThirdPartyLoginListener? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.WHITE)
        // Pans the window so the focused field stays visible above the keyboard, instead of
        // resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_revision_login_layout)

        initLoadingDialog()

        thirdPartyLogin = ThirdPartyLoginListener(this)

        presenter = LoginPresenter()
        presenter.attachView(this);

        // Applies the enable rules once to the starting field contents, since the text watchers
        // only run after an edit.
        updateVerificationCodeButton()
        updateSignInButton()

        bindListeners()
    }

    private fun initLoadingDialog() {
        loadingDialog = LoadingDialog(this, R.style.App_Progress_dialog_Theme)
        // The user can dismiss the dialog with back or an outside touch; later showLoading calls
        // still reuse the same instance.
        loadingDialog?.setCancelable(true)
        loadingDialog?.setCanceledOnTouchOutside(true)
        loadingDialog?.setMessage(CommonUtils.getAppString(R.string.logining))
    }

    private fun bindListeners() {
        back_iv?.setOnClickListener { finish() }
        clear_account?.setOnClickListener { acccount_et?.text?.clear() }

        // Each account edit re-checks both buttons, and the clear icon is hidden while the field
        // is empty.
        acccount_et?.addTextChangedListener(AccountTextWatcher().apply {
            setAfterTextChangedListener {
                updateVerificationCodeButton()
                updateSignInButton()

                clear_account?.visibility = if (acccount_et?.text?.isEmpty()!!) View.GONE else View.VISIBLE
            }
        })

        input_password?.addTextChangedListener(AccountTextWatcher().apply {
            setAfterTextChangedListener {
                updateSignInButton()
            }
        })

        ignoreChinese(input_password)

        verification_code?.setOnClickListener {
            // Sends only when the trimmed account has 11 characters, the same length
            // isSignInEnabled demands; otherwise the click does nothing.
            if (acccount_et?.text!!.trim().length == 11) {
                // The API host is read from the app's web config at click time, and the endpoint
                // path is appended to it.
                val host = BaseApplication.getMainApplication().webConfig.apiUserUrl
                presenter.sendVerificationCode(
                    acccount_et?.text!!.toString(),
                    "$host/v1/web/user/login/message/send/login"
                )
            }
        }

        // The loading dialog goes up before the request, and the mode decides the endpoint: in
        // quick mode the second field holds the code, otherwise the password. Both fields are
        // trimmed.
        sign_in?.setOnClickListener {
            showLoading(true, CommonUtils.getAppString(R.string.logining))
            if (isQuickLogin) {
                val host = BaseApplication.getMainApplication().webConfig.apiUserUrl
                presenter.verifyPhoneCode(
                    acccount_et?.text!!.toString().trim(), input_password?.text.toString().trim(),
                    "$host/v1/web/user/login/quick/login"
                )
            } else {
                val host = BaseApplication.getMainApplication().webConfig.apiUserUrl
                presenter.loginWithPassword(
                    acccount_et?.text!!.toString().trim(), input_password?.text.toString().trim(),
                    "$host/v1/web/user/login/common/login"
                )
            }
        }

        // updateSignInWay rebuilds every mode-dependent view from the new flag and the reset
        // visibility.
        switch_sign_in_way?.setOnClickListener {
            isQuickLogin = !isQuickLogin
            passwordVisible = false
            updateSignInWay()
        }

        user_agreement?.setOnClickListener { openUserAgreement() }

        user_private?.setOnClickListener { openPrivacyPolicy() }

        // Opens the account modify screen with modify_type 1 and modify_source false, under
        // request code 1.
        forget_password?.setOnClickListener {
            val intent = Intent(this, AccountModifyActivity::class.java)
            intent.putExtra("modify_type", 1)
            intent.putExtra("modify_source", false)
            startActivityForResult(intent, 1)
        }

        // The dialog stays up until onLoginSuccess continues the login or onMessage reports a
        // failure; the WeChat and Weibo buttons follow the same path.
        qq_quick_sign_in?.setOnClickListener {
            showLoading(true, CommonUtils.getAppString(R.string.login_tip3))
            thirdPartyLogin?.authorize(ShareSDK.getPlatform(QQ.NAME))
        }

        wechate_quick_sign_in?.setOnClickListener {
            showLoading(true, CommonUtils.getAppString(R.string.login_tip3))
            thirdPartyLogin?.authorize(ShareSDK.getPlatform(Wechat.NAME))
        }

        weibo_quick_sign_in?.setOnClickListener {
            showLoading(true, CommonUtils.getAppString(R.string.login_tip3))
            thirdPartyLogin?.authorize(ShareSDK.getPlatform(SinaWeibo.NAME))
        }
        // Flips the flag, then applies it to both the field and the eye icon so they stay in step.
        password_visible?.setOnClickListener {
            passwordVisible = !passwordVisible

            setPasswordVisible(input_password, passwordVisible)

            password_visible?.setImageResource(
                if (passwordVisible) R.mipmap.password_visible else R.mipmap.password_invisible
            )
        }

        // Builds the page URL from the channel, package name and version code as plain query
        // values, for example channel abc, package x.y and version 12 give
        // base?channel=abc&pack_name=x.y&ver_code=12. It is opened for a result under
        // tokenRequestCode, and onActivityResult picks up the token.
        cheng_guang_quick_sign_in?.setOnClickListener {
            val qingchengUrl = webConfig.cgLoginPageUrl
            val channelId = BaseApplication.getAppInfo().getChannelId(this@LoginActivity)
            val packname = BaseApplication.getAppInfo().getPackageName()
            val versionCode = BaseApplication.getAppInfo().getVersionCode()
            val url =
                qingchengUrl + "?channel=" + channelId + "&pack_name=" + packname + "&ver_code=" + versionCode
            ARouter.getInstance().build("/main/qingcheng/detail")
                .withString("url", url)
                .withInt("style", 1)
                .navigation(this@LoginActivity, tokenRequestCode)
        }
    }

    /**
     * Background and clickability both follow isSignInEnabled, so the look and the state agree.
     */
    private fun updateSignInButton() {
        sign_in?.background = CommonUtils.getDrawableRes(
            if (isSignInEnabled()) R.drawable.login_able_bg_shape else R.drawable.login_unable_bg_shape
        )
        sign_in?.isClickable = isSignInEnabled()
    }

    /**
     * Needs exactly 11 trimmed account characters. Quick mode also needs a code of at least 4
     * characters and agreementChecked. For example, an 11-digit number and code 1234 stay disabled
     * until a code request has been answered. Password mode needs only a password of at least 6
     * characters.
     */
    private fun isSignInEnabled(): Boolean {
        val acccountCount = acccount_et?.text!!.trim().length == 11
        val passwordCount = input_password?.text!!.trim().length

        return if (isQuickLogin) {
            acccountCount
                    && passwordCount >= 4
                    && agreementChecked
        } else {
            acccountCount && passwordCount >= 6
        }
    }

    /**
     * Uses the untrimmed length, so an account with trailing spaces can reach 11 here while the
     * click handler's trimmed check sees fewer.
     */
    private fun updateVerificationCodeButton() {
        if (acccount_et?.length() == 11) {
            verification_code?.setTextColor(CommonUtils.getColorRes(R.color.color_4b85ff))
            verification_code?.isClickable = true
        } else {
            verification_code?.setTextColor(CommonUtils.getColorRes(R.color.color_d6d6d6))
            verification_code?.isClickable = false
        }
    }

    /**
     * The switch label always shows the other mode. Quick mode uses a number keyboard with plain
     * text, hides the eye with INVISIBLE so its space is kept, and removes forget-password with
     * GONE.
     */
    private fun updateSignInWay() {
        sign_in_way?.text =
            CommonUtils.getAppString(if (isQuickLogin) R.string.quick_login_from_phone else R.string.account_password_login)
        switch_sign_in_way?.text =
            CommonUtils.getAppString(if (isQuickLogin) R.string.account_password_login else R.string.quick_login_from_phone)

        sign_way_icon?.setImageResource(
            if (isQuickLogin) R.mipmap.validate_code_icon else R.mipmap.input_password_icon
        )

        verify_code_layout?.visibility = if (isQuickLogin) View.VISIBLE else View.GONE

        password_visible?.visibility = if (isQuickLogin) View.INVISIBLE else View.VISIBLE

        input_password?.hint =
            CommonUtils.getAppString(if (isQuickLogin) R.string.login_edit_code else R.string.login_edit_password)

        input_password?.inputType = if (isQuickLogin) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_TEXT_VARIATION_PASSWORD

        input_password?.transformationMethod =
            if (isQuickLogin) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()


        forget_password?.visibility = if (isQuickLogin) View.GONE else View.VISIBLE

        password_visible?.setImageResource(
            if (passwordVisible) R.mipmap.password_visible else R.mipmap.password_invisible
        )
    }

    /**
     * Only a zh language with country CN gives "zh"; any other zh region and every non-Chinese
     * locale give "zh_tw", so en_US gives zh_tw. The initial "zh" survives only if getDefault
     * returns null. openPrivacyPolicy uses the same choice.
     */
    private fun openUserAgreement() {
        var localeLanguage: String = "zh"

        val locale = Locale.getDefault()
        if (locale != null) {
            val language = locale.language
            if (language.startsWith("zh")) {
                val country = locale.country
                if (country.equals("CN", ignoreCase = true)) {
                    localeLanguage = "zh"
                } else {
                    localeLanguage = "zh_tw"
                }
            } else {
                localeLanguage = "zh_tw"
            }
        }
        val intent = Intent(this, ServiceWeb::class.java)
        val bundle = Bundle()
        bundle.putString("url", AppConstants.SERVICE_URL + "?" + AppConstants.LOCALE_KEY + "=" + localeLanguage)
        bundle.putString("title", CommonUtils.getAppString(R.string.muccy_user_agreement))
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun openPrivacyPolicy() {
        var localeLanguage: String = "zh"

        val locale = Locale.getDefault()
        if (locale != null) {
            val language = locale.language
            if (language.startsWith("zh")) {
                val country = locale.country
                if (country.equals("CN", ignoreCase = true)) {
                    localeLanguage = "zh"
                } else {
                    localeLanguage = "zh_tw"
                }
            } else {
                localeLanguage = "zh_tw"
            }
        }
        val intent = Intent(this, ServiceWeb::class.java)
        val bundle = Bundle()
        // The URL carries the company value read from the app's meta-data and the same locale
        // parameter as the user agreement.
        bundle.putString(
            "url", AppConstants.PRIVACY_URL + "?"
                    + AppConstants.KEY_COMPANY + "=" + (MetaDataReader.instance
                .getMetaData(this, AppConstants.KEY_COMPANY) as String?) + "&"
                    + AppConstants.LOCALE_KEY + "=" + localeLanguage
        )
        bundle.putString("title", CommonUtils.getAppString(R.string.muccy_user_private))
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Answers a verification code request. agreementChecked is set even when the request failed,
     * but the countdown starts only on success. The sign-in button is re-evaluated on the next
     * text change, not here.
     */
    override fun onData(result: DResult<Any>?) {
        if (null == result) return
        showMessage(result!!.message.title)
        agreementChecked = true
        if (result!!.isOk) {
            CountdownTimer.startCountdown(this@LoginActivity, verification_code)
        }
    }

    /**
     * A top-level token takes precedence. Otherwise the token is looked for inside data, and if
     * none is found the dialog is dismissed. On failure quick mode shows message.title and
     * password mode shows msg.
     */
    override fun onLoginResult(result: DResult<Any>?) {
        if (null == result) return
        isNewUser = result!!.isNew == 1
        if (result!!.isOk) {
            val token = result?.token
            if (token != null) {
                presenter.loginWithToken(token)
            } else if (result!!.data != null) {
                // data is typed Any, so it is round-tripped through Gson into a JSONObject. For
                // example, {"token":"t"} leads to loginWithToken("t"), and a missing key gives ""
                // from optString, which dismisses the dialog.
                val data = JSONObject(Gson().toJson(result!!.data))
                var byToken = data.optString("token")
                if (byToken != null && byToken.isNotEmpty()) {
                    presenter.loginWithToken(byToken)
                } else
                    showLoading(false, "")
            }
        } else {
            showLoading(false, "")
            if (isQuickLogin)
                showMessage(result!!.message.title)
            else
                showMessage(result!!.msg)
        }
    }

    /**
     * Left empty; it exists only to satisfy LoginContract, as does showMessage2 below.
     */
    override fun onData2(data: BaseBean?) {
    }

    override fun showMessage2(message: String?) {
    }

    /**
     * Switches to the UI thread before touching the dialog and presenter, then continues the
     * third-party login on the server side.
     */
    override fun onLoginSuccess(userInfo: ThirdUserInfo?) {
        runOnUiThread {
            showLoading(true, CommonUtils.getAppString(R.string.logining))
            if (userInfo != null)
                presenter.loginWithThirdParty(userInfo)
        }
    }

    /**
     * Ends a third-party attempt by closing the dialog and showing its message.
     */
    override fun onMessage(message: String?) {
        showLoading(false, "")
        showMessage(message)
    }

    /**
     * On success the result is 1 and the screen always finishes, first opening
     * FirstSetPasswordPager for new users. On failure the result is 0 and the screen stays open.
     */
    override fun onLoginFinished(isSuccess: Boolean) {
        showLoading(false, "")
        if (isSuccess) {
            showMessage("登录成功")
            setResult(1)
            if (isNewUser) {
                startActivity(Intent(this, FirstSetPasswordPager::class.java))
                finish()
            } else {
                finish()
            }
        } else
            setResult(0)
    }

    /**
     * The message is set even when hiding, which is why callers pass "" to dismiss.
     */
    private fun showLoading(shown: Boolean, message: String) {
        if (loadingDialog != null) {
            loadingDialog!!.setMessage(message)
            if (shown) {
                loadingDialog!!.show()
            } else {
                loadingDialog!!.dismiss()
            }
        }
    }

    /**
     * Acts only on tokenRequestCode with data present, whatever the resultCode; a blank or missing
     * token is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == tokenRequestCode && data != null) {
            val token = data.getStringExtra("token")
            if (token != null && token.isNotBlank()) {
                presenter.loginWithToken(token)
            }
        }
    }
}
