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
import com.renvafen.muxi.commonbase.k.PromptDialog
import com.renvafen.muxi.commonbase.network.RetrofitClient
import com.renvafen.muxi.commonbase.h.PrefsDelegate
import com.renvafen.muxi.commonbase.share.ShareDialog
import com.renvafen.muxi.commonbase.share.bean.ShareBean
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.detail.comment.data.LoginResult
import com.renvafen.muxi.detail.comment.dialog.CommentInputDialog
import com.renvafen.muxi.detail.detail.DetailFragment
import com.renvafen.muxi.detail.detail.request.DetailApi
import com.renvafen.muxi.detail.detail.data.DetailBean
import com.renvafen.muxi.detail.detail.dialog.DetailService
import com.tencent.smtt.sdk.WebView
import kotlinx.coroutines.ai
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject

class DetailJsBridge(val context: Context, val webView: WebView, private val user: User?) {

    var buyTimeCallback = "openBuyTimeCallBack"

    private val apiClient = RetrofitClient(BaseApplication.getMainApplication().getUrlConfig().communityUrl)

    private val communityApi = apiClient.create(DetailApi::class.java)

    private var saveContent by PrefsDelegate("SAVE_COMMENT", "")

    private val detailApi = apiClient.create(DetailService::class.java)

    /**
     * android 统一处理模块
     * @param [type] 1 点赞，2 收藏，3 分享
     */
    @JavascriptInterface
    @Throws(InterruptedException::class)
    fun openAndroidFun(type: Int, funName: String) {
        if (user?.isLogin() == true || type == 3) {
            detailBean?.let {
                when (type) {
                    1 -> {
                        if (it.isPraise == "1") {
                            ToastUtils.show(context, CommonUtils.getAppString(R.string.detail_has_parice_tips))
                            return
                        }
                        runBlocking {
                            val collectCallBack = withContext(ai.c()) { detailApi.praiseGame(user?.token, it.tid, it.gindex, "1").execute() }
                            if (collectCallBack.isSuccessful) {
                                // 点赞成功
                                it.isPraise = "1"
                                it.praiseNum++
                            }
                            val success = if (collectCallBack.isSuccessful) 1 else 0
                            (context as? Activity)?.runOnUiThread {
                                detailFragment?.adapter?.notifyItemChanged(0)
                                detailFragment?.adapter?.notifyItemChanged(1)
                                webView.loadUrl("javascript:$funName($type,$success)")
                            }
                        }
                    }
                    2 -> {
                        runBlocking {
                            // 收藏/取消收藏 0 代表取消收藏
                            val isCollect = if (it.isFavorite == "1") "0" else "1"
                            val collectCallBack = detailApi.collectGame(user?.token, "1", it.gindex, isCollect).execute()
                            if (collectCallBack.isSuccessful) {
                                // 收藏成功
                                it.isFavorite = isCollect
                                if (isCollect == "1") {
                                    it.favoriteNum++
                                } else {
                                    it.favoriteNum = 0.coerceAtLeast(it.favoriteNum - 1)
                                }
                            }
                            val success = if (collectCallBack.isSuccessful) 1 else 0
                            webView.post {
                                detailFragment?.adapter?.notifyItemChanged(0)
                                detailFragment?.adapter?.notifyItemChanged(1)
                                webView.loadUrl("javascript:$funName($type,$success)")
                            }
                        }
                    }
                    3 -> {
                        val shareBean = ShareBean()
                        shareBean.shareTitle = it.gname
                        shareBean.gindex = it.gindex
                        shareBean.shareDes = it.descriptionShort
                        shareBean.shareCover = it.thumb
                        shareBean.tid = it.tid
                        shareBean.version = it.version
                        shareBean.shareUrl =
                            "${BaseApplication.getMainApplication().getUrlConfig().shareCommunityUrl}detail?gindex=${it.gindex}&version=${it.version}&share_uid=${user?.uid}"
                        share(shareBean, funName)
                    }
                    4 -> {
                        (context as? Activity)?.runOnUiThread {
                            AppProvider.mAppProvider?.userClickReward(it.uid, it.tid, it.thumb, it.gname, it.descriptionShort)
                        }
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

    fun share(shareBean: ShareBean, callBackFunName: String?) {
        val shareDialog = ShareDialog(context, shareBean)
        shareDialog.setOnShareListener(object : ShareDialog.OnShareListener {
            override fun onShareResult(status: Int) {
                if (!callBackFunName.isNullOrEmpty()) {
                    webView.loadUrl("javascript:$callBackFunName($status)")
                }
                if (status == 1) {
                    (context as? Activity)?.runOnUiThread {
                        detailBean?.apply {
                            shareNum = detailBean?.shareNum?.plus(1)
                        }
                        detailFragment?.adapter?.notifyItemChanged(1)
                    }

                }
            }

            override fun onOpenUrl() {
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

    var praiseCallback = "jumpAndroidControllerCallBack"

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
        val gson = Gson()
        val shareBean = gson.fromJson(sharebean, ShareBean::class.java)
        share(shareBean, callback)
    }

    @JavascriptInterface
    fun openEndingComment(callback: String) {
        if (user?.isLogin() == true) {
            val commentInputDialog = CommentInputDialog(context, "", false)
            commentInputDialog.setSendCallback { edit ->
                webView.post {
                    webView.loadUrl("javascript:$callback($edit)")
                }
            }
        } else {
            /** 跳转到登录界面 */
            ARouter.getInstance().build("/login/qingcheng/login").navigation()
        }
    }

    /**
     * 提示实名认证弹框
     */
    fun showRealNameDialog() {
        PromptDialog(context, R.style.update_dialog, "您还未完成实名认证，完成实名认证后即可发布评论").setPositiveCallback {
            LoginNavigator.navigateToSafeLogin()
        }
    }

    var detailBean: DetailBean? = null

    var detailFragment: DetailFragment? = null

    @JavascriptInterface
    fun openBuyTime(callback: String) {
        (context as? Activity)?.runOnUiThread {
            detailBean?.apply {
                BaseApplication.getMainApplication().provider?.userClickPayforoneday(uid, user?.token, id)
            }
        }
    }

    private fun purchaseGoods(funName: String, goodsBean: GoodsBean, type: Int) {
        val waysDialog = WaysDialog(context, goodsBean)
        waysDialog.setCallback { isSuccess, status, orderNo ->
            if (!isSuccess) {
                MemberResultDialog(context, goodsBean, isSuccess, orderNo,
                    object : ChargeSubmitCallback {
                        override fun onRecharge(goodsBean: GoodsBean) {
                            purchaseGoods(funName, goodsBean, type)
                        }
                    }, 0
                )
            }
            val p = JSONObject().put("status", status).put("success", if (isSuccess) 1 else 0).put("type", type)
            webView.loadUrl("javascript:$funName($p)")
        }
        waysDialog.show()
    }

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

    companion object
}
