/*
 * Connects a detail page's JavaScript to native Android actions: praise, collect, share, crystal
 * reward, purchase dialogs, comment posting and login navigation. Web code calls the
 * @JavascriptInterface methods. Native code then runs Retrofit calls built from the community URL,
 * updates the shared detailBean and user counters, and refreshes adapter rows 0 and 1 of
 * detailFragment. Results go back to the page by loading a "javascript:name(args)" URL into the
 * WebView. The owner must assign detailBean and detailFragment first; while detailBean is null,
 * openAndroidFun does nothing for a logged-in user.
 */
package com.renvafen.muxi.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.JavascriptInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.bean.User
import com.renvafen.muxi.commonbase.charge.bean.GoodsBean
import com.renvafen.muxi.commonbase.charge.dialog.ChargeSubmitCallback
import com.renvafen.muxi.commonbase.charge.dialog.MemberResultDialog
import com.renvafen.muxi.commonbase.charge.dialog.WaysDialog
import com.renvafen.muxi.commonbase.utils.PrefsDelegate
import com.renvafen.muxi.commonbase.customview.PromptDialog
import com.renvafen.muxi.commonbase.network.RetrofitClient
import com.renvafen.muxi.commonbase.share.ShareDialog
import com.renvafen.muxi.commonbase.share.bean.ShareBean
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.detail.R
import com.renvafen.muxi.detail.comment.data.LoginResult
import com.renvafen.muxi.detail.comment.dialog.CommentInputDialog
import com.renvafen.muxi.detail.detail.DetailFragment
import com.renvafen.muxi.detail.detail.data.DetailBean
import com.renvafen.muxi.detail.detail.dialog.ChargeDialog
import com.renvafen.muxi.detail.detail.dialog.DetailService
import com.renvafen.muxi.detail.detail.dialog.RewardCrystalDialog
import com.renvafen.muxi.detail.detail.request.DetailApi
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.smtt.sdk.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException

/**
 * A null user fails every isLogin() check, so only sharing and the getters work without a login.
 */
class DetailJsBridge(val context: Context, val webView: WebView, private val user: User?) {

    /**
     * Name of the JavaScript function that notifyBuyResult reports to.
     */
    var buyTimeCallback = "openBuyTimeCallBack"

    /**
     * The client is built once per bridge, and both DetailApi and DetailService requests share it.
     */
    private val apiClient = RetrofitClient(BaseApplication.getMainApplication().getUrlConfig().communityUrl)

    private val communityApi = apiClient.createService(DetailApi::class.java)

    /**
     * Stored in preferences under "SAVE_COMMENT" with an empty default, and holds comment text the
     * server did not accept.
     */
    private var saveContent by PrefsDelegate("SAVE_COMMENT", "")

    private val detailApi = apiClient.createService(DetailService::class.java)

    /**
     * android 统一处理模块
     * @param [type] 1 点赞，2 收藏，3 分享
     */
    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun openAndroidFun(type: Int, funName: String) {
        // Type 3 (share) skips the login check; every other type opens the login page. Example:
        // with a null user and type 1, user?.isLogin() is null, not true, so the else branch runs.
        if (user?.isLogin() == true || type == 3) {
            detailBean?.let {
                when (type) {
                    1 -> {
                        // An item that is already praised only gets a toast, and funName is never
                        // called.
                        if (it.isPraise == "1") {
                            ToastUtils.show(context, CommonUtils.getAppString(R.string.detail_has_parice_tips))
                            return
                        }
                        // runBlocking holds the calling thread until the IO request ends; an
                        // IOException returns with no JavaScript callback and no state change.
                        runBlocking {
                            val collectCallBack = try {
                                withContext(Dispatchers.IO) { detailApi.praiseGame(user?.token, it.tid, it.gindex, "1").execute() }
                            } catch (e: IOException) {
                                return@runBlocking
                            }
                            if (collectCallBack.isSuccessful) {
                                // 点赞成功
                                it.isPraise = "1"
                                it.praiseNum++
                            }
                            // The flag becomes the second argument, e.g. a successful praise loads
                            // "javascript:funName(1,1)".
                            val success = if (collectCallBack.isSuccessful) 1 else 0
                            (context as? Activity)?.runOnUiThread {
                                // Adapter updates and loadUrl run on the UI thread because they
                                // touch views.
                                detailFragment?.adapter?.notifyItemChanged(0)
                                detailFragment?.adapter?.notifyItemChanged(1)
                                webView.loadUrl("javascript:$funName($type,$success)")
                            }
                        }
                    }
                    2 -> {
                        // Blocks in the same way as the praise branch until toggleCollect
                        // finishes.
                        runBlocking { toggleCollect(it, type, funName) }
                    }
                    3 -> {
                        val shareBean = ShareBean()
                        shareBean.shareTitle = it.gname
                        shareBean.gindex = it.gindex
                        shareBean.shareDes = it.descriptionShort
                        shareBean.shareCover = it.thumb
                        shareBean.tid = it.tid
                        shareBean.version = it.version
                        // With a null user the string template writes share_uid=null into the URL.
                        shareBean.shareUrl =
                            "${BaseApplication.getMainApplication().getUrlConfig().shareCommunityUrl}detail?gindex=${it.gindex}&version=${it.version}&share_uid=${user?.uid}"
                        share(shareBean, funName)
                    }
                    4 -> {
                        (context as? Activity)?.runOnUiThread(CrystalRewardRunnable(it, type, funName))
                    }
                    else -> {
                        Log.e("funtion", "敬请期待")
                    }
                }
            }

        } else {
            /** 跳转到登录界面 */
            ARouter.getInstance().build("/login/qingcheng/login").navigation()
        }
    }

