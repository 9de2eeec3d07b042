/*
 * Shows a bottom-anchored dialog where the user picks or types a crystal amount to reward the item
 * described by a DetailBean, then sends it to the community server. Init wires up the amount grid
 * and the close and confirm buttons, shows the dialog, and then fetches the current balance
 * through refreshUserCrystal. Confirming checks login and resolves the amount. It then either
 * offers a charge prompt when the balance is too small or calls sendCrystal. Both network calls
 * block the calling thread until the Retrofit call finishes on the IO dispatcher, and both write
 * the returned balance onto the shared application user object.
 */
package com.renvafen.muxi.detail.detail.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.network.RetrofitClient
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.KeyboardUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.utils.ScreenUtils
import com.renvafen.muxi.detail.R
import com.renvafen.muxi.detail.detail.data.CrystalBean
import com.renvafen.muxi.detail.detail.data.DetailBean
import com.renvafen.muxi.detail.detail.data.SendCrystalBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Constructing an instance is enough to build and show the dialog and to start a balance request,
 * because there is no separate show method.
 */
class RewardCrystalDialog(val context: Context, val detailBean: DetailBean) {

    private val dialog: Dialog
    val rootView: View
    /**
     * A new client and service are built for each dialog from the configured community base URL.
     */
    private val retrofit = RetrofitClient(BaseApplication.getMainApplication().config.communityUrl)
    private val service = retrofit.createService(DetailService::class.java)

