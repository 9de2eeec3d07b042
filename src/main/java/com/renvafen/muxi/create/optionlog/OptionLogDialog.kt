/*
 * Shows a bottom-anchored dialog for one work that fetches its option log from the server, turns
 * it into plain text and saves it under the app's project directory. The constructor inflates the
 * layout, fills in the work name, wires three click handlers and shows itself, so creating an
 * instance is enough to display it. Preview, download and share all go through loadOptionLog,
 * which blocks the caller while the request runs on the IO dispatcher. It then writes the text
 * built by changeFormatOptionLog to the path from getFilePath and branches on its two flags. That
 * one path links the saved file, the download icon state and the shared file.
 */
package com.renvafen.muxi.create.optionlog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.share.ShareDialog
import com.renvafen.muxi.commonbase.share.bean.ShareBean
import com.renvafen.muxi.commonbase.storage.AppPaths
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.utils.FileUtils
import com.renvafen.muxi.commonbase.utils.NetworkStateUtils
import com.renvafen.muxi.commonbase.utils.ScreenUtils
import com.renvafen.muxi.create.bean.OptionLogbean
import com.renvafen.muxi.create.bean.WorksInfoListBean
import com.renvafen.muxi.create.mvp.WorksApi
import com.renvafen.muxi.main.R
import com.renvafen.muxi.main.optionlog.OptionLogPreview

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * workInfoBean supplies the project id used in the request and file path, plus the gname, gindex
 * and thumb used for display and sharing.
 */
class OptionLogDialog(context: Context, themeResId: Int, private var workInfoBean: WorksInfoListBean) : Dialog(context, themeResId) {
    /**
     * Inflated with a null parent, so the layout params come from the addContentView call in init
     * rather than from the XML root.
     */
    private var dialogView: View = LayoutInflater.from(context).inflate(R.layout.option_down_dialog_layout, null)
    /**
     * Held as Lazy so WorksApi and Gson are built only on first use through the delegated
     * properties at the end of the class.
     */
    private val createWorksListModelLazy = lazy { WorksApi() }
    private val gsonLazy = lazy { Gson() }

