/*
 * Edits one custom value bar, suspensionBean, for NumericalBarActivity: its name, value range,
 * sections, cursor style, side icons and side text modes. Each edit writes straight into the bean,
 * sets dataChanged and calls refreshBar, which redraws this page and pushes the bean to the
 * activity's preview. Text and value fields are edited in NumberBarConfigPage, and the result
 * comes back by request code; the pickers are dialogs with callbacks. verifyConfig rejects a blank
 * name, then orders the sections and marks the bar as custom.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.cysion.watcher.TextChangeWatcher
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ConfigBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.SectionDetailSuspensionBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.VarSuspensionBean
import com.renvafen.muxi.commonbase.fragment.BaseFragment
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanTextHelper
import com.renvafen.muxi.maker.playconfiguration.numericalbar.NumericalBarActivity
import com.renvafen.muxi.maker.playconfiguration.numericalbar.config.NumberBarConfigPage
import com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.adapter.CursorStyleAdapter
import com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.adapter.SubsectionAdapter
import com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.dialog.IconDialog
import com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.dialog.ShowModeDialog
import com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.dialog.StyleDialog

/**
 * 自定义配置：数值条名称、数值范围、分段、游标、左右图标和左右文字的显示方式
 */
class CustomConfigFragment : BaseFragment() {
    /**
     * Read from the arguments in initView. It supplies the icon, cursor and section-style choices
     * that the pickers offer.
     */
    lateinit var configBean: ConfigBean
    /**
     * The bar being edited. While it is null, refreshBar and setBottomStyle return early and
     * verifyConfig returns false.
     */
    var suspensionBean: VarSuspensionBean? = null
    lateinit var cursorStyleAdapter: CursorStyleAdapter
    /**
     * The bean whose sections and cursor styles are bound to the two lists at the moment.
     * refreshBar compares against it by identity.
     */
    private var boundBean: VarSuspensionBean? = null
    /**
     * Every edit on this page sets it to true; the section adapter may pass either value.
     */
    private var dataChanged = false
    //NumberBarConfigPage 编辑的是哪一段的名称
    private var editIndex = 0

