/*
 * Runs a verification screen where the user enters a phone number and an SMS code, and in some
 * modes a password, before an account change goes ahead. onViewCreated reads the modify type and
 * phone number from the arguments and picks the next-step action for that mode. It then styles
 * both buttons and attaches text listeners, so each edit re-runs updateAccessCode and
 * updateNextStep against isInputValid. Login API calls run on the IO dispatcher inside
 * runBlocking, and their results set the codeSent, passwordRequired and phoneCheckFailed flags
 * that the validity check reads. A second flow in initCreate uses an activity-scoped view model
 * and FLAG to send its results to onVerifyResult or onThirdPartyResult.
 */
package com.renvafen.muxi.login.accountsafe.accountmodify.fragment.verifyaccount

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.arch.lifecycle.ViewModelProvider
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.MessageEvent
import com.renvafen.muxi.commonbase.request.Loggable
import com.renvafen.muxi.commonbase.fragment.BaseFragment
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult
import com.renvafen.muxi.login.R
import com.renvafen.muxi.login.accountsafe.accountmodify.AccountModifyActivity
import com.renvafen.muxi.login.accountsafe.accountmodify.AccountTextWatcher
import com.renvafen.muxi.login.accountsafe.accountmodify.fragment.verifyaccount.contract.VerifyAccountPresenter
import com.renvafen.muxi.login.accountsafe.accountmodify.fragment.verifyaccount.contract.VerifyAccountView
import com.renvafen.muxi.login.api.LoginApi
import com.renvafen.muxi.login.util.CountdownTimer
import com.renvafen.muxi.login.LoginUtilsKt.setPasswordVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.android.synthetic.main.fragment_verify_account_layout.*
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class VerifyAccountFragment : BaseFragment(), VerifyAccountView {

    /**
     * Created on first use and shared by getVerifyCode, checkVerifyCode and checkPhoneExist.
     */
    private val loginModel: LoginApi by lazy {
        LoginApi()
    }

    /**
     * Created on first use; onViewCreated registers this fragment as its view before any click
     * listener can fire.
     */
    private val presenter: VerifyAccountPresenter by lazy {
        VerifyAccountPresenter()
    }

    /**
     * Mode 0 is phone binding; any other non-null value runs verify-then-second-step. It becomes
     * null when arguments are absent, because arguments?.getInt then yields null.
     */
    private var modifyType: Int? = -1
    private var passwordVisible = false
    /**
     * Taken from the arguments; sent instead of the field text whenever that text contains "****".
     */
    private var phoneNumber: String? = null
    /**
     * Set only by checkPhoneExist; in mode 0 it makes isInputValid also require a password of at
     * least 6 trimmed characters.
     */
    private var passwordRequired = false
    /**
     * Becomes true only after a successful requestSmsCode and is never reset here, so later phone
     * edits keep counting the code as sent.
     */
    private var codeSent = false
    /**
     * When true, both buttons are greyed and unclickable whatever the input; only checkPhoneExist
     * sets it.
     */
    private var phoneCheckFailed = false


    override fun getLayoutId(): Int = R.layout.fragment_verify_account_layout

    override fun onData(data: Loggable?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, modifyType is null, the apply block below is skipped, next_step gets
        // no click listener, and isInputValid returns false.
        modifyType = arguments?.getInt("modify_type", -1)
        phoneNumber = arguments?.getString("phone_number", "")
        if (!phoneNumber.isNullOrEmpty()) {
            // Disabling focus and clicks locks the prefilled number so the user cannot edit it.
            view.findViewById<EditText>(R.id.account).isFocusable = false
            view.findViewById<EditText>(R.id.account).isClickable = false
            val stringBuilder = StringBuilder()
            phoneNumber?.forEachIndexed { index, c ->
                stringBuilder.append(c)
            }
            view.findViewById<EditText>(R.id.account).setText(stringBuilder.toString())
        }

        modifyType?.apply {
            // Non-zero modes hide the password row, and next step verifies the code and then moves
            // on through checkVerifyCode.
            if (this != 0) {
                view.findViewById<TextView>(R.id.next_step).text =
                    CommonUtils.getAppString(R.string.next_step)
                view.findViewById<LinearLayout>(R.id.first_set_password).visibility = View.GONE
                view.findViewById<TextView>(R.id.next_step).setOnClickListener {
                    checkVerifyCode()
                }
            } else {
                view.findViewById<TextView>(R.id.next_step).text =
                    CommonUtils.getAppString(R.string.complete)
                view.findViewById<TextView>(R.id.next_step).setOnClickListener {
                    // Mode 0 sends the trimmed phone and code to apiUserUrl plus phoneBindVerif;
                    // the VerifyAccountView callbacks below deal with the outcome.
                    presenter.verifyPhoneCode(
                        BaseApplication.getMainApplication().webConfig.apiUserUrl + BaseApplication.getMainApplication().webConfig.phoneBindVerif,
                        view.findViewById<EditText>(R.id.account).text.toString()
                            .trim(),
                        view.findViewById<EditText>(R.id.verification_code_et).text.toString()
                            .trim()
                    )
                }
            }
        }

        // MVP
        presenter.setView(this)

        // These first refreshes style the buttons for a prefilled number: an 11-character number
        // makes access_code clickable before any typing.
        updateAccessCode()

        updateNextStep()

        setupListeners()
    }

    private fun setupListeners() {
        view?.apply {
            // 发送验证码
            findViewById<TextView>(R.id.access_code).setOnClickListener { getVerifyCode() }

            // 监听手机号
            findViewById<EditText>(R.id.account).addTextChangedListener(
                AccountTextWatcher().apply {
                    setAfterTextChangedListener {
                        // In mode 0 only a trimmed length of exactly 11 triggers the server check.
                        // checkPhoneExist refreshes the buttons itself, so edits to any other
                        // length leave the buttons as they were.
                        if (modifyType == 0) {
                            val length = findViewById<EditText>(R.id.account).text.trim().length
                            if (length == 11) {
                                checkPhoneExist()
                            }
                        } else {
                            // Outside mode 0, every edit restyles both buttons.
                            updateAccessCode()
                            updateNextStep()
                        }
                    }
                }
            )

            // 监听验证码
            findViewById<EditText>(R.id.verification_code_et).addTextChangedListener(
                AccountTextWatcher().apply {
                    setAfterTextChangedListener {
                        updateNextStep()
                    }
                }
            )

            // 密码输入
            findViewById<EditText>(R.id.input_password).addTextChangedListener(
                AccountTextWatcher().apply {
                    setAfterTextChangedListener {
                        updateNextStep()
                    }
                }
            )

            // 密码可视
            findViewById<ImageView>(R.id.password_visible).setOnClickListener {
                // Flips the flag first, then applies it to both the field and the icon, so the two
                // stay in step.
                passwordVisible = !passwordVisible
                setPasswordVisible(findViewById<EditText>(R.id.input_password), passwordVisible)
                findViewById<ImageView>(R.id.password_visible).setImageResource(if (passwordVisible) R.mipmap.password_visible else R.mipmap.password_invisible)
            }
        }
    }

    // 更新获取验证码按钮样式
    private fun updateAccessCode() {
        // A failed phone check overrides everything else. Otherwise access_code is enabled only at
        // a length of exactly 11, measured on the raw text; isInputValid trims before measuring.
        if (phoneCheckFailed) {
            view?.findViewById<TextView>(R.id.access_code)
                ?.setTextColor(CommonUtils.getColorRes(R.color.color_d6d6d6))
            view?.findViewById<TextView>(R.id.access_code)?.isClickable = false
        } else {
            if (view?.findViewById<EditText>(R.id.account)?.length() == 11) {
                view?.findViewById<TextView>(R.id.access_code)
                    ?.setTextColor(CommonUtils.getColorRes(R.color.color_4b85ff))
                view?.findViewById<TextView>(R.id.access_code)?.isClickable = true
            } else {
                view?.findViewById<TextView>(R.id.access_code)
                    ?.setTextColor(CommonUtils.getColorRes(R.color.color_d6d6d6))
                view?.findViewById<TextView>(R.id.access_code)?.isClickable = false
            }
        }

    }

    // 更新下一步按钮样式
    private fun updateNextStep() {
        // isInputValid runs twice, once for the background and once for clickability; both calls
        // read the same views and flags, so the results agree.
        view?.findViewById<TextView>(R.id.next_step)
            ?.setBackground(if (isInputValid()) CommonUtils.getDrawableRes(R.drawable.login_able_bg_shape) else CommonUtils.getDrawableRes(R.drawable.login_unable_bg_shape))
        view?.findViewById<TextView>(R.id.next_step)?.isClickable = isInputValid()
    }

    private fun isInputValid(): Boolean {
        if (phoneCheckFailed) {
            return false
        }

        var phoneVerifyCode = true

        // The plain let also runs when modifyType is null, so both length checks are always
        // computed, and each branch returns from the function.
        modifyType.let {
            phoneVerifyCode =
                view?.findViewById<EditText>(R.id.account)?.text?.trim()?.length == 11
            // Example: a phone of "13800000000" (11 characters) with code "1234" (4) passes; the
            // same phone with "123" fails.
            phoneVerifyCode = phoneVerifyCode &&
                view?.findViewById<EditText>(R.id.verification_code_et)?.text?.trim()?.length == 4

            // In mode 0 a sent code is always required, plus a password of at least 6 characters
            // when passwordRequired is set; a null mode is never valid.
            return if (modifyType == 0) {
                if (passwordRequired) {
                    val passwordLength =
                        view?.findViewById<EditText>(R.id.input_password)?.text?.trim()?.length
                            ?: 0
                    phoneVerifyCode && passwordLength >= 6 && codeSent
                } else {
                    phoneVerifyCode && codeSent
                }
            } else {
                if (modifyType == null) return false
                phoneVerifyCode && codeSent
            }
        }
    }

    // 获取验证码
    private fun getVerifyCode() {
        // runBlocking holds the calling thread until the IO request returns; the code after
        // withContext then runs back on that thread.
        runBlocking {
            withContext(Dispatchers.IO) {
                // Every mode except 0, including null, requests the reset-password code; mode 0
                // requests the bind-phone code.
                val url = if (modifyType != 0) {
                    BaseApplication.getMainApplication().webConfig.apiUserUrl + BaseApplication.getMainApplication().webConfig.resetPassWordCode
                } else {//绑定手机号
                    BaseApplication.getMainApplication().webConfig.apiUserUrl + BaseApplication.getMainApplication().webConfig.bindPhoneCode
                }
                val phone =
                    view?.findViewById<EditText>(R.id.account)?.text?.toString()?.trim()?.let {
                        if (it.contains("****")) phoneNumber else it
                    }
                loginModel.requestSmsCode(phone, url)
            }?.let {
                if (it.isOk) {
                    codeSent = true
                    // The countdown runs on the access_code view itself.
                    CountdownTimer.startCountdown(context, view?.findViewById(R.id.access_code))
                } else {
                    ToastUtils.show(context, it.message?.title)
                }
            }
        }
    }

    // 检查验证码有效性
    private fun checkVerifyCode() {
        // Blocks like getVerifyCode, sending the resolved phone and the trimmed code to
        // checkVerifyCode.
        runBlocking {
            withContext(Dispatchers.IO) {
                val phone =
                    view?.findViewById<EditText>(R.id.account)?.text?.toString()?.trim()?.let {
                        if (it.contains("****")) phoneNumber else it
                    }
                val verifyCode =
                    view?.findViewById<EditText>(R.id.verification_code_et)?.text?.trim()
                        ?.toString()
                loginModel.verifySmsCode(
                    phone, verifyCode,
                    BaseApplication.getMainApplication().webConfig.apiUserUrl + BaseApplication.getMainApplication().webConfig.checkVerifyCode
                )
            }?.let {
                if (it.isOk) {
                    (activity as? AccountModifyActivity)?.apply {
                        phoneNumber =
                            findViewById<EditText>(R.id.account).text.toString().trim().let {
                                if (it.contains("****")) phoneNumber else it
                            }
                        modifyValue = findViewById<EditText>(R.id.verification_code_et).text.trim()
                            .toString()
                        showSecondStep()
                    }
                } else {
                    ToastUtils.show(context, it.message?.title)
                }
            }
        }
    }

    // 检查手机号是否存在
    private fun checkPhoneExist() {
        // The blocking call passes the trimmed phone to checkPhoneExist, and the result is applied
        // on the calling thread.
        runBlocking {
            withContext(Dispatchers.IO) {
                loginModel.verifySmsCode(
                    view?.findViewById<EditText>(R.id.account)?.text.toString().trim(),
                    BaseApplication.getMainApplication().webConfig.apiUserUrl + BaseApplication.getMainApplication().webConfig.checkPhoneExist
                )
            }.apply {
                view?.findViewById<LinearLayout>(R.id.first_set_password)?.visibility =
                    if (this != null && this.isOk && this.data == null) View.VISIBLE else View.GONE
                // True when isOk and data == null agree. Example: ok with null data gives true,
                // and ok with data gives false; a failed call with data also gives true, but
                // phoneCheckFailed then blocks validity anyway.
                passwordRequired = this != null && this.isOk == (this.data == null)
                // A null result clears all three flags, and the buttons fall back to length-based
                // styling.
                phoneCheckFailed = this != null && !this.isOk
                updateAccessCode()
                updateNextStep()
                // The toast shows the server message only when the check failed.
                if (phoneCheckFailed) showMessage(this?.msg)
            }
        }
    }

    // VerifyAccountView --------------------------------------------------------------------------
    override fun showMessage(message: String?) {
        ToastUtils.show(context, message)
    }

    override fun onBindResult(result: DResult<Any>?) {
        // Only a successful bind check continues to verifyThirdParty with platform type "0"; any
        // other result, including null, toasts its msg.
        if (result?.isOk == true) {
            val url = BaseApplication.getMainApplication().webConfig.communityUrl + BaseApplication.getMainApplication().webConfig.accountBind
            val password =
                view?.findViewById<EditText>(R.id.input_password)?.text?.takeIf { it.isNotEmpty() }
                    ?.toString()?.trim()
            val phoneNumber = view?.findViewById<EditText>(R.id.account)?.text?.toString()?.trim()
            presenter.verifyThirdParty(url, password, platformType = "0", platformValue = phoneNumber.orEmpty())
        } else {
            showMessage(result?.msg)
        }
    }

    /**
     * Only success toasts and closes the activity; a failed or null result does nothing.
     */
    override fun onAccountModified(result: DResult<Any>?) {
        if (result?.isOk == true) {
            showMessage(result.msg)
            (activity as? AccountModifyActivity)?.finish()
        }
    }
    // end ----------------------------------------------------------------------------------------

    override fun initView(parent: View?) {

    }

    override fun handleEventData(data: String?) {

    }


    /**
     * Starts at 0. initCreate sets it to 1 for the phone-code path and 2 for the token path;
     * onVerifyResult posts BIND_SUCCESS only when it is 1.
     */
    var FLAG: Int = 0 //判断通过验证码还是第三方验证

    /**
     * Each call returns a new presenter from PresenterFactory, separate from the lazy presenter
     * field.
     */
    fun providePresenter(): VerifyAccountPresenter = PresenterFactory()

    fun initCreate() {

        tvConfirm.setOnClickListener {
            // With a blank token, only PHONE mode acts; in any other mode the click does nothing.
            if (originToken.isBlank()) {
                if (viewModel.thirdPlatformMode == LoginPlatformEnum.PHONE) {
                    when {
                        viewModel.verifyCode.isBlank() -> {
                            presenter.makeToast("验证码不能为空")
                        }
                        else -> {
                            FLAG = 1
                            when {
                                // The app user's token picks the endpoint: blank uses VERIFY_SMS,
                                // otherwise BIND_PHONE. Both send the view model's platform token
                                // and code.
                                BaseApplication.getMainApplication().user.token.isBlank() -> {
                                    //游客登录，验证通过后走一键修改一键注册流程
                                    presenter.verifyPhoneCode(RequestUrlConfig.getUrl(VERIFY_SMS),
                                            viewModel.thirdPlatformToken,
                                            viewModel.verifyCode)
                                }
                                else -> { //登录状态，走正常流程
                                    presenter.verifyPhoneCode(RequestUrlConfig.getUrl(BIND_PHONE),
                                            viewModel.thirdPlatformToken,
                                            viewModel.verifyCode)
                                }
                            }
                        }
                    }
                }
            } else {
                //登录状态，走正常流程（无验证码）
                FLAG = 2
                // FLAG becomes 2 before this check, so it stays 2 even when no request is made.
                when (viewModel.thirdPlatformMode) {
                    LoginPlatformEnum.WE_CHAT_HEADQUARTER -> {
                        // Binds using the original token, the platform token, two empty strings
                        // and the WeChat helper's jsonData.
                        presenter.verifyThirdParty(RequestUrlConfig.getUrl(BIND_THIRD_PART),
                                originToken,
                                viewModel.thirdPlatformToken,
                                "",
                                "",
                                WxAuthHelper.getInstance().jsonData)
                    }
                    LoginPlatformEnum.WE_CHAT_OFFICIAL -> {
                        // No presenter call is made here; this only starts the official-account
                        // WeChat login with the activity.
                        WxAuthHelper.getInstance().weChatOfficialLogin(activity)
                    }
                    else -> {
                    }
                }
            }
        }

    }

    fun onVerifyResult(result: DResult<Any>?) {
        // A null result shows a generic toast and leaves the screen open.
        if (result == null) {
            presenter.makeToast("验证异常")
            return
        }
        when (result.code) {
            0 -> {
                when {
                    // The bind-success event is posted before finish, and only for the phone-code
                    // path.
                    FLAG == 1 -> EventBus.getDefault().post(MessageEvent(FinalParamTable.BIND_SUCCESS))  //绑定手机，游客登录验证通过
                }
                // Code 0 closes the activity; any other code toasts result.msg through a string
                // template, which renders a null msg as "null".
                activity?.finish()
            }
            else -> {
                presenter.makeToast("${result.msg}")
            }
        }
    }

    //第三方绑定回调
    fun onThirdPartyResult(result: DResult<Any>?) {
        // Mirrors onVerifyResult: null toasts a retry hint, code 0 toasts success and finishes,
        // and any other code toasts msg.
        if (result == null) {
            presenter.makeToast("绑定异常，请稍后重试")
            return
        }
        when (result.code) {
            0 -> {
                presenter.makeToast("绑定成功")
                activity?.finish()
            }
            else -> {
                presenter.makeToast("${result.msg}")
            }
        }
    }

    private val viewModel by lazy {
        // The activity is the owner, so every fragment of that activity gets the same instance.
        // activity!! throws if this is first read while the fragment is detached.
        ViewModelProvider(activity!!, ViewModelProvider.NewInstanceFactory())[AccountSafeViewModel::class.java]
    }

    /**
     * 如果已经有token，说明是登录的账号操作，如果没有，说明是游客，无token
     */
    private val originToken by lazy {
        // Read once on first access; later changes to verifyToken are not seen.
        viewModel.verifyToken
    }

    /**
     * A function object that builds a fresh presenter on each invocation.
     */
    object PresenterFactory : () -> VerifyAccountPresenter {
        override fun invoke(): VerifyAccountPresenter {
            return VerifyAccountPresenter()
        }
    }

    /**
     * A function object that builds a fresh LoginApi on each invocation.
     */
    object LoginApiFactory : () -> LoginApi {
        override fun invoke(): LoginApi {
            return LoginApi()
        }
    }
}