    init {
        dialog = Dialog(context, R.style.FullScreenDialog2)

        rootView = LayoutInflater.from(context).inflate(R.layout.reward_crystal_dialog_layout, null)

        // Each preset string's position equals its grid index, which the confirm handler relies on
        // when it maps selectedIndex back to an amount.
        val data = listOf("10", "20", "50", "100", "1000")
        val adapter = RewardCrystalAdapter(data)
        rootView.findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(rootView.context, 3)
        adapter.setSelectionListener {
            if (it) {
                KeyboardUtils.showKeyboard(rootView.context, rootView)
            } else {
                KeyboardUtils.hideKeyboard(rootView.context, rootView)
            }
        }
        rootView.findViewById<RecyclerView>(R.id.recycler).adapter = adapter

        rootView.findViewById<ImageView>(R.id.close).setOnClickListener {
            dialog.cancel()
        }

        val count = rootView.findViewById<TextView>(R.id.surplus_crystal_count)
        count.text = BaseApplication.getMainApplication().user.crystalNum.toString()

        rootView.findViewById<TextView>(R.id.sure).setOnClickListener {
            // ensureLoggedIn returns true once it has redirected to login, so the click stops
            // there without sending anything.
            if (ensureLoggedIn()) return@setOnClickListener

            var value = ""
            // The last grid item holds the amount typed in by the user
            if (adapter.selectedIndex == adapter.itemCount - 1) {
                value = adapter.customValue
                if (value.isEmpty()) {
                    ToastUtils.show(rootView.context, CommonUtils.getAppString(R.string.input_custom_crystal))
                    KeyboardUtils.hideKeyboard(rootView.context, rootView)
                    return@setOnClickListener
                }
            } else {
                value = data[adapter.selectedIndex]
            }

            // The amount is compared with the cached balance. For example, choosing 100 with
            // crystalNum 50 cancels this dialog and shows the charge tips dialog instead of
            // sending.
            if (value.toInt() > BaseApplication.getMainApplication().user.crystalNum) {
                dialog.cancel()
                val tipsDialog = TipsDialog(rootView.context, 1, CommonUtils.getAppString(R.string.crystal_enenough_to_charge), CommonUtils.getAppString(R.string.charge))
                tipsDialog.setListener(object : TipsDialog.ConfirmListener {
                            override fun onConfirm(which: Int) {
                                // Only which == 1 opens the charge screen, and the tips dialog is
                                // dismissed for every value.
                                if (which == 1) {
                                    ARouter.getInstance().build("/main/qingcheng/crystal_charge").navigation()
                                }
                                tipsDialog.dismiss()
                            }
                        })
                return@setOnClickListener
            }

            sendCrystal(value, detailBean)
        }

        val layoutParams = WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.addContentView(rootView, layoutParams)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // Every cancel path, whether the close button, an outside touch, back, or the code's own
        // cancel calls, hides the keyboard.
        dialog.setOnCancelListener { KeyboardUtils.hideKeyboard(dialog.context, rootView) }
        // The window attributes are edited in place so the dialog sits at the bottom at full
        // screen width.
        if (dialog.window?.attributes != null) {
            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            dialog.window?.attributes?.width = ScreenUtils.getScreenWidth(dialog.context)
            dialog.window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        dialog.show()

        // This runs after show(), so the dialog first displays the cached balance while the
        // refresh call blocks.
        refreshUserCrystal()
    }

    /**
     * Returns Unit on a network failure or a server error, and otherwise the result of updating
     * the label. The cached balance is written before the label so that later checks in the
     * confirm handler use the server value.
     */
    fun refreshUserCrystal(): Unit? {
        val response = try {
            runBlocking {
                withContext(Dispatchers.IO) {
                    service.refreshCrystal(BaseApplication.getMainApplication().user.token).execute()
                }
            }
        } catch (e: IOException) {
            // An IOException leaves both the cached balance and the label unchanged.
            return Unit
        }
        if (response.body() == null || !response.body()!!.isOk) {
            ToastUtils.show(context, response.body()?.message?.context)
            // A failed response also runs the login check, which redirects when the user is not
            // logged in, and the dialog is cancelled on the UI thread. The context must be an
            // Activity for this cast.
            ensureLoggedIn()
            (context as Activity).runOnUiThread {
                dialog.cancel()
            }
            return Unit
        }
        return response.body()?.let {
            val data = it.data as CrystalBean
            BaseApplication.getMainApplication().user.crystalNum = data.crystalNum
            rootView.findViewById<TextView>(R.id.surplus_crystal_count).text = BaseApplication.getMainApplication().user.crystalNum.toString()
        }
    }

    private fun sendCrystal(value: String, detail: DetailBean) {
        // The channel hash is looked up by the app's channel id, and the request requires it to be
        // present.
        val hash = BaseApplication.getMainApplication().config.channelHash[BaseApplication.getAppInfo().getChannelId(context)]
        val response = try {
            runBlocking {
                withContext(Dispatchers.IO) {
                    service.sendCrystal(detail.gindex, detail.tid, detail.version, value, BaseApplication.getMainApplication().user.token, hash!!, 1).execute()
                }
            }
        } catch (e: IOException) {
            return
        }
        // On failure the server message is shown and the dialog stays open, so the user can
        // confirm again.
        if (response.body() == null || !response.body()!!.isOk) {
            ToastUtils.show(context, response.body()?.message?.context)
        } else {
            response.body()?.let {
                BaseApplication.getMainApplication().user.crystalNum = (it.data as SendCrystalBean).user_crystal_num
            }
            // The listener hears the amount only after the server accepts it and the cached
            // balance is updated.
            listener?.onAmountSelected(value.toInt())
            dialog.cancel()
            ToastUtils.showWithValue(context, "\u5df2\u6210\u529f\u6253\u8d4f", value)
        }
    }

    private fun ensureLoggedIn(): Boolean {
        if (BaseApplication.getMainApplication().user == null || !BaseApplication.getMainApplication().user.isLogin) {
            // Opens login with request code 1, so the hosting Activity gets the result in
            // onActivityResult.
            ARouter.getInstance().build("/login/qingcheng/login").navigation(context as Activity, 1)
            return true
        }
        return false
    }

    /**
     * Because init already shows the dialog, callers set this after construction, and it has to be
     * set before the user confirms to receive the amount.
     */
    var listener: CrystalAmountListener? = null
        set

    interface CrystalAmountListener {
        fun onAmountSelected(amount: Int)
    }
}
