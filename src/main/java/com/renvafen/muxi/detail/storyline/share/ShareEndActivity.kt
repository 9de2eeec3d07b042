/*
 * Builds a shareable summary card of a reader's progress through one story and shares it as an
 * image. The story data and the work info come from two Serializable intent extras, and
 * onRefreshRequested uses them to fill in the cover, user, reading time, four achievement badges
 * and one row per ending. One second later a delayed task captures the scroll view and writes it
 * to AppPaths.rootDir + "share/share.jpg". Each share button sets channelCode, builds a new
 * ShareBean and passes that same file path to ShareManager.shareImage. ShareManager callbacks are
 * posted to ShareHandler on the main looper, which shows a message and, on success, reports the
 * share through CountSharePresenter.
 */
package com.renvafen.muxi.detail.storyline.share

import android.annotation.SuppressLint
import android.databinding.ViewDataBinding
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import cn.sharesdk.framework.Platform
import com.renvafen.muxi.commonbase.R
import com.renvafen.muxi.commonbase.activity.BaseActivity
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksInfoBean
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.commonbase.log.LogUtils
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.commonbase.share.ShareManager
import com.renvafen.muxi.commonbase.share.count.CountSharePresenter
import com.renvafen.muxi.commonbase.share.bean.CountShareBean
import com.renvafen.muxi.commonbase.share.bean.ShareBean
import com.renvafen.muxi.commonbase.storage.AppPaths
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.detail.storyline.data.StoryLineBean
import kotlinx.android.synthetic.main.activity_share_end.*
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ShareEndActivity : BaseActivity<BasePresenter<*, *>, ViewDataBinding>() {

    /**
     * Stays null when the STORY_LINE_DATA extra is missing; onRefreshRequested reads it right
     * after readIntentExtras.
     */
    private var storyLine: StoryLineBean? = null
    private var worksInfo: WorksInfoBean? = null
    private lateinit var presenter: CountSharePresenter
    /**
     * Null until a share button is pressed; doShareToPlatform shares nothing while it is null, and
     * detachView reads its fields for the count.
     */
    private var shareBean: ShareBean? = null

    /**
     * Relative resource path; onRefreshRequested appends it to webConfig.makerResourceHost to load
     * the mini-program image.
     */
    private var miniProgramPath = "res_ver3/91/9160a69a08baeee4d45c1d2de02015e4"
    /**
     * Used only to delay the screenshot task.
     */
    private val mainHandler = Handler()
    /**
     * Holds the code of the last share button pressed; detachView sends it and gets an empty
     * string if no button was pressed yet.
     */
    private var channelCode = ""

    @SuppressLint("HandlerLeak")
    private val shareHandler = ShareHandler()


    /**
     * readIntentExtras must run before onRefreshRequested, because filling the views reads
     * storyLine and worksInfo.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.renvafen.muxi.detail.R.layout.activity_share_end)
        presenter = CountSharePresenter(this)
        readIntentExtras()
        onRefreshRequested()
    }

    override fun showMessage2(message: String?) {

    }

    private fun onRefreshRequested() {
        if (worksInfo?.worksCoverBean != null) {
            var imgUrl: String? = worksInfo?.worksCoverBean?.coverDefault
            if (!TextUtils.isEmpty(imgUrl)) {
                // A cover path without "http" anywhere in it gets the resource host prefixed; for
                // example, "cover/a.png" becomes makerResourceHost + "cover/a.png". A full URL is
                // used as it is.
                if (imgUrl != null && !imgUrl.contains("http")) {
                    imgUrl = webConfig.makerResourceHost + imgUrl
                }

                ImageLoader.getInstance().displayImageWithTransform(
                    this, 1,
                    imgUrl, game_image_iv, false
                )
            }
        }
        ImageLoader.getInstance().displayImage(this, 3, user.avatar, share_user_iv)
        share_user_name_tv.text = user.nickName
        share_read_time_tv.text = "共计阅读此作品" + storyLine?.achieveMent?.readTime
        share_game_name_tv.text = "我正在青柚阅读观看《${worksInfo?.workName}》"
        //剧情达成
        val achieveMent = storyLine?.achieveMent
        // Each badge switches to its reached image and shows its time only when the flag is
        // exactly the string "1"; any other value keeps the layout's default image and text.
        if (achieveMent?.endExpert == "1") {
            story_line_end_expert_iv.setImageResource(com.renvafen.muxi.detail.R.mipmap.ending_expert_reach)
            story_line_end_expert_time_tv.text = achieveMent?.endExpertTime
        }
        if (achieveMent?.loyalReader == "1") {
            story_line_loyal_reader_iv.setImageResource(com.renvafen.muxi.detail.R.mipmap.loyal_reader_reach)
            story_line_loyal_reader_time_tv.text = achieveMent?.loyalReaderTime
        }
        if (achieveMent?.speedPass == "1") {
            story_line_speed_run_iv.setImageResource(com.renvafen.muxi.detail.R.mipmap.speed_run_reach)
            story_line_speed_run_time_tv.text = achieveMent?.speedPassTime
        }
        if (achieveMent?.endFirstPass == "1") {
            story_line_end_first_iv.setImageResource(com.renvafen.muxi.detail.R.mipmap.ending_first_reach)
            story_line_end_first_time_tv.text = achieveMent?.endFirstPassTime
        }
        //成就
        share_end_achieve_num_tv.text =
            "共${achieveMent?.allEndCount}个，已达成${achieveMent?.userAchieveCount}个"
        // reverse() changes the list in place, so the rows appear in the opposite order to the one
        // received, and calling this method again would flip them back.
        storyLine?.endList!!.reverse()
        for (bean in storyLine?.endList!!) {
            val layoutView =
                LayoutInflater.from(this).inflate(com.renvafen.muxi.detail.R.layout.share_end_chapter_layout, null)
            layoutView.findViewById<TextView>(com.renvafen.muxi.detail.R.id.end_chapter_name_tv).text = bean.chapterName
            // Three label states: achieved and first (isFirst "1"), achieved but not first, and
            // not achieved. Each state has its own text and background drawable.
            if (bean.isAchieve == "1") {
                //达成
                if (bean.isFirst == "1") {
                    layoutView.findViewById<TextView>(com.renvafen.muxi.detail.R.id.end_achieve_tv).text = "首通"
                    layoutView.findViewById<TextView>(com.renvafen.muxi.detail.R.id.end_achieve_tv)
                        .setBackground(CommonUtils.getDrawableRes(com.renvafen.muxi.detail.R.drawable.conor_background_4_fdb925_shape))
                } else {
                    //已达成
                    layoutView.findViewById<TextView>(com.renvafen.muxi.detail.R.id.end_achieve_tv).text = "已达成"
                    layoutView.findViewById<TextView>(com.renvafen.muxi.detail.R.id.end_achieve_tv)
                        .setBackground(CommonUtils.getDrawableRes(com.renvafen.muxi.detail.R.drawable.conor_background_4_4b85ff_shape))

                }
            } else {
                //未达成
                layoutView.findViewById<TextView>(com.renvafen.muxi.detail.R.id.end_achieve_tv).text = "未达成"
                layoutView.findViewById<TextView>(com.renvafen.muxi.detail.R.id.end_achieve_tv)
                    .setBackground(CommonUtils.getDrawableRes(com.renvafen.muxi.detail.R.drawable.conor_background_4_c1c1c1_shape))

            }
            //结局列表
            end_chapter_list_ll.addView(layoutView)
        }
        //二维码
        ImageLoader.getInstance().displayImage(
            this,
            3,
            webConfig.makerResourceHost + miniProgramPath,
            share_mini_programs_iv
        )
        // Wires the buttons first and schedules the capture only after every view above is filled,
        // so the screenshot includes them.
        jumpToHomePage()
        scheduleScreenshot()
    }

    /**
     * Every share button follows the same order: set channelCode, call goBackPage so shareBean is
     * not null, then call doShareToPlatform with that button's share type number.
     */
    private fun jumpToHomePage() {
        share_close_iv.setOnClickListener {
            finish()
        }

        share_wechat.setOnClickListener {
            channelCode = "1"
            goBackPage()
            doShareToPlatform(0)
        }
        share_wechat_friend.setOnClickListener {
            channelCode = "2"
            goBackPage()
            doShareToPlatform(1)
        }
        share_qq.setOnClickListener {
            channelCode = "3"
            goBackPage()
            doShareToPlatform(2)
        }
        share_qzone.setOnClickListener {
            channelCode = "4"
            goBackPage()
            doShareToPlatform(5)
        }
        share_sina.setOnClickListener {
            channelCode = "5"
            goBackPage()
            doShareToPlatform(4)
        }
        share_ding_talk.setOnClickListener {
            channelCode = "9"
            goBackPage()
            doShareToPlatform(7)
        }
    }

    /**
     * Creates a new ShareBean on every press, so a description set for an earlier platform never
     * carries over. Only the title is filled, from the work name.
     */
    private fun goBackPage() {
        shareBean = ShareBean()
        shareBean?.shareCover = ""
        shareBean?.shareUrl = ""
        shareBean?.shareTitle = worksInfo?.workName
    }

    /**
     * Receives the ShareManager callback results on the main looper: what 1 means success, 2 means
     * error and 3 means cancel. If msg.obj is not a Platform, the cast throws, the catch swallows
     * it and the message is dropped.
     */
    inner class ShareHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            try {
                val platform = msg.obj as Platform
                when (msg.what) {
                    1 -> {
                        showMessage(
                            resources
                                .getString(R.string.share_success)
                        )
                        // Only the success path reports the share count.
                        detachView()
                    }
                    2 -> {
                        var errorText: String
                        // When the platform's client is not valid, the message is chosen by
                        // platform.name. Names not listed, and failures where the client is valid,
                        // fall back to the generic failure text.
                        if (!platform.isClientValid) {
                            val plamformName: String? = platform.name
                            errorText = when (plamformName) {
                                "Wechat", "WechatMoments" -> resources.getString(R.string.share_not_have_wechat)
                                "QZone" -> resources.getString(R.string.share_not_have_qq)
                                "Dingding" -> resources.getString(R.string.share_not_have_ding_talk)
                                else -> resources.getString(R.string.share_fail)
                            }
                        } else {
                            errorText = resources.getString(R.string.share_fail)
                        }

                        showMessage(errorText)
                    }
                    3 -> {
                        showMessage(
                            resources
                                .getString(R.string.share_cancel)
                        )
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Each extra is read once for the null check and again for the cast. A value of another type
     * would throw ClassCastException here.
     */
    private fun readIntentExtras() {
        if (intent != null) {
            if (intent.getSerializableExtra("STORY_LINE_DATA") != null) {
                storyLine = intent.getSerializableExtra("STORY_LINE_DATA") as StoryLineBean
            }

            if (intent.getSerializableExtra("WORK_INFO") != null) {
                worksInfo = intent.getSerializableExtra("WORK_INFO") as WorksInfoBean
            }
        }
    }

    /**
     * Runs one second after the views are filled. The capture holds whatever the scroll view shows
     * at that moment, including any images that have finished loading by then.
     */
    private fun scheduleScreenshot() {
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                val bitmap = ScrollViewScreenshot.captureScrollView(share_image_nsv)
                // The bitmap may be null; savePicture logs this and returns without writing.
                savePicture(bitmap, "share.jpg")
            }
        }, 1000L)
    }


    /**
     * 保存图片到文件
     */
    private fun savePicture(bitmap: Bitmap?, path: String) {
        LogUtils.debug("ShareEnd", "savePicture: ------------------------")
        if (bitmap == null) {
            LogUtils.debug("ShareEnd", "savePicture: ------------------图片为空------")
            return
        }

        //创建保存文件的路径
        val folder = File(AppPaths.rootDir + "share")
        if (!folder.exists()) {
            folder.mkdirs()//创建父路径
        }

        val file = File(folder, path) //实例化文件
        try {
            // FileOutputStream truncates an existing file, so each capture replaces the previous
            // one.
            if (!file.exists()) {
                file.createNewFile()
            }
            val bos = BufferedOutputStream(FileOutputStream(file))
            // Written as JPEG at quality 90.
            bitmap!!.compress(Bitmap.CompressFormat.JPEG, 90, bos)
            bos.flush()
            bos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * A new ShareManager is created per press. Its callbacks are only turned into messages for
     * shareHandler, so all UI work happens on the main looper. Success is delayed by 500 ms; error
     * and cancel are sent at once.
     */
    private fun doShareToPlatform(shareType: Int) {
        try {
            val shareManager = ShareManager()
            shareManager.setCallback(object : ShareManager.ShareCallback {
                override fun onShareError(platform: Platform) {
                    val msg = shareHandler.obtainMessage()
                    msg.what = 2
                    msg.obj = platform
                    shareHandler.sendMessage(msg)
                }

                override fun onShareSuccess(platform: Platform) {
                    val msg = shareHandler.obtainMessage()
                    msg.obj = platform
                    msg.what = 1
                    shareHandler.sendMessageDelayed(msg, 500)
                }

                override fun onShareCancel(platform: Platform) {
                    val msg = shareHandler.obtainMessage()
                    msg.obj = platform
                    msg.what = 3
                    shareHandler.sendMessage(msg)
                }

                override fun onCopied() {

                }

                override fun onMessage(message: String) {
                    showMessage(message)
                }

                // onAction also reports the share count, the same as the success message.
                override fun onAction() {
                    detachView()
                }
            })

            if (shareBean != null) {
                // Only types 1, 4 and 5 get a description. For other types getShareDescription
                // returns an empty string and shareDes stays unset on the new bean.
                val sharetxt = getShareDescription(shareType)
                if (!TextUtils.isEmpty(sharetxt)) {
                    shareBean?.shareDes = sharetxt
                }
                // This path must match the one savePicture writes; if the capture has not run yet,
                // the file is whatever is already on disk.
                shareManager.shareImage(shareType, shareBean, AppPaths.rootDir + "share/share.jpg")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the count request from shareBean's gindex, type, tid and version plus channelCode. A
     * null shareBean gives nulls for the four bean fields.
     */
    fun detachView() {
        if (presenter != null) {
            presenter.countShare(
                CountShareBean(
                    shareBean?.gindex,
                    shareBean?.type,
                    shareBean?.tid,
                    shareBean?.version,
                    channelCode
                )
            )
        }

    }

    /**
     * Maps a share type to its text: 1 gets the first text, 4 or 5 get the second, and anything
     * else returns "". For example, type 0 returns "", and doShareToPlatform then leaves the
     * description unset.
     */
    fun getShareDescription(type: Int): String {
        var shareMsg = ""
        when (type) {
            1 -> {
                //微信朋友圈
                shareMsg = "久等了，青柚阅读邀你一起看最精彩的故事"
            }

            5, 4 -> {
                //QQ空间、微博
                shareMsg = "身临其境的感觉只有在青柚能够切身感受到，一起畅读意犹未尽的作品！"
            }
        }
        return shareMsg
    }

}
