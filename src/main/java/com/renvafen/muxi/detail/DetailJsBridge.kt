package com.renvafen.muxi.detail

import android.app.Activity
import com.alibaba.android.arouter.c.a_2
import com.renvafen.muxi.commonbase.charge.bean.GoodsBean
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.detail.R
import com.renvafen.muxi.detail.detail.data.DetailBean
import com.renvafen.muxi.detail.detail.dialog.ChargeDialog
import com.renvafen.muxi.detail.detail.dialog.RewardCrystalDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject

class DetailJsBridge {

    fun showRealNameDialog() {
        CustomDialog(context, CustomDialog.HORIZONTAL)
                .setDialogTitle(CommonUtils.getAppString(R.string.personal_fill_real_name_title))
                .setDialogBody(CommonUtils.getAppString(R.string.personal_fill_real_name_content))
                .setRightLabel(CommonUtils.getAppString(R.string.personal_waiting_for))
                .setLeftLabel(CommonUtils.getAppString(R.string.personal_wryz))
                .setLeftOnClickListester { }
                .setRightTextColor(R.color.color_cb4)
                .setRightOnClickListener { a_2.a().a("/login/qingcheng/login/account_safe").navigation() }
    }

    private fun purchaseGoods(callbackName: String, goodsBean: GoodsBean, index: Int) {

    }

    private fun saveContent(content: String) {

    }

    private val callbackNamePattern = Regex("""^[A-Za-z_$][\w$]*(\.[A-Za-z_$][\w$]*)*$""")

    private fun invokeCallback(callback: String, args: String) {
        if (!callbackNamePattern.matches(callback)) return
        SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:$callback($args)")
    }


    private suspend fun toggleCollect(detail: DetailBean, index: Int, callback: String) {
        val response = withContext(Dispatchers.IO) {
            if (detail.isFav == "1") {       //取消收藏
                detailApi.cancelCollection(user?.token, detail.tid, detail.gindex).execute()
            } else {     //添加收藏
                detailApi.setCollection(user?.token, detail.tid, detail.gindex, detail.version).execute()
            }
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
                    invokeCallback(callback, "" + index + "," + (if (detail.isFav != "0") 1 else 0))
                }
            }
        }
    }

    inner class CrystalRewardRunnable(private val detail: DetailBean, private val index: Int, private val callback: String) : Runnable {

        override fun run() {
            val dialog = RewardCrystalDialog(context, detail)
            dialog.setListener { amount ->
                (context as? Activity)?.runOnUiThread {
                    detail.crystalMonthNum += amount
                    detailFragment?.adapter?.notifyItemChanged(1)
                }
            }
        }
    }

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

    inner class CommentSubmitHandler(private val callbackName: String) : (String) -> Unit {

        override fun invoke(content: String) {
            val detail = detailBean ?: return

            runBlocking {
                val response = withContext(Dispatchers.IO) {
                    communityApi.addComment(user!!.token, detail.gindex, "android", content, user!!.nickName).execute()
                }
                if (response.isSuccessful) {
                    val result = response.body()
                    if (result != null) {
                        invokeCallback(callbackName, "${if (result.isOk) 1 else 0}")
                        saveContent("")
                        if (!result.isOk) {
                            if (result.message.code == 2512) {
                                showRealNameDialog()
                            } else {
                                ToastUtils.show(context, result.message?.message)
                            }
                            saveContent(content)
                        }
                    }
                }
            }
        }
    }
}