    /**
     * Shows the share dialog. Each result is passed to the callback when a name is given, and
     * status 1 also increments shareNum and refreshes row 1. A cancel opens shareUrl with an
     * ACTION_VIEW intent.
     */
    fun share(shareBean: ShareBean, callBackFunName: String?) {
        val shareDialog = ShareDialog(context, shareBean)
        shareDialog.setShareListener(object : ShareDialog.ShareResultListener {
            override fun onShareResult(status: Int) {
                if (!callBackFunName.isNullOrEmpty()) {
                    webView.loadUrl("javascript:$callBackFunName($status)")
                }
                if (status == 1) {
                    (context as? Activity)?.runOnUiThread {
                        detailBean?.apply {
                            shareNum += 1
                        }
                        detailFragment?.adapter?.notifyItemChanged(1)
                    }

                }
            }

            override fun onShareCancelled() {
                val uri = Uri.parse(shareBean.shareUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            }
        })
        shareDialog.showDialog()
    }

    /**
     * 跳转到充值中心
     */
    @JavascriptInterface
    fun jumpAndroidController(targetPage: String, targetValue: String, callback: String) {
        // Stored so that a later notifyLoginResult or notifyCallback reports to this page
        // function. Request codes 2 and 1 start the crystal charge page and the login page for a
        // result, and only when context is an Activity.
        praiseCallback = callback
        when (targetPage) {
            "androidCrystal" -> {
                if (context !is Activity) return
                ARouter.getInstance().build("/main/qingcheng/crystal_charge").navigation(context, 2)
            }
            "androidLogin" -> {
                if (context !is Activity) return
                ARouter.getInstance().build("/login/qingcheng/login").navigation(context, 1)
            }
        }
    }

    /**
     * Default function for login and generic results until jumpAndroidController replaces it.
     */
    var praiseCallback = "jumpAndroidControllerCallBack"

    /**
     * LoginResult is serialized by Gson, so the page receives a JSON object literal as its single
     * argument.
     */
    fun notifyLoginResult(token: String, isSuccess: Int) {
        (context as? Activity)?.runOnUiThread {
            val gson = Gson()
            val loginResult = LoginResult(token, isSuccess)
            val toJson = gson.toJson(loginResult)
            webView.loadUrl("javascript:$praiseCallback($toJson)")
        }
    }

    fun notifyCallback(isSuccess: Int) {
        (context as? Activity)?.runOnUiThread {
            webView.loadUrl("javascript:$praiseCallback($isSuccess)")
        }
    }

    /**
     * 分享
     */
    @JavascriptInterface
    fun openEndingShare(sharebean: String, callback: String) {
        // Gson throws on malformed JSON, so no dialog opens in that case.
        val gson = Gson()
        val shareBean = gson.fromJson(sharebean, ShareBean::class.java)
        share(shareBean, callback)
    }

    @JavascriptInterface
    fun openEndingComment(callback: String) {
        if (user?.isLogin() == true) {
            // The input dialog starts with empty text, and CommentSubmitHandler posts whatever is
            // sent.
            val commentInputDialog = CommentInputDialog(context, "", false, CommonUtils.getAppString(R.string.comment_hint_content))
            commentInputDialog.setSendCallback(CommentSubmitHandler(callback))
        } else {
            /** 跳转到登录界面 */
            ARouter.getInstance().build("/login/qingcheng/login").navigation()
        }
    }

    /**
     * 提示实名认证弹框
     */
    fun showRealNameDialog() {
        // The positive button navigates to the account safety page.
        PromptDialog(context, R.style.update_dialog, CommonUtils.getAppString(R.string.personal_fill_real_name_content),
                CommonUtils.getAppString(R.string.personal_wryz)).setPositiveCallback {
            ARouter.getInstance().build("/login/qingcheng/login/account_safe").navigation()
        }
    }

    /**
     * Shared by every action above; its flags and counters are changed in place, and the fragment
     * redraws from it.
     */
    var detailBean: DetailBean? = null

    var detailFragment: DetailFragment? = null

    @JavascriptInterface
    fun openBuyTime(callback: String) {
        (context as? Activity)?.runOnUiThread(PurchaseDialogRunnable(callback))
    }

    /**
     * Opens the payment-way dialog. On failure a MemberResultDialog is built whose submit calls
     * purchaseGoods again with the chosen goods, so retries nest. Each outcome is reported to
     * funName.
     */
    private fun purchaseGoods(funName: String, goodsBean: GoodsBean, type: Int) {
        val waysDialog = WaysDialog(context, goodsBean)
        waysDialog.setCallback { isSuccess, status, orderNo ->
            if (!isSuccess) {
                MemberResultDialog(context, goodsBean, isSuccess, orderNo,
                    object : ChargeSubmitCallback {
                        override fun onSubmit(goodsBean: GoodsBean) {
                            purchaseGoods(funName, goodsBean, type)
                        }
                    }, 0
                )
            }
            // Example: a failed payment with status 2 and type 1 loads
            // funName({"status":2,"success":0,"type":1}).
            val p = JSONObject().put("status", status).put("success", if (isSuccess) 1 else 0).put("type", type)
            webView.loadUrl("javascript:$funName($p)")
        }
        waysDialog.show()
    }

    /**
     * Same payload as purchaseGoods, but sent to buyTimeCallback on the UI thread.
     */
    fun notifyBuyResult(status: Int, success: Int, type: Int) {
        (context as? Activity)?.runOnUiThread {
            val p = JSONObject().put("status", status).put("success", success).put("type", type)
            webView.loadUrl("javascript:$buyTimeCallback($p)")
        }
    }

    /**
     * 消耗水晶
     */
    @JavascriptInterface
    fun consumeCrystal(crystalNum: Int) {
        (context as? Activity)?.runOnUiThread {
            // Example: a balance of 100 with crystalNum 30 becomes 70, and crystalMonthNum grows
            // by 30.
            user?.apply {
                this.crystalNum = this.crystalNum - crystalNum
            }
            detailBean?.apply {
                crystalMonthNum += crystalNum
                detailFragment?.adapter?.notifyItemChanged(1)
            }
        }
    }

    @JavascriptInterface
    fun getAppVer(): String {
        val appInfo = BaseApplication.getAppInfo()
        return appInfo.getVersionName()
    }

    private fun saveContent(content: String) {
        saveContent = content
    }

    /**
     * Accepts plain or dotted identifiers such as "cb", "$cb" or "app.onDone", and rejects
     * anything with parentheses, spaces, quotes or semicolons, e.g. "cb();x".
     */
    private val callbackNamePattern = Regex("""^[A-Za-z_$][\w$]*(\.[A-Za-z_$][\w$]*)*$""")

    private fun invokeCallback(callback: String, args: String) {
        // A name that does not match is dropped silently. The URL is loaded through
        // SensorsDataAutoTrackHelper instead of webView.loadUrl directly.
        if (!callbackNamePattern.matches(callback)) return
        SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:$callback($args)")
    }


    /**
     * Picks cancel or add from the current isFav. Only a successful response whose body isOk flips
     * the flag, adjusts favNum and shows a toast. Example: isFav "0" becomes "1", favNum goes up
     * by 1, and the page receives (2,1).
     */
    private suspend fun toggleCollect(detail: DetailBean, index: Int, callback: String) {
        val response = try {
            withContext(Dispatchers.IO) {
                if (detail.isFav == "1") {       //取消收藏
                    detailApi.cancelCollection(user?.token, detail.tid, detail.gindex).execute()
                } else {     //添加收藏
                    detailApi.setCollection(user?.token, detail.tid, detail.gindex, detail.version).execute()
                }
            }
        } catch (e: IOException) {
            // A network failure leaves isFav and favNum unchanged, and no callback is sent.
            return
        }
        if (response.isSuccessful) {
            val result = response.body()
            if (result?.isOk == true) {  //根据返回判断当前网络状况 和喜欢状态
                if (detail.isFav == "1") { //取消赞
                    detail.isFav = "0"
                    ToastUtils.show(context, CommonUtils.getAppString(R.string.detail_cancel_collect))
                    --detail.favNum
                } else {
                    detail.isFav = "1"
                    ToastUtils.show(context, CommonUtils.getAppString(R.string.detail_has_collect))
                    ++detail.favNum
                }
                (context as? Activity)?.runOnUiThread {
                    detailFragment?.adapter?.notifyItemChanged(0)
                    detailFragment?.adapter?.notifyItemChanged(1)
                    // The first argument is the action type passed in, and the second is 1 when
                    // the item is now collected.
                    invokeCallback(callback, "" + index + "," + (if (detail.isFav != "0") 1 else 0))
                }
            }
        }
    }

    /**
     * Builds the reward dialog for this detail. A selected amount is added to crystalMonthNum, and
     * row 1 is refreshed on the UI thread.
     */
    inner class CrystalRewardRunnable(private val detail: DetailBean, private val index: Int, private val callback: String) : Runnable {

        override fun run() {
            val dialog = RewardCrystalDialog(context, detail)
            dialog.listener = object : RewardCrystalDialog.CrystalAmountListener {
                override fun onAmountSelected(amount: Int) {
                    (context as? Activity)?.runOnUiThread {
                        detail.crystalMonthNum += amount
                        detailFragment?.adapter?.notifyItemChanged(1)
                    }
                }
            }
        }
    }

    /**
     * Builds the charge dialog. Its results go to callbackName as a status/success/type JSON
     * object, and choosing goods closes the dialog and starts purchaseGoods with the index as the
     * type.
     */
    inner class PurchaseDialogRunnable(private val callbackName: String) : Runnable {

        override fun run() {
            val dialog = ChargeDialog(context)
            dialog.setResultCallback { status, success, type ->
                val result = JSONObject()
                result.put("status", status).put("success", success).put("type", type)
                invokeCallback(callbackName, result.toString())
            }
            dialog.setGoodsCallback { goodsBean, index ->
                dialog.dismiss()
                purchaseGoods(callbackName, goodsBean, index)
            }
        }
    }

    /**
     * Implements (String) -> Unit so it can be passed straight to setSendCallback.
     */
    inner class CommentSubmitHandler(private val callbackName: String) : (String) -> Unit {

        override fun invoke(content: String) {
            // Without detailBean there is no game index to post against, so the text is neither
            // sent nor saved.
            val detail = detailBean ?: return

            runBlocking {
                val response = try {
                    withContext(Dispatchers.IO) {
                        // The user!! calls depend on openEndingComment creating this handler only
                        // after a successful login check.
                        communityApi.addComment(user!!.token, detail.gindex, "android", content, user!!.nickName).execute()
                    }
                } catch (e: IOException) {
                    // On network failure the text is kept in preferences, and the page gets no
                    // callback.
                    saveContent(content)
                    return@runBlocking
                }
                if (response.isSuccessful) {
                    val result = response.body()
                    if (result != null) {
                        // The page receives 1 or 0. The saved text is cleared first, then written
                        // back when the server rejects the comment; code 2512 opens the real-name
                        // prompt, and any other code shows the server message.
                        invokeCallback(callbackName, "${if (result.isOk) 1 else 0}")
                        saveContent("")
                        if (!result.isOk) {
                            if (result.message.code == 2512) {
                                showRealNameDialog()
                            } else {
                                ToastUtils.show(context, result.message?.context)
                            }
                            saveContent(content)
                        }
                    }
                }
            }
        }
    }

    companion object
}
