/*
 * Shows a help dialog built from a tutorial bean: a title, one or two blurred images, a
 * description and a pair of "solved" / "not solved" choices. Construction inflates the layout,
 * fills it from the bean, wires the listeners and shows the dialog straight away. On opening it
 * reports a view with chooseType 1. A click on either choice reports 2 or 3 through
 * upLoadInsertHelpInfo, which runs the request on the IO dispatcher and blocks the calling thread
 * until it returns. On success it highlights the chosen option and stores the choice in the bean,
 * so later clicks do nothing.
 */
package com.renvafen.muxi.commonbase.minitutorialcomponents

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.R
import com.renvafen.muxi.commonbase.customview.RoundImageView
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.commonbase.minitutorialcomponents.bean.HelpUseInfo
import com.renvafen.muxi.commonbase.minitutorialcomponents.bean.MiniTutorialCompentBean
import com.renvafen.muxi.commonbase.network.RetrofitClient
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * With a null bean the layout stays as inflated, no listeners are attached and nothing is
 * uploaded, but the dialog is still made cancelable and shown.
 */
class MiniTutorialCompentsDialog(context: Context, themeResId: Int, bean: MiniTutorialCompentBean?) : Dialog(context, themeResId) {

    private val view: View = LayoutInflater.from(context).inflate(R.layout.mini_tutorial_compents_dialog_layout, null)
    /**
     * Created on first access, which is the opening upload that init makes.
     */
    val api: CommunityApi by lazy {
        CommunityApi.HOLDER.api
    }

    private val client: RetrofitClient = RetrofitClient(BaseApplication.getMainApplication().config.aipToolUrl)
    private val retrofitApi: CommunityApi = client.createService(CommunityApi::class.java)

    init {
        addContentView(view, WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        view.run {
            bean?.run {
                findViewById<TextView>(R.id.title_name).text = this.remarks
                ImageLoader.getInstance().displayBlurredImage(context, 1, BaseApplication.getMainApplication().config.makerResourceHost + this.picA, findViewById(R.id.pic_a_image), CommonUtils.dp2px(8.0f))
                // The arrow and second image show only when both paths are non-blank; with picA
                // set and picB blank, only the first image appears.
                if (this.picA.isNullOrBlank() || this.picB.isNullOrBlank()) {
                    findViewById<ImageView>(R.id.arrow).visibility = View.GONE
                    findViewById<RoundImageView>(R.id.pic_b_image).visibility = View.GONE
                } else {
                    ImageLoader.getInstance().displayBlurredImage(context, 1, BaseApplication.getMainApplication().config.makerResourceHost + this.picB, findViewById(R.id.pic_b_image), CommonUtils.dp2px(8.0f))
                }
                findViewById<TextView>(R.id.description_tv).text = this.description
                findViewById<TextView>(R.id.description_tv).visibility = if (this.description.isBlank()) View.GONE else View.VISIBLE
                // A stored choice of 2 or 3 marks that option as chosen and attaches no click
                // listeners, so the answer cannot change. Any other value leaves both options
                // clickable.
                when (this.chooseType) {
                    2 -> {
                        findViewById<ImageView>(R.id.use_iv).setImageResource(R.mipmap.solve_sure)
                        findViewById<TextView>(R.id.use_tv).setTextColor(CommonUtils.getColorRes(R.color.color_theme))
                    }
                    3 -> {
                        findViewById<ImageView>(R.id.ununse_iv).setImageResource(R.mipmap.no_solve_light)
                        findViewById<TextView>(R.id.unuser_tv).setTextColor(CommonUtils.getColorRes(R.color.color_theme))
                    }
                    else -> {
                        findViewById<LinearLayout>(R.id.use_layout).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View) {
                                // bean.chooseType is read again at click time because a successful
                                // upload sets it. After one accepted vote, both listeners return
                                // early.
                                if(bean.chooseType==2 || bean.chooseType==3){
                                    return
                                }
                                upLoadInsertHelpInfo(2,bean)
                            }

                        })
                        findViewById<LinearLayout>(R.id.unuser_layout).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View) {
                                if(bean.chooseType==2 || bean.chooseType==3){
                                    return
                                }
                                upLoadInsertHelpInfo(3,bean)
                            }

                        })
                    }
                }
                findViewById<TextView>(R.id.know).setOnClickListener {
                    this@MiniTutorialCompentsDialog.cancel()
                }
                // Sent during construction, before show(), so the dialog appears only after this
                // request finishes or fails.
                upLoadInsertHelpInfo(1,bean)//打开提示的时候，直接上传一次，chooseType=1
            }
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        show()
    }

    /**
     * An IOException ends the call silently and leaves the UI and bean unchanged. Other exceptions
     * reach the caller, and during init they abort construction.
     */
    fun upLoadInsertHelpInfo(chooseType: Int, bean: MiniTutorialCompentBean) = runBlocking<Unit> {
        val result = try {
            withContext(Dispatchers.IO) {
                api.insertHelpUseInfo(HelpUseInfo(bean.type, BaseApplication.getMainApplication().user.token, chooseType)).execute()
            }
        } catch (e: IOException) {
            return@runBlocking
        }
        // The UI and bean are updated only when the response succeeds and has a non-null body. A
        // failed response shows its HTTP message as a toast.
        if (result.isSuccessful) {
            //成功
            result.body()?.let {
                when(chooseType){
                    2->{
                        findViewById<ImageView>(R.id.use_iv).setImageResource(R.mipmap.solve_sure)
                        findViewById<TextView>(R.id.use_tv).setTextColor(CommonUtils.getColorRes(R.color.color_theme))
                    }
                    3->{
                        findViewById<ImageView>(R.id.ununse_iv).setImageResource(R.mipmap.no_solve_light)
                        findViewById<TextView>(R.id.unuser_tv).setTextColor(CommonUtils.getColorRes(R.color.color_theme))
                    }
                }
                // Choice 1 only records the view, so the bean keeps its earlier value and the
                // choice buttons stay active.
                if(chooseType!=1){
                    bean.chooseType=chooseType
                }
            }
        } else {
            //普通错误
            ToastUtils.show(context, result.message())
        }
    }
}