    init {
        addContentView(dialogView, WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        dialogView.findViewById<TextView>(R.id.work_name).apply {
            text = workInfoBean.gname
        }
        initEvent(dialogView)

        // The window is stretched to full screen width and pinned to the bottom, and the changed
        // attributes are assigned back to the window so they take effect.
        window?.attributes?.apply {
            width = ScreenUtils.getScreenWidth(context)
            gravity = Gravity.BOTTOM
            window?.attributes = this
            window?.setWindowAnimations(R.style.dialogWindowBottomAnim)
        }

        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // Because show is called from init, every construction displays the dialog at once.
        show()
    }

    private fun initEvent(contentView: View) {
        contentView.findViewById<LinearLayout>(R.id.option_preview_layout).setOnClickListener {
            loadOptionLog(preview = true)
        }
        contentView.findViewById<LinearLayout>(R.id.option_down_layout).setOnClickListener {
            loadOptionLog()
        }
        contentView.findViewById<LinearLayout>(R.id.option_share_layout).setOnClickListener {
            // With no saved file yet, the log is fetched and written first with share=true, which
            // skips both the preview and the download toast. The share dialog is then built with
            // the same path from getFilePath.
            if (!FileUtils.isFileExisting(getFilePath()))
                loadOptionLog(true)
            val mShareBean = ShareBean()
            mShareBean.shareTitle = "（选项日志）${workInfoBean.gname}"
            mShareBean.gindex = workInfoBean.gindex.toString()
            mShareBean.shareDes = ""
            mShareBean.shareCover = workInfoBean.thumb
            mShareBean.tid = ""
            mShareBean.version = ""
            mShareBean.shareUrl = ""
            mShareBean.shareFilePath = getFilePath()
            val dialog = ShareDialog(contentView.context, mShareBean)
            dialog.expanded = true
            dialog.updateLayoutVisibility()
            dialog.showDialog()
            // This dialog is cancelled after the share dialog opens, leaving only the share sheet.
            cancel()

        }
    }

    // Fetches the option log, saves it as a text file, then opens the preview or reports the saved path.
    private fun loadOptionLog(share: Boolean = false, preview: Boolean = false) {
        val application = BaseApplication.getInstance()
        // Without a network, an error toast is shown and no request or file write happens.
        if (!NetworkStateUtils.isNetworkAvailable(context)) {
            ToastUtils.show(context, CommonUtils.getAppString(R.string.error))
            return
        }
        // runBlocking waits until the request returns, so the file is written before the click
        // handler goes on; the share handler relies on this when it reads the path right after the
        // call.
        runBlocking {
            val result = withContext(Dispatchers.IO) {
                createWorksListModel.getGameOptionInfo(workInfoBean.projectId, application.userInfo.token)
            }
            if (result != null) {
                if (result.isOk) {
                    // result.data is serialised back to JSON and parsed again, converting the
                    // generic payload into an OptionLogbean.
                    val optionLogBean = gson.fromJson<OptionLogbean>(gson.toJson(result.data), OptionLogbean::class.java)
                    if (optionLogBean != null) {
                        val filePath = getFilePath()
                        val file = File(filePath)
                        // Missing parent directories and the file are created first. writeText
                        // then replaces any earlier contents, so a repeated download overwrites
                        // the file instead of appending.
                        if (!file.parentFile.exists())
                            file.parentFile.mkdirs()
                        if (!file.exists())
                            file.createNewFile()
                        file.writeText(changeFormatOptionLog(optionLogBean).toString())
                        if (preview) {
                            val bundle = Bundle()
                            bundle.putSerializable("option_log_bean", optionLogBean)
                            // The formatted text is built a second time for the preview extras and
                            // passed along with the bean itself.
                            bundle.putString("option_log_content", changeFormatOptionLog(optionLogBean).toString())
                            val intent = Intent(context, OptionLogPreview::class.java)
                            intent.putExtras(bundle)
                            context.startActivity(intent)
                            cancel()
                        }
                        // Only the plain download path updates the icon and label and reports the
                        // saved location; share and preview give no such feedback.
                        if (!share && !preview) {
                            initDownState(true)
                            ToastUtils.show(context, "文件保存至$filePath")
                        }
                    }
                } else {
                    // A null result ends with no feedback, while a non-OK result shows the title
                    // of its message.
                    ToastUtils.show(context, result.message.title)
                }
            }
        }
    }

    /**
     * Emits the work name and version, then for each contentList entry its chapter name, choice
     * count, trigger description and one indented line per choiceOption condition. An empty
     * contentList yields just the two header lines.
     */
    private fun changeFormatOptionLog(optionLogBean: OptionLogbean): StringBuilder {
        val stringBuilder = StringBuilder()
        stringBuilder.append("作品名称：")
                .append(optionLogBean.gname)
                .append("\n\n")
        stringBuilder.append("版本号：")
                .append(optionLogBean.version)
                .append("\n\n")
        if (optionLogBean.contentList.isNotEmpty()) {
            for (content in optionLogBean.contentList) {
                stringBuilder.append("章节名：")
                        .append(content.chapterName)
                        .append("\n\n")
                stringBuilder.append("总选择数：")
                        .append(content.choiceCount)
                        .append("\n\n")
                stringBuilder.append("选项内容：")
                stringBuilder.append("\n")
                stringBuilder.append("1.触发事件：")
                        .append(content.optionInfo.optionDesc)
                        .append("\n")
                stringBuilder.append("2.选项情况")
                stringBuilder.append("\n")
                for (choiceOption in content.optionInfo.choiceOption) {
                    stringBuilder.append("  ")
                            .append(choiceOption.choiceCondition)
                            .append("\n")
                }
                stringBuilder.append("\n\n")
            }
        }
        return stringBuilder
    }

    /**
     * Icon and label follow whether the file exists. When it does, state picks the label: true for
     * a download that just finished, false otherwise. With no file, state is ignored.
     */
    private fun initDownState(state: Boolean) {
        val downImage = findViewById<ImageView>(R.id.down_image)
        downImage.setImageResource(
                if (!FileUtils.isFileExisting(getFilePath()))
                    R.mipmap.option_down
                else R.mipmap.option_down_success)
        findViewById<TextView>(R.id.down_name).apply {
            text = if (!FileUtils.isFileExisting(getFilePath())) {
                "下载"
            } else {
                if (state)
                    "下载完成"
                else {
                    "已下载"
                }
            }
        }
    }

    /**
     * For projectId 42 and gname A this gives rootDir + "project/42/(选项日志)A.txt". No separator is
     * inserted after rootDir, and works sharing projectId and gname map to the same file.
     */
    private fun getFilePath(): String {
        return "${AppPaths.rootDir}project${File.separator}${workInfoBean.projectId}${File.separator}(选项日志)${workInfoBean.gname}.txt"
    }

    private val createWorksListModel: WorksApi by createWorksListModelLazy
    private val gson: Gson by gsonLazy
}
