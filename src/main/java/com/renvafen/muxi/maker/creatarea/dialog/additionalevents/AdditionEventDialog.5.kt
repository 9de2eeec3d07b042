package com.renvafen.muxi.maker.creatarea.dialog.additionalevents

import android.app.Activity
import android.app.Dialog
import android.support.v7.widget.GridLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeBg
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeFg
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlayBgmV1
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlaySeV1
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.RoleFadeOut
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetRoleStory
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetString
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetVar
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowFlash
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowShake
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchEndList
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.VarSuspensionSwitch
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DynamicBgConfigBean
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.creatarea.dialog.showevent.ShowEventBean
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.adapter.PlayMusicFadeAdapter
import kotlinx.android.synthetic.main.qc_dialog_add_event.view.*
import org.json.JSONException
import org.json.JSONObject

class AdditionEventDialog(
    activity: Activity,
    private val listener: EventActionListener?,
    private val bubbleBean: BubbleBean,
    private val chapterInfo: ChapterInfoBean,
    private val expressionBean: ChartperExpressionBean
) {
    private var dialog: Dialog = Dialog(activity, R.style.DialogSubmitStyle)

    private val rootView: View = LayoutInflater.from(activity).inflate(R.layout.qc_dialog_add_event, null)

    private lateinit var changeBgPanel: PlayMusicFadeAdapter

    /**
     * 选中的库内文件
     */
    private var eventJson: JSONObject? = null
    private var bgConfigJson: JSONObject? = null
    private var bgJson: JSONObject? = null

    private var bgSlot: Int = 0
    private var fgSlot: Int = 0
    private var fgResId: String = ""

    private var bgEnabled: Boolean = false

    private var bgStatus = 0
    private var bgKey = ""

    private var dynamicBgResId = ""

    fun initDialog() {
        initRecyclerView()
        setData()
        initView()
    }

    private fun initRecyclerView() {
        changeBgPanel = PlayMusicFadeAdapter(
            object : PlayMusicFadeAdapter.OnItemClickListener {
                override fun onClick(view: View, status: Int, fileBean: SelectedFileBean?, bean: JSONObject?) {
                    bgStatus = status
                    if (status == 1 && fileBean != null) {
                        bgKey = fileBean.key
                        bgConfigJson = JSONObject(Gson().toJson(fileBean))
                    }
                    if (status == 2 && fileBean != null) {
                        dynamicBgResId = fileBean.key
                        bgJson = JSONObject(Gson().toJson(fileBean))
                    }
                    if (BubbleUtils.checkBgChart(bubbleBean, expressionBean)) {
                        bgEnabled = true
                    } else {
                        ToastBean(CommonUtils.getAppString(R.string.tips_no_one)).show()
                    }
                }
            },
            object : PlayMusicFadeAdapter.ClearClickListener {
                override fun clearClick() {
                    ToastBean(CommonUtils.getAppString(R.string.tips_restore_default_bg)).show()
                    dialog.cancel()
                }
            }
        )
        rootView.change_bg_RV.adapter = changeBgPanel
    }

    private fun setData() {
        try {
            changeBgPanel.setList(
                getBgConfigList("${bubbleBean.chapter}_${bubbleBean.block}_${bubbleBean.event}_bg", "import"),
                getFileJsonString("${bubbleBean.chapter}_${bubbleBean.block}_${bubbleBean.event}_fg", "background"),
                getFileJsonString("${bubbleBean.chapter}_${bubbleBean.block}_${bubbleBean.event}_fg", "key"),
                getFileJsonString("${bubbleBean.chapter}_${bubbleBean.block}_${bubbleBean.event}_bg", "bg"),
                expressionBean.fgPath,
                BubbleUtils.getDefaultDynamicBgBean()
            )
        } catch (e: Exception) {

        }
    }

    private fun initView() {
        dialog.setContentView(rootView)

        dialog.setOnShowListener {
            if (dialog.window == null) {
                return@setOnShowListener
            }
            val dialogWindow = dialog.window
            val lp = dialogWindow?.attributes

            dialogWindow?.setGravity(Gravity.BOTTOM)
            lp?.width = (ToolUtils.getScreenWidth() * 9 / 10).toInt()
            dialogWindow?.attributes = lp

            rootView.confirm_change_bg_TV.setOnClickListener {
                if (bubbleBean.showType == 81) {
                    var eventBean = getCurrentCmds()[bubbleBean.index]
                    if (eventBean is ChangeBg) {
                        listener?.onBgChanged(eventBean, JSONObject(getFileJsonString("${bubbleBean.chapter}_${bubbleBean.block}_${bubbleBean.event}_bg", "bg")));
                    }
                } else {
                    listener?.onEventSelected(ChangeBg())
                }
                dialog.cancel()
            }
        }

        dialog.setOnDismissListener { }

        rootView.music_event_RV.layoutManager = GridLayoutManager(dialog.context, 4)
        val musicPanel = AdditionEventPanel(object : OnCallEvent {
            override fun callEvent(event: String, eventJson: JSONObject?) {
                this@AdditionEventDialog.eventJson = eventJson
                if (eventJson == null) {
                    listener?.onEventSelected(getCurrentCmds()[bubbleBean.index])
                    dialog.cancel()
                    return
                }

                val eventBean: BaseEvent
                val eventJsonString = eventJson.toString()
                when (eventJson.optString("rtf")) {
                    QcMakerConstant.EVENT_PLAY_BGM -> eventBean = Gson().fromJson<PlayBgmV1>(eventJsonString,
                        PlayBgmV1::class.java)
                    QcMakerConstant.EVENT_CHANGE_BG -> eventBean = Gson().fromJson<ChangeBg>(eventJsonString,
                        ChangeBg::class.java)
                    QcMakerConstant.EVENT_CHANGE_FG -> eventBean = Gson().fromJson<ChangeFg>(eventJsonString,
                        ChangeFg::class.java)
                    QcMakerConstant.EVENT_SHOW_FLASH -> eventBean = Gson().fromJson<ShowFlash>(eventJsonString,
                        ShowFlash::class.java)
                    QcMakerConstant.EVENT_SHOW_SHARK -> eventBean = Gson().fromJson<ShowShake>(eventJsonString,
                        ShowShake::class.java)
                    QcMakerConstant.EVENT_SWITCH_ENDLIST -> eventBean = Gson().fromJson<SwitchEndList>(eventJsonString,
                        SwitchEndList::class.java)
                    QcMakerConstant.EVENT_ROLE_FADE_OUT -> eventBean = Gson().fromJson<RoleFadeOut>(eventJsonString,
                        RoleFadeOut::class.java)
                    QcMakerConstant.EVENT_ROLE_STORY -> eventBean = Gson().fromJson<SetRoleStory>(eventJsonString,
                        SetRoleStory::class.java)
                    QcMakerConstant.EVENT_SET_VAR -> eventBean = Gson().fromJson<SetVar>(eventJsonString,
                        SetVar::class.java)
                    QcMakerConstant.EVENT_SET_STRING -> eventBean = Gson().fromJson<SetString>(eventJsonString,
                        SetString::class.java)
                    QcMakerConstant.EVENT_VAR_SUSPENSION_SWITCH -> eventBean = Gson().fromJson<VarSuspensionSwitch>(eventJsonString,
                        VarSuspensionSwitch::class.java)
                    QcMakerConstant.EVENT_PLAY_VOICE -> eventBean = Gson().fromJson<PlaySeV1>(eventJsonString,
                        PlaySeV1::class.java)
                    else -> eventBean = getCurrentCmds()[bubbleBean.index]
                }
                listener?.onEventConfirmed(eventBean, event)
            }

            override fun callTipWrong() {
                ToastBean(CommonUtils.getAppString(R.string.qc_event_not_right), false, 500).show()
            }
        })
        rootView.music_event_RV.adapter = musicPanel
        musicPanel.setList(buildMediaItems())

        // 动画特效
        rootView.effect_event_RV.layoutManager = GridLayoutManager(dialog.context, 4)
        val effectPanel = AdditionEventPanel(object : OnCallEvent {
            override fun callEvent(event: String, eventJson: JSONObject?) {
                this@AdditionEventDialog.eventJson = eventJson
                val eventBean: BaseEvent
                if (eventJson == null) {
                    eventBean = getCurrentCmds()[bubbleBean.index]
                } else {
                    val eventJsonString = eventJson.toString()
                    when (eventJson.optString("rtf")) {
                        QcMakerConstant.EVENT_CHANGE_FG -> eventBean = Gson().fromJson(eventJsonString,
                            ChangeFg::class.java)
                        QcMakerConstant.EVENT_SET_STRING -> eventBean = Gson().fromJson(eventJsonString,
                            SetString::class.java)
                        QcMakerConstant.EVENT_SWITCH_ENDLIST -> eventBean = Gson().fromJson(eventJsonString,
                            SwitchEndList::class.java)
                        QcMakerConstant.EVENT_SHOW_FLASH -> eventBean = Gson().fromJson(eventJsonString,
                            ShowFlash::class.java)
                        QcMakerConstant.EVENT_SHOW_SHARK -> eventBean = Gson().fromJson(eventJsonString,
                            ShowShake::class.java)
                        QcMakerConstant.EVENT_ROLE_STORY -> eventBean = Gson().fromJson(eventJsonString,
                            SetRoleStory::class.java)
                        QcMakerConstant.EVENT_SET_VAR -> eventBean = Gson().fromJson(eventJsonString,
                            SetVar::class.java)
                        QcMakerConstant.EVENT_ROLE_FADE_OUT -> eventBean = Gson().fromJson(eventJsonString,
                            RoleFadeOut::class.java)
                        QcMakerConstant.EVENT_VAR_SUSPENSION_SWITCH -> eventBean = Gson().fromJson(eventJsonString,
                            VarSuspensionSwitch::class.java)
                        else -> eventBean = getCurrentCmds()[bubbleBean.index]
                    }
                }
                listener?.onEventConfirmed(eventBean, event)
            }

            override fun callTipWrong() {
                ToastBean(CommonUtils.getAppString(R.string.qc_event_not_right), false, 500).show()
            }
        })
        rootView.effect_event_RV.adapter = effectPanel
        effectPanel.setList(buildEffectItems())

        // 章节与逻辑
        rootView.chapter_event_RV.layoutManager = GridLayoutManager(dialog.context, 4)
        val logicPanel = AdditionEventPanel(object : OnCallEvent{
            override fun callEvent(event: String, eventJson: JSONObject?) {
                this@AdditionEventDialog.eventJson = eventJson
                listener?.onEventSelected(getCurrentCmds()[bubbleBean.index])
                dialog.cancel()
            }

            override fun callTipWrong() {
                ToastBean(CommonUtils.getAppString(R.string.qc_event_not_right), false, 500).show()
            }
        })
        rootView.chapter_event_RV.adapter = logicPanel
        logicPanel.setList(buildChapterItems())

        rootView.mc_event_confirm.setOnClickListener {
            if (eventJson != null) {
                QcMakerConstant.sFileMapBean.fileList.put(
                    fgResId,
                    Gson().fromJson(eventJson!!.toString(), SelectedFileBean::class.java)
                )
                val appInfoBean = BaseApplication.getMainApplication().mcToolEventBean
                appInfoBean.sourceMaterialNumTotal = QcMakerConstant.sFileMapBean.fileList.size
                listener?.onEventSelected(getCurrentCmds()[bubbleBean.index])
                dialog.cancel()
            } else {
                listener?.onEventSelected(getCurrentCmds()[bubbleBean.index])
                dialog.cancel()
            }
        }
        initDialog()

        rootView.change_bg_done_TV.setOnClickListener {
            //事件，保存事件
            var eventBean = getCurrentCmds()[bubbleBean.index]
            if (eventBean is ChangeBg) {
                if (bgStatus == 0) {
                    listener?.onBgChanged(eventBean, JSONObject(getFileJsonString("${bubbleBean.chapter}_${bubbleBean.block}_${bubbleBean.event}_bg", "bg")));
                } else if (bgStatus == 1) {
                    if (bgConfigJson != null) {
                        QcMakerConstant.sFileMapBean.fileList.put(
                            bgKey,
                            Gson().fromJson(bgConfigJson.toString(), SelectedFileBean::class.java)
                        )
                        val appInfoBean = BaseApplication.getMainApplication().mcToolEventBean
                        appInfoBean.sourceMaterialNumTotal = QcMakerConstant.sFileMapBean.fileList.size
                        listener?.onBgChanged(eventBean, bgConfigJson!!);
                    } else {
                        listener?.onBgChanged(eventBean, JSONObject(getFileJsonString("${bubbleBean.chapter}_${bubbleBean.block}_${bubbleBean.event}_bg", "bg")));
                    }
                    dialog.cancel()
                } else if (bgStatus == 2) {
                    if (bgJson != null) {
                        QcMakerConstant.sFileMapBean.fileList.put(
                            dynamicBgResId,
                            Gson().fromJson(bgJson.toString(), SelectedFileBean::class.java)
                        )
                        val appInfoBean = BaseApplication.getMainApplication().mcToolEventBean
                        appInfoBean.sourceMaterialNumTotal = QcMakerConstant.sFileMapBean.fileList.size
                        listener?.onBgChanged(eventBean, bgJson!!);
                    } else {
                        listener?.onBgChanged(eventBean, JSONObject(getFileJsonString("${bubbleBean.chapter}_${bubbleBean.block}_${bubbleBean.event}_bg", "bg")));
                    }
                    dialog.cancel()
                }
            }
        }

        rootView.change_fg_done_TV.setOnClickListener {
            if (eventJson != null) {
                QcMakerConstant.sFileMapBean.fileList.put(
                    fgResId,
                    Gson().fromJson(eventJson!!.toString(), SelectedFileBean::class.java)
                )
                val appInfoBean = BaseApplication.getMainApplication().mcToolEventBean
                appInfoBean.sourceMaterialNumTotal = QcMakerConstant.sFileMapBean.fileList.size
                listener?.onEventSelected(getCurrentCmds()[bubbleBean.index])
                dialog.cancel()
            } else {
                listener?.onEventSelected(getCurrentCmds()[bubbleBean.index])
                dialog.cancel()
            }
        }

        rootView.change_fg_confirm_TV.setOnClickListener {
            listener?.onEventSelected(getCurrentCmds()[bubbleBean.index])
            dialog.cancel()
        }

        rootView.change_bg_confirm_TV.setOnClickListener {
            listener?.onEventSelected(getCurrentCmds()[bubbleBean.index])
            dialog.cancel()
        }

        rootView.music_new_TV.setOnClickListener {
            dialog.cancel()
        }

        rootView.music_library_TV.setOnClickListener {
        }
        ToolUtils.showCenter(dialog)
    }

    /**
     * 保存选中的文件并回调事件，然后关闭弹窗
     */
    private fun saveAndFinish(event: BaseEvent) {
        if (event is ChangeBg) {
            when (bgStatus) {
                0 -> {
                    listener?.onEventSelected(event)
                    dialog.cancel()
                }
                1 -> {
                    val json = bgConfigJson
                    if (json != null) {
                        QcMakerConstant.sFileMapBean.fileList.put(
                            bgKey,
                            Gson().fromJson(json.toString(), JsonObject::class.java)
                        )
                        val appInfoBean = BaseApplication.getMainApplication().mcToolEventBean
                        appInfoBean.sourceMaterialNumTotal = QcMakerConstant.sFileMapBean.fileList.size
                        listener?.onEventSelected(event)
                        dialog.cancel()
                        return
                    }
                    listener?.onEventSelected(event)
                    dialog.cancel()
                }
                2 -> {
                    val json = bgJson
                    if (json != null) {
                        QcMakerConstant.sFileMapBean.fileList.put(
                            dynamicBgResId,
                            Gson().fromJson(json.toString(), JsonObject::class.java)
                        )
                        val appInfoBean = BaseApplication.getMainApplication().mcToolEventBean
                        appInfoBean.sourceMaterialNumTotal = QcMakerConstant.sFileMapBean.fileList.size
                        listener?.onEventSelected(event)
                        dialog.cancel()
                        return
                    }
                    listener?.onEventSelected(event)
                    dialog.cancel()
                }
            }
        } else {
            val json = eventJson
            if (json != null) {
                QcMakerConstant.sFileMapBean.fileList.put(
                    fgResId,
                    Gson().fromJson(json.toString(), JsonObject::class.java)
                )
                val appInfoBean = BaseApplication.getMainApplication().mcToolEventBean
                appInfoBean.sourceMaterialNumTotal = QcMakerConstant.sFileMapBean.fileList.size
                listener?.onEventSelected(event)
                dialog.cancel()
                return
            }
            listener?.onEventSelected(event)
            dialog.cancel()
        }
    }

    /**
     * 隐藏悬浮面板
     */
    private fun setPanelVisibility(hidden: Boolean) {
        rootView.add_event_music_LL.visibility = View.GONE
        rootView.recycler.visibility = if (hidden) View.GONE else View.VISIBLE
        rootView.change_bg_event_LL.visibility = View.GONE
        rootView.change_fg_event_LL.visibility = View.GONE
    }

    private fun getCurrentCmds(): List<BaseEvent> {
        val list: List<BaseEvent> = when (bubbleBean.showType) {
            0, 8 -> bubbleBean.bubbleMsg.cmds
            2 -> bubbleBean.bubbleMiddle.cmds
            4 -> bubbleBean.cg.cmds
            else -> ArrayList()
        }
        return list
    }

    private fun findEventByIndex(list: List<BaseEvent>, index: Int): BaseEvent? {
        val filteredEvents = list.asSequence()
                .filter(CodeMatchPredicate(index))
        return filteredEvents.firstOrNull()
    }

    @Throws(JSONException::class)
    private fun getFileJsonString(filekey: String , keyValue: String): String {
        val s = if (QcMakerConstant.sFileMapBean.fileList[filekey] != null) {
            JSONObject(QcMakerConstant.sFileMapBean.fileList[filekey].toString()).optString(keyValue)
        } else {
            ""
        }
        return s
    }

    @Throws(JSONException::class)
    private fun getBgConfigList(filekey: String , key: String): List<DynamicBgConfigBean> {
        val string = if (QcMakerConstant.sFileMapBean.fileList[filekey] != null) {
            JSONObject(QcMakerConstant.sFileMapBean.fileList[filekey].toString()).optString(key)
        } else {
            ""
        }
        val list: List<DynamicBgConfigBean> = if (string.isNullOrEmpty()) ArrayList() else
            Gson().fromJson(string, DynamicBgListTypeToken().type)
        return list
    }

    /**
     * 多媒体
     */
    private fun buildMediaItems(): List<AdditionalEventsBean> {
        val list: MutableList<AdditionalEventsBean> = ArrayList()

        var showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.qc_create_music), R.mipmap.music_icon, PlayBgmV1())
        list.add(AdditionalEventsBean(1, showEventBean))

        showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.qc_create_audio), R.mipmap.audio_icon, PlaySeV1())
        list.add(AdditionalEventsBean(1, showEventBean))

        showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.qc_create_bg), R.mipmap.bg_icon, ChangeBg())
        list.add(AdditionalEventsBean(1, showEventBean))

        showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.qc_create_fg), R.mipmap.fg_icon, ChangeFg())
        list.add(AdditionalEventsBean(1, showEventBean))

        return list
    }

    /**
     * 动画特效
     */
    private fun buildEffectItems(): List<AdditionalEventsBean> {
        val list: MutableList<AdditionalEventsBean> = ArrayList()
        var showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.show_flash), R.mipmap.show_flash_icon, ShowFlash())
        list.add(AdditionalEventsBean(1, showEventBean))

        showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.show_shake), R.mipmap.show_shake_icon, ShowShake())
        list.add(AdditionalEventsBean(1, showEventBean))

        showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.qc_role_intro), R.mipmap.role_intro_icon, SetRoleStory())
        list.add(AdditionalEventsBean(1, showEventBean))

        // 只有立绘时显示
        if (expressionBean.isHalf) {
            showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.qc_role_back), R.mipmap.role_back_icon, RoleFadeOut())
            list.add(AdditionalEventsBean(1, showEventBean))
        }

        val suspensionBeanList = QcMakerConstant.suspensionBeanList
        if (suspensionBeanList.isNotEmpty()) {
            showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.number_bar_suspension), R.mipmap.number_bar_suspension_add_icon, VarSuspensionSwitch())
            list.add(AdditionalEventsBean(1, showEventBean))
        }
        return list
    }

    /**
     * 章节与逻辑
     */
    private fun buildChapterItems(): List<AdditionalEventsBean> {
        val list: MutableList<AdditionalEventsBean> = ArrayList()
        if (chapterInfo.chapterType != 3) {
            val showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.qc_jump_chapter), R.mipmap.chapter_jump_icon, SwitchEndList())
            list.add(AdditionalEventsBean(1, showEventBean))
        }

        var showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.qc_numeric_calculation), R.mipmap.math_icon, SetVar())
        list.add(AdditionalEventsBean(1, showEventBean))

        showEventBean = ShowEventBean(CommonUtils.getAppString(R.string.string_operate), R.mipmap.event_string_operate, SetString())
        list.add(AdditionalEventsBean(1, showEventBean))

        return list
    }

    /**
     * 弹窗事件监听器
     */
    interface EventActionListener {

        fun onEventSelected(event: BaseEvent)

        fun onEventConfirmed(event: BaseEvent, json: String)

        fun onBgChanged(event: ChangeBg, json: JSONObject)
    }
}
