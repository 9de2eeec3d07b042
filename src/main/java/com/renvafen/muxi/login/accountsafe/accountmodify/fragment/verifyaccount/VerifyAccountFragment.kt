package com.renvafen.muxi.login.accountsafe.accountmodify.fragment.verifyaccount

import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult
import com.renvafen.muxi.login.accountsafe.accountmodify.fragment.verifyaccount.contract.VerifyAccountPresenter
import com.renvafen.muxi.login.accountsafe.accountmodify.fragment.verifyaccount.contract.VerifyAccountView
import com.renvafen.muxi.login.api.LoginApi

class VerifyAccountFragment : BaseFragment(), VerifyAccountView {

    var FLAG: Int = 0 //判断通过验证码还是第三方验证

    override fun providePresenter(): VerifyAccountPresenter = PresenterFactory()

    override fun getLayoutId(): Int = R.layout.frg_verify_account

    override fun initCreate() {

        tvConfirm.setOnClickListener {
            if (originToken.isBlank()) {
                if (viewModel.thirdPlatformMode == LoginPlatformEnum.PHONE) {
                    when {
                        viewModel.verifyCode.isBlank() -> {
                            mPresenter.makeToast("验证码不能为空")
                        }
                        else -> {
                            FLAG = 1
                            when {
                                BaseApplication.e().b().token.isBlank() -> {
                                    //游客登录，验证通过后走一键修改一键注册流程
                                    mPresenter.verifyPhoneCode(RequestUrlConfig.getUrl(VERIFY_SMS),
                                            viewModel.thirdPlatformToken,
                                            viewModel.verifyCode)
                                }
                                else -> { //登录状态，走正常流程
                                    mPresenter.verifyPhoneCode(RequestUrlConfig.getUrl(BIND_PHONE),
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
                when (viewModel.thirdPlatformMode) {
                    LoginPlatformEnum.WE_CHAT_HEADQUARTER -> {
                        mPresenter.verifyThirdParty(RequestUrlConfig.getUrl(BIND_THIRD_PART),
                                originToken,
                                viewModel.thirdPlatformToken,
                                "",
                                "",
                                WxAuthHelper.getInstance().jsonData)
                    }
                    LoginPlatformEnum.WE_CHAT_OFFICIAL -> {
                        WxAuthHelper.getInstance().weChatOfficialLogin(activity)
                    }
                    else -> {
                    }
                }
            }
        }

    }

    fun onVerifyResult(result: DResult<Any>?) {
        if (result == null) {
            mPresenter.makeToast("验证异常")
            return
        }
        when (result.code) {
            0 -> {
                when {
                    FLAG == 1 -> EventBus.getDefault().post(MessageEvent(FinalParamTable.BIND_SUCCESS))  //绑定手机，游客登录验证通过
                }
                activity.finish()
            }
            else -> {
                mPresenter.makeToast("${result.msg}")
            }
        }
    }

    //第三方绑定回调
    fun onThirdPartyResult(result: DResult<Any>?) {
        if (result == null) {
            mPresenter.makeToast("绑定异常，请稍后重试")
            return
        }
        when (result.code) {
            0 -> {
                mPresenter.makeToast("绑定成功")
                activity.finish()
            }
            else -> {
                mPresenter.makeToast("${result.msg}")
            }
        }
    }

    private val viewModel by lazy {
        ViewModelProvider(activity)[AccountSafeViewModel::class.java]
    }

    /**
     * 如果已经有token，说明是登录的账号操作，如果没有，说明是游客，无token
     */
    private val originToken by lazy {
        viewModel.verifyToken
    }

    object PresenterFactory : () -> VerifyAccountPresenter {
        override fun invoke(): VerifyAccountPresenter {
            return VerifyAccountPresenter()
        }
    }

    object LoginApiFactory : () -> LoginApi {
        override fun invoke(): LoginApi {
            return LoginApi()
        }
    }
}