    companion object {
        /**
         * The config bean travels in the arguments, so initView can read it back after the
         * fragment is recreated.
         */
        fun newInstance(configBean: ConfigBean): CustomConfigFragment {
            val fragment = CustomConfigFragment()
            fragment.arguments = Bundle().apply { putSerializable("configBean", configBean) }
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_custom_config_layout

    override fun handleEventData(data: String?) {}

    override fun initView(view: View) {
        // This fails if the fragment was not created through newInstance, because the argument is
        // required.
        configBean = arguments!!.getSerializable("configBean") as ConfigBean
        //作品已有自定义数值条时，以它开始
        val saved = QcMakerConstant.suspensionBeanList.firstOrNull()
        // A saved bar is picked up only when its often index is -1, the mark that verifyConfig
        // sets. Otherwise the bean stays whatever was assigned to it.
        if (saved != null && saved.oftenIndex == -1) suspensionBean = saved
        val watcher = TextChangeWatcher()
        watcher.setTextChangedListener {
            val bean = suspensionBean
            // Comparing first keeps refreshBar's own setText from counting as an edit: refreshBar
            // writes the bean's name, the watcher sees no difference, and the flag stays as it
            // was.
            if (bean != null && bean.name != it.toString()) {
                bean.name = it.toString()
                setDataChanged(true)
                (activity as? NumericalBarActivity)?.bindPreview(bean)
            }
        }
        view.findViewById<EditText>(R.id.bar_name_edittext).addTextChangedListener(watcher)
        view.findViewById<View>(R.id.cursor_color_iv).setOnClickListener(CursorTypeClickListener(this))
        // The first argument does not matter for value fields. The third argument is the request
        // code that onActivityResult maps back to min (3), max (4) or start (5).
        view.findViewById<View>(R.id.min_value_tv).setOnClickListener { setBottomStyle(0, 1, 3, suspensionBean?.valueArea?.minValue ?: "") }
        view.findViewById<View>(R.id.max_value_tv).setOnClickListener { setBottomStyle(0, 1, 4, suspensionBean?.valueArea?.maxValue ?: "") }
        view.findViewById<View>(R.id.init_value_tv).setOnClickListener { setBottomStyle(0, 1, 5, suspensionBean?.valueArea?.startValue ?: "") }
        view.findViewById<View>(R.id.left_icon_iv).setOnClickListener { showIconDialog(0) }
        view.findViewById<View>(R.id.right_icon_iv).setOnClickListener { showIconDialog(1) }
        view.findViewById<View>(R.id.left_text_mode_tv).setOnClickListener { showModeDialog(true) }
        view.findViewById<View>(R.id.right_text_mode_tv).setOnClickListener { showModeDialog(false) }
        view.findViewById<View>(R.id.add_subsection_tv).setOnClickListener {
            view.rootView.findFocus()?.clearFocus()
            // Returns when there is no bean or no section area.
            val list = suspensionBean?.sectionArea?.sectionList as? MutableList ?: return@setOnClickListener
            // A new section goes in just before the last one, which stays last. With three
            // sections, the new one gets index 3 and lands at position 2.
            list.add(list.size - 1, SectionDetailSuspensionBean(index = list.size))
            view.findViewById<RecyclerView>(R.id.subsection_recycler).adapter?.notifyDataSetChanged()
            setDataChanged(true)
            refreshBar()
        }
        view.findViewById<RecyclerView>(R.id.subsection_recycler).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.cursor_style_recycler).layoutManager = GridLayoutManager(context, 5)
        refreshBar()
    }

    fun isDataChanged(): Boolean = dataChanged

    fun setDataChanged(changed: Boolean) {
        dataChanged = changed
    }

    /**
     * 数值条变更后刷新本页与预览；换了一个数值条时重新绑定分段和游标
     */
    fun refreshBar() {
        val bean = suspensionBean ?: return
        // Falls back to contentView when view is null, and stops if both are null.
        val view = view ?: contentView ?: return
        // Rebinding happens only for a different bean object, so the adapters are not recreated on
        // every refresh.
        if (boundBean !== bean) bindBean(bean, view)
        val nameEt = view.findViewById<EditText>(R.id.bar_name_edittext)
        // The text is set only on a mismatch, so the caret does not move while the user types.
        if (nameEt.text.toString() != bean.name) nameEt.setText(bean.name)
        bean.valueArea?.let {
            view.findViewById<TextView>(R.id.min_value_tv).text = SpanTextHelper.buildSpannableFromText(it.minValue)
            view.findViewById<TextView>(R.id.max_value_tv).text = SpanTextHelper.buildSpannableFromText(it.maxValue)
            view.findViewById<TextView>(R.id.init_value_tv).text = SpanTextHelper.buildSpannableFromText(it.startValue)
        }
        bean.baseArea?.let {
            val modes = resources.getStringArray(R.array.number_bar_show_modes)
            // Status 1 to 3 picks entry 0 to 2, and anything else is clamped: status 0 shows entry
            // 0 and status 5 shows entry 2. The array needs at least three entries.
            view.findViewById<TextView>(R.id.left_text_mode_tv).text = modes[(it.leftText.status - 1).coerceIn(0, 2)]
            view.findViewById<TextView>(R.id.right_text_mode_tv).text = modes[(it.rightText.status - 1).coerceIn(0, 2)]
            ImageLoader.getInstance().displayImageWithTransform(context, 6, it.leftIcon.icon, view.findViewById<ImageView>(R.id.left_icon_iv), true)
            ImageLoader.getInstance().displayImageWithTransform(context, 6, it.rightIcon.icon, view.findViewById<ImageView>(R.id.right_icon_iv), true)
        }
        (activity as? NumericalBarActivity)?.bindPreview(bean)
    }

    private fun bindBean(bean: VarSuspensionBean, view: View) {
        boundBean = bean
        val sectionArea = bean.sectionArea ?: return
        // The section list is replaced by a mutable copy that the adapter shares, so row edits and
        // added sections land in the bean itself.
        val sections = sectionArea.sectionList.toMutableList()
        sectionArea.sectionList = sections
        val subsectionAdapter = SubsectionAdapter(sections, sectionArea.sectionStyle)
        subsectionAdapter.onDataChangedListener = { setDataChanged(it); refreshBar() }
        subsectionAdapter.onNameClickListener = { position, name -> setBottomStyle(position, 0, 6, name ?: "") }
        // Action 4 opens the top style of that row's section; any other action opens the bottom
        // style.
        subsectionAdapter.onStyleActionListener = { position, action -> showSectionStyleDialog(sections[position], action == 4, subsectionAdapter) }
        view.findViewById<RecyclerView>(R.id.subsection_recycler).adapter = subsectionAdapter
        // Without a cursor area, the section list is bound but the cursor grid is not.
        val cursorArea = bean.cursorArea ?: return
        cursorStyleAdapter = CursorStyleAdapter(configBean.sectionUiConfig.cursorIcon, cursorArea.cursorStyleValue)
        cursorStyleAdapter.setItemCallback(CursorContentCallback(cursorArea, cursorStyleAdapter, this))
        view.findViewById<RecyclerView>(R.id.cursor_style_recycler).adapter = cursorStyleAdapter
    }

    /**
     * 打开 NumberBarConfigPage 编辑文字或数值；index 为分段名称所在的段
     */
    fun setBottomStyle(index: Int, pageType: Int, dataType: Int, content: String) {
        suspensionBean ?: return
        // Stored here because the result arrives later and must know which section to rename.
        editIndex = index
        val intent = Intent(context, NumberBarConfigPage::class.java)
        intent.putExtra("page_type", pageType)
        intent.putExtra("data_type", dataType)
        intent.putExtra("content", content)
        startActivityForResult(intent, dataType)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val bean = suspensionBean
        val content = data?.getStringExtra("result_content")
        // A cancelled page, a missing bean or an absent result_content leaves everything
        // unchanged.
        if (resultCode != Activity.RESULT_OK || bean == null || content == null) return
        when (requestCode) {
            // Each request code matches the dataType passed to setBottomStyle. Code 6 renames the
            // section at editIndex and does nothing if that index is past the end of the list.
            1 -> bean.baseArea?.leftText?.text = content
            2 -> bean.baseArea?.rightText?.text = content
            3 -> bean.valueArea?.minValue = content
            4 -> bean.valueArea?.maxValue = content
            5 -> bean.valueArea?.startValue = content
            6 -> bean.sectionArea?.sectionList?.getOrNull(editIndex)?.sectionName = content
        }
        // The section list is redrawn for every result, because a name change shows in its rows.
        view?.findViewById<RecyclerView>(R.id.subsection_recycler)?.adapter?.notifyDataSetChanged()
        setDataChanged(true)
        refreshBar()
    }

    private fun showIconDialog(side: Int) {
        val baseArea = suspensionBean?.baseArea ?: return
        val icons = if (side == 0) configBean.sectionUiConfig.leftIcon else configBean.sectionUiConfig.rightIcon
        // The callback is chosen by side, so the picked icon value is written to the left or the
        // right icon.
        val callback = if (side == 0) LeftIconCallback(suspensionBean!!, this) else RightIconCallback(suspensionBean!!, this)
        // Item n maps to icons[n-1], so picking item 2 applies icons[1].value.
        IconDialog(context, side, if (side == 0) baseArea.leftIcon else baseArea.rightIcon, icons).setOnIconSelected {
            //第 0 项为“无图标”
            callback(if (it == 0) "" else icons[it - 1].value)
            setDataChanged(true)
        }
    }

    private fun showModeDialog(left: Boolean) {
        val baseArea = suspensionBean?.baseArea ?: return
        ShowModeDialog(context, R.style.Theme_dialog).callback = {
            if (left) baseArea.leftText.status = it else baseArea.rightText.status = it
            setDataChanged(true)
            refreshBar()
        }
    }

    private fun showSectionStyleDialog(section: SectionDetailSuspensionBean, top: Boolean, adapter: SubsectionAdapter) {
        val styleUi = if (top) configBean.sectionUiConfig.sectionTopUi else configBean.sectionUiConfig.sectionBottomUi
        StyleDialog(context, styleUi.color, if (top) section.sectionTopStyleValue else section.sectionBottomStyleValue, 1, R.style.Theme_dialog)
            .setOnStyleSelected {
                // A cleared pick stores an empty value, still with style type 1.
                val value = it?.value ?: ""
                if (top) {
                    section.sectionTopStyleType = 1
                    section.sectionTopStyleValue = value
                } else {
                    section.sectionBottomStyleType = 1
                    section.sectionBottomStyleValue = value
                }
                adapter.notifyDataSetChanged()
                setDataChanged(true)
                refreshBar()
            }
    }

    /**
     * 确定前校验：需有名称；分段按分段值从小到大排列（最后一段不动）；自定义的数值条 often_index 为 -1
     */
    fun verifyConfig(): Boolean {
        val bean = suspensionBean ?: return false
        // A blank name, including one made only of spaces, is rejected with a toast and nothing
        // else changes.
        if (bean.name.isBlank()) {
            ToastUtils.show(context, CommonUtils.getAppString(R.string.input_number_bar_name))
            return false
        }
        bean.sectionArea?.let {
            if (it.sectionList.isNotEmpty()) {
                // All sections except the last are sorted with SectionValueComparator, and the
                // last one is added back at the end. If that comparator puts A before B, [B, A,
                // Last] becomes [A, B, Last]. The result is a new list object, and sectionLength
                // follows its size.
                it.sectionList = it.sectionList.dropLast(1).sortedWith(SectionValueComparator()) + it.sectionList.last()
                it.sectionLength = it.sectionList.size
            }
        }
        // Marks the bar as custom, which is the value initView looks for when it restores a saved
        // bar.
        bean.oftenIndex = -1
        return true
    }
}
