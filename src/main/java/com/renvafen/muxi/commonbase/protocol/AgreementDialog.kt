/*
 * Shows a one-time agreement dialog whose body text links to a user agreement page and a privacy
 * policy page, and remembers acceptance in a preferences store. showProtocolIfNeeded reads a
 * boolean flag; if it is unset, it builds a spanned body, creates a MessageDialog, styles its text
 * view through the extra-action callback and shows it. Agreeing writes the flag and dismisses the
 * dialog, declining exits the app, and the dialog's onCanceled callback is passed on to the
 * registered Callback. Each link opens ServiceWeb with a URL that carries a locale code taken from
 * the default locale.
 */
package com.renvafen.muxi.commonbase.protocol

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.R
import com.renvafen.muxi.commonbase.customview.MessageDialog
import com.renvafen.muxi.commonbase.utils.MetaDataReader
import com.renvafen.muxi.commonbase.utils.PreferenceHelper
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.webview.ServiceWeb
import java.util.Locale

/**
 * The context must be an Activity, because it is cast to one when the dialog is built and is also
 * used to start the web pages.
 */
class AgreementDialog(mContext: Context) {
    private val context = mContext
    /**
     * Set only when showProtocolIfNeeded builds the dialog; it stays null until then, or for good
     * if the flag was already set.
     */
    private var dialog: MessageDialog? = null
    private val prefsName = "protocol_info"
    private val shownKey = "isshow"
    private var listener: Callback? = null

    public fun getDialog(): MessageDialog? {
        return dialog
    }

    /**
     * Register this before showing the dialog; onAgree is called from the dialog's onCanceled
     * callback, and nothing happens if no listener is set.
     */
    fun setListener(d: Callback) {
        listener = d
    }

    /**
     * 如果需要展示协议弹窗，展示之
     * @return Boolean [true]需要协商弹窗 [false]不需要展示
     */
    fun showProtocolIfNeeded(): Boolean {
        val prefs = PreferenceHelper(context, prefsName)
        // Defaults to false, so a fresh install shows the dialog; only onConfirmClick sets it to
        // true.
        val shown = prefs.getBoolean(shownKey, false)
        if (!shown) {// 弹窗
            // 连接设置
            val protocolContent = CommonUtils.getAppString(R.string.protocol_content)
            val infoSpan = SpannableStringBuilder(protocolContent)
            val protocolName = CommonUtils.getAppString(R.string.protocol_service)
            // Anchor for the link ranges below; every range is an offset from where the service
            // name first appears in the body.
            val start = protocolContent.indexOf(protocolName)

            val userService = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openUserAgreement()
                }
            }

            val privacy = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openPrivacyPolicy()
                }
            }

            // Characters start+1 up to start+5 open the user agreement and start+8 up to start+12
            // open the privacy policy; end indices are exclusive, so each link covers four
            // characters.
            infoSpan.setSpan(userService, start + 1, start + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            infoSpan.setSpan(privacy, start + 8, start + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            infoSpan.setSpan(ForegroundColorSpan(CommonUtils.getColorRes(R.color.color_theme)),
                start + 1, start + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            infoSpan.setSpan(ForegroundColorSpan(CommonUtils.getColorRes(R.color.color_theme)),
                start + 8, start + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The body is passed here as plain text and replaced with the spanned version in
            // onExtraAction.
            dialog = MessageDialog(false, context as Activity,
                CommonUtils.getAppString(R.string.protocol_title),
                protocolContent,
                CommonUtils.getAppString(R.string.agree_continue),
                CommonUtils.getAppString(R.string.disagree),
                object : MessageDialog.MessageDialogListener {
                    override fun onExtraAction() {
                        if (null != dialog) {
                            dialog?.infoTv?.gravity = Gravity.LEFT
                            // Full width with 20dp side margins, so the left-aligned text does not
                            // touch the dialog edges.
                            val params = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT)
                            params.setMargins(CommonUtils.dp2px(20f), 0,
                                CommonUtils.dp2px(20f), 0)
                            dialog?.infoTv?.layoutParams = params
                            // Without LinkMovementMethod the ClickableSpans would not receive
                            // taps.
                            dialog?.infoTv?.movementMethod = LinkMovementMethod.getInstance()
                            dialog?.infoTv?.text = infoSpan
                        }
                    }

                    override fun onTwoButtonClick() {}

                    // commit persists the flag, so later calls return false without building a
                    // dialog.
                    override fun onConfirmClick() {
                        prefs.putBoolean(shownKey, true)
                        prefs.commit()
                        dialog?.dismiss()
                    }

                    // 不同意按钮监听
                    override fun onCancelClick() {
                        (context.applicationContext as BaseApplication).exitApp()
                    }

                    override fun onCanceled() {
                        listener?.onAgree()
                    }
                })
            // Called directly so the text view gets its spans and layout before the dialog
            // appears.
            dialog?.listener?.onExtraAction()
            dialog?.show()
            dialog?.setCancelable(false)
            return true
        }
        return false
    }

    private fun openUserAgreement() {
        // Maps the default locale to a code: language zh with country CN (in any case) gives zh,
        // and any other locale gives zh_tw, so zh_HK and en_US both give zh_tw. The code stays zh
        // only if no default locale is returned.
        var local = "zh"
        val locale = Locale.getDefault()
        if (locale != null) {
            val language = locale.language
            val country = locale.country
            if (language.startsWith("zh")) {
                local = if (country.equals("cn", ignoreCase = true)) {
                    "zh"
                } else {
                    "zh_tw"
                }
            } else {
                local = "zh_tw"
            }
        }
        val intent = Intent(context, ServiceWeb::class.java)
        val bundle = Bundle()
        // The URL is SERVICE_URL with a single query parameter, for example ?LOCALE_KEY=zh.
        bundle.putString("url", AppConstants.SERVICE_URL + "?" + AppConstants.LOCALE_KEY + "="
            + local)
        bundle.putString("title", CommonUtils.getAppString(R.string.muccy_user_agreement))
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    private fun openPrivacyPolicy() {
        // Uses the same locale mapping as openUserAgreement.
        var local = "zh"
        val locale = Locale.getDefault()
        if (locale != null) {
            val language = locale.getLanguage()
            val country = locale.getCountry()
            if (language.startsWith("zh")) {
                if (country.equals("cn", ignoreCase = true)) {
                    local = "zh"
                } else {
                    local = "zh_tw"
                }
            } else {
                local = "zh_tw"
            }
        }
        val intent = Intent(context, ServiceWeb::class.java)
        val bundle = Bundle()
        // Adds two query parameters: first the company value read through MetaDataReader under
        // KEY_COMPANY, then the locale code; a null company value is concatenated as the text
        // null.
        bundle.putString("url",
            (AppConstants.PRIVACY_URL + "?" + AppConstants.KEY_COMPANY + "=" + (MetaDataReader.instance
                .getMetaData<String>(context, AppConstants.KEY_COMPANY) as String?) + "&" + AppConstants
                .LOCALE_KEY + "=" + local))
        bundle.putString("title", CommonUtils.getAppString(R.string.muccy_user_private))
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Implemented by the caller to continue once the dialog reports onCanceled.
     */
    interface Callback {
        fun onAgree()
    }
}
