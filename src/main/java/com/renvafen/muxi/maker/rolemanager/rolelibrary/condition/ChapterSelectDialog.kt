/*
 * Lets the user pick, from a bottom wheel, the chapter that a role's story is linked to. init
 * builds the list with a first entry of chapterType 1000, followed by the chapters in
 * QcMakerConstant.sChapterListInfo. It fills the wheel and moves it to the chapter whose id equals
 * the role story's chapterId. The wheel's selection listener keeps the current item in selected,
 * and the confirm button passes it to the listener and closes. showDialog shows the dialog only
 * when it is not already showing.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibrary.condition

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean
import com.renvafen.muxi.commonbase.customview.wheelview.widget.WheelView
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.utils.ScreenUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.rolemanager.rolelibrary.adapter.ChapterSelectAdapter

/**
 * 角色故事关联章节的滚轮选择，首项为[不关联]（chapterType 1000）
 */
class ChapterSelectDialog(context: Context, roleBean: RoleBean, private val listener: ChapterSelectListener) {
    private val dialog = Dialog(context, R.style.Theme_dialog)
    private var selected: ChapterInfoBean? = null

    fun interface ChapterSelectListener {
        fun onChapterSelected(chapterInfoBean: ChapterInfoBean)
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.role_story_chapter_select_dialog, null)
        dialog.addContentView(view, WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The width and gravity are written straight into the window's attribute object. With no
        // window they are left unchanged.
        dialog.window?.attributes?.let {
            it.width = ScreenUtils.getScreenWidth(context)
            it.gravity = Gravity.BOTTOM
        }
        view.findViewById<TextView>(R.id.wheel_title_tv).text = "关联章节"
        val chapters = mutableListOf<ChapterInfoBean>()
        // This entry always sits at index 0, ahead of every real chapter.
        chapters.add(ChapterInfoBean().also { it.chapterType = 1000 })
        chapters.addAll(QcMakerConstant.sChapterListInfo.chapterInfoBeans)
        val wheel = view.findViewById<WheelView<ChapterInfoBean>>(R.id.chapter_select_wheel)
        val style = WheelView.WheelStyle()
        style.backgroundColor = Color.WHITE
        style.textColor = CommonUtils.getColorRes(R.color.color_70_354168)
        style.selectedTextColor = CommonUtils.getColorRes(R.color.color_354168)
        wheel.setStyle(style)
        wheel.setWheelAdapter(ChapterSelectAdapter(context))
        wheel.setOnWheelItemSelectedListener(WheelView.OnWheelItemSelectedListener { _, item -> selected = item })
        wheel.setWheelData(chapters)
        // Entries with a null chapterId are skipped, so a null id never matches. If several
        // entries match, the last one wins, because each match calls setSelection again.
        chapters.forEachIndexed { index, chapter ->
            if (chapter.chapterId != null && chapter.chapterId == roleBean.roleStoryBean?.chapterId) wheel.setSelection(index)
        }
        view.findViewById<TextView>(R.id.role_chapter_confirm_tv).setOnClickListener {
            // While selected is still null, confirm closes the dialog without calling the
            // listener.
            selected?.let { listener.onChapterSelected(it) }
            dialog.cancel()
        }
    }

    fun showDialog() {
        if (!dialog.isShowing) dialog.show()
    }
}
