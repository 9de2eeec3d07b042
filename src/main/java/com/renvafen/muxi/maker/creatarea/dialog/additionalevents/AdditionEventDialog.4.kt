package com.renvafen.muxi.maker.creatarea.dialog.additionalevents

import android.app.Dialog
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeBg
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeFg
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlayBgmV1
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlaySeV1
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetString
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DynamicBgConfigBean
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.commonbase.utils.QcUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.adapter.ChangeBgAnimationAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference

class AdditionEventDialog {

    // Edit State
    var eventJson: JSONObject? = null          // map中前景文件内容
    private var duration = 0 // 静态背景渐显动画在列表中的索引


    // change bg configs
    var bgConfigJson: JSONObject? = null // map中静态背景文件内容
    var bgSlot = 0 // 动态背景渐显动画在列表中的索引

    var bgJson: JSONObject? = null // map中动态背景文件内容

    var listener: EventActionListener? = null
    var fgResId = ""
    private var isMusicEnabled = false // 前景是否显示
    private var isBgEnabled = false // 显示前景时 animation 是否为 1000
    private var isEffectEnabled = false // 隐藏前景时 animation 是否为 1000
    private var bgStatus = 0
    var bgKey = ""
    var bgKey2 = ""
    var bgEvent: ChangeBg
    private var dialog: Dialog
    val rootView: View
    private var eventList: List<BaseEvent>
    private var bgEffectAdapter: ChangeBgAnimationAdapter

    interface EventActionListener {
        fun onEventSelected(event: BaseEvent)

        fun onEventConfirmed(event: BaseEvent, fileJson: String)

        fun onBgChanged(event: ChangeBg, fileJson: JSONObject?)
    }

    fun setupEvent(baseEvent: BaseEvent, isEditMode: Boolean) {
        // 监听器之间共享的事件副本
        val eventRef = AtomicReference<BaseEvent?>(baseEvent.clone() as BaseEvent)
        val rl = rootView
        val event = eventRef.get() as BaseEvent

        when (event) {
            is PlayBgmV1, is PlaySeV1 -> {
                // 音频类事件：直接绑定并显示
                bindView(rl, event, isEditMode)
            }

            is ChangeBg -> {
                // 如果动作状态为动态背景（status == 2）
                if (event.v.status == 2) {
                    // 深拷贝一份当前背景动作
                    bgEvent = event.clone() as ChangeBg
                }
                setPanelVisibility(true)
                //如果是新建
                if (!isEditMode) {
                    //重置所有页签
                    rl.findViewById<ImageView>(R.id.static_bg_pic_iv).setImageResource(R.mipmap.bg_add_icon)
                    rl.findViewById<ImageView>(R.id.dynamic_bg_pic_iv).setImageResource(R.mipmap.bg_add_icon)
                    val index = 0
                    //重置动画为第一项
                    rl.findViewById<TextView>(R.id.static_bg_add_anim_name_tv).text =
                        QcMakerConstant.createAreaEventConfig.changeBg.animationFadein[index].title
                    rl.findViewById<TextView>(R.id.dynamic_bg_add_anim_name_tv).text =
                        QcMakerConstant.createAreaEventConfig.changeBg.animationFadein[index].title
                    rl.findViewById<TextView>(R.id.bg_remove_anim_name_tv).text =
                        QcMakerConstant.createAreaEventConfig.changeBg.animationFadeout[index].title
                    bgKey = ""
                    bgKey2 = ""
                    // 查找第一条“变更背景”事件（eventId == 201）并转型为 ChangeBg
                    val bgChangeEvent = findEventByIndex(eventList, 201) as ChangeBg?
                    // 只有当找到背景事件时，才执行后续逻辑
                    bgChangeEvent?.let { bg ->
                        // 读取缓存当前背景事件的状态字段
                        val status = bg.v.status
                        bgStatus = status

                        //动态背景的步骤列表
                        var list: List<DynamicBgConfigBean> = ArrayList()
                        // 背景资源 ID
                        val resId = bg.resId
                        if (resId != null) {
                            // 拿到缩略图 URL
                            val url = getFileJsonString(resId, "image_thumbnail_url")
                            // 拿到动态背景各帧配置
                            //动态背景状态/*1静态 2动态 0 隐藏*/
                            list = getBgConfigList(resId, "configUrl")
                            // 根据不同状态填充不同缓存图
                            when (bgStatus) {
                                1 -> { // 静态背景
                                    if (url.isNotEmpty()) {
                                        ImageLoader.getInstance().displayBlurredImage(
                                            rl.context,
                                            2,
                                            BaseApplication.getMainApplication().hostConfig.makerResourceHost + url,
                                            rl.findViewById<ImageView>(R.id.static_bg_pic_iv),
                                            CommonUtils.dp2px(6f)
                                        )
                                    }
                                    // 缓存资源 ID
                                    bgKey = resId
                                }

                                2 -> { // 动态背景
                                    if (url.isNotEmpty()) {
                                        ImageLoader.getInstance().displayBlurredImage(
                                            rl.context, 2,
                                            BaseApplication.getMainApplication().hostConfig.makerResourceHost + url,
                                            rl.findViewById<ImageView>(R.id.dynamic_bg_pic_iv),
                                            CommonUtils.dp2px(6f)
                                        )
                                    }
                                    // 缓存资源 ID
                                    bgKey2 = resId
                                    // 缓存 JSON 文件内容
                                    bgJson = JSONObject(QcMakerConstant.sFileMapBean.fileList.get(resId).toString())
                                }
                            }
                        }

                        when (bg.v.status) {
                            0 -> { // 隐藏逻辑
                                // 遍历渐隐动画列表查找对应项
                                var title = ""
                                for (item in QcMakerConstant.createAreaEventConfig.changeBg.animationFadeout) {
                                    // 找到动作值相同的动画时，更新缓存标题
                                    if (item.value == bg.v.animationFadeout) {
                                        title = item.title
                                        break
                                    }
                                }
                                // 填充隐藏动画名称
                                rl.findViewById<TextView>(R.id.bg_remove_anim_name_tv).text = title
                                //显示默认动画
                                rl.findViewById<TextView>(R.id.static_bg_add_anim_name_tv).text =
                                    QcMakerConstant.createAreaEventConfig.changeBg.animationFadein[0].title
                                rl.findViewById<TextView>(R.id.dynamic_bg_add_anim_name_tv).text =
                                    QcMakerConstant.createAreaEventConfig.changeBg.animationFadein[0].title
                            }

                            else -> { // 静态或动态背景
                                // 查找对应的渐显动画标题
                                var title = ""
                                for (i in QcMakerConstant.createAreaEventConfig.changeBg.animationFadein.indices) {
                                    // 一一比对动画值，找到后记录索引与标题

                                    if (QcMakerConstant.createAreaEventConfig.changeBg.animationFadein[i].value != bg.v.animationFadein) continue
                                    title =
                                        QcMakerConstant.createAreaEventConfig.changeBg.animationFadein[i].title

                                    when (bg.v.status) {
                                        1 -> duration = i
                                        2 -> bgSlot = i
                                    }

                                    break
                                }

                                when (bg.v.status) {
                                    1 -> { // 静态背景分支
                                        // 显示动画名称到对应 TextView
                                        rl.findViewById<TextView>(R.id.static_bg_add_anim_name_tv).text = title
                                        rl.findViewById<TextView>(R.id.dynamic_bg_add_anim_name_tv).text =
                                            QcMakerConstant.createAreaEventConfig.changeBg.animationFadein[0].title
                                    }

                                    2 -> { // 动态背景分支
                                        rl.findViewById<TextView>(R.id.static_bg_add_anim_name_tv).text =
                                            QcMakerConstant.createAreaEventConfig.changeBg.animationFadein[0].title
                                        rl.findViewById<TextView>(R.id.dynamic_bg_add_anim_name_tv).text = title
                                        // 常用动画索引不等于 -1 时显示常用动画名称，否则为自定义
                                        if (bg.v.oftenIndex != -1) {

                                            for (bean in list) {
                                                if (bean.index == bg.v.oftenIndex) {
                                                    val name = bean.name
                                                    // 将动画和常用动画名称拼接显示
                                                    rl.findViewById<TextView>(R.id.dynamic_bg_add_anim_name_tv).text =
                                                        "$title，$name"
                                                    break
                                                }
                                            }
                                        } else {
                                            // 使用默认自定义标签
                                            rl.findViewById<TextView>(R.id.dynamic_bg_add_anim_name_tv).text = "$title，自定义"
                                        }
                                    }
                                }

                                rl.findViewById<TextView>(R.id.bg_remove_anim_name_tv).text =
                                    QcMakerConstant.createAreaEventConfig.changeBg.animationFadeout[0].title
                            }
                        }

                    }
                } else if (bgStatus == 1) { // 编辑状态：静态背景
                    ImageLoader.getInstance().displayBlurredImage(
                        rl.context, 2,
                        BaseApplication.getMainApplication().hostConfig.makerResourceHost + bgConfigJson?.optString(
                            "image_thumbnail_url"
                        ), rl.findViewById<ImageView>(R.id.static_bg_pic_iv),
                        CommonUtils.dp2px(6f)
                    )
                } else if (bgStatus == 2) { // 编辑状态：动态背景
                    // 显示动态背景缩略图
                    if (bgJson != null) {
                        ImageLoader.getInstance().displayBlurredImage(
                            rl.context, 2,
                            BaseApplication.getMainApplication().hostConfig.makerResourceHost + bgJson?.optString(
                                "image_thumbnail_url"
                            ),
                            rl.findViewById<ImageView>(R.id.dynamic_bg_pic_iv),
                            CommonUtils.dp2px(6f)
                        )
                    }
                    // 遍历渐显动画定义，根据事件值查找对应的动画标题
                    var title = ""
                    for (item in QcMakerConstant.createAreaEventConfig.changeBg.animationFadein) {
                        // 当配置中的动画值与当前事件相匹配时
                        if (item.value == bgEvent.v.animationFadein) {
                            title += item.title
                            break
                        }
                    }
                    // 未找到时使用第一个动画
                    if (title.isNullOrEmpty()) {
                        bgEvent.v.animationFadein = QcMakerConstant.createAreaEventConfig.changeBg.animationFadein[0].value
                        title += QcMakerConstant.createAreaEventConfig.changeBg.animationFadein[0].title
                    }
                    if (bgJson != null) {
                        val list: List<DynamicBgConfigBean> = Gson().fromJson(
                            bgJson?.optString("configUrl"),
                            DynamicBgListTypeTokenTwo().type
                        )
                        // 遍历配置列表查找索引匹配项，拼接常用动画名称
                        if (bgEvent.v.oftenIndex != -1) {
                            for (bean in list) {
                                if (bean.index == bgEvent.v.oftenIndex) {
                                    title = "$title，${bean.name}"
                                    break
                                }
                            }
                        } else {
                            title = "$title，自定义"
                        }
                    }
                    rl.findViewById<TextView>(R.id.dynamic_bg_add_anim_name_tv).text =
                        title
                }

                //静态背景、添加点击事件
                rl.findViewById<ImageView>(R.id.static_bg_pic_iv).setOnClickListener { v: View? ->
                    bgType = 1
                    // 重置选中状态
                    refreshMusic()
                    //如果不是编辑状态
                    if (!isEditMode) {
                        listener?.onEventConfirmed(
                            eventRef.get() as BaseEvent, QcMakerConstant.sFileMapBean.fileList?.get(
                                bgKey
                            )?.toString() ?: "null")

                    } else {
                        listener?.onEventConfirmed(eventRef.get() as BaseEvent, bgConfigJson.toString())
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
                //静态背景、添加动画 点击事件
                rl.findViewById<RelativeLayout>(R.id.static_bg_add_anim_select_ll)
                    .setOnClickListener(
                        BgEffectShowClickListener(
                            rl, this, eventRef,
                            isEditMode
                        )
                    )

                //动态背景、添加点击事件
                rl.findViewById<ImageView>(R.id.dynamic_bg_pic_iv).setOnClickListener { v: View? ->
                    bgType = 2

                    // 重置选中状态
                    refreshMusic()
                    if (!isEditMode) {
                        listener?.onEventConfirmed(
                            bgEvent as BaseEvent, QcMakerConstant.sFileMapBean.fileList?.get(bgKey2)?.toString() ?: "null"
                        )
                    } else {
                        listener?.onEventConfirmed(
                            bgEvent as BaseEvent,
                            bgJson.toString()
                        )
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
                //动态背景、添加动画 点击事件
                rl.findViewById<ConstraintLayout>(R.id.dynamic_bg_add_anim_select_ll) // 背景切换动画选择点击事件
                    .setOnClickListener { view: View? ->
                        bgType = 2
                        // 重置选中状态
                        refreshMusic()
                        bgEffectAdapter.setItems(QcUtils.depCopy(QcMakerConstant.createAreaEventConfig.changeBg.animationFadein))
                        bgEvent.v.animationFadein =
                            (bgEffectAdapter.getItems()[bgSlot] as CreateAreaEventConfig.ChangeBgBean.AnimationFadeBean).value
                        if (bgKey2.isNullOrEmpty()) {
                            listener?.onBgChanged(bgEvent, null)
                        } else {
                            listener?.onBgChanged(bgEvent, bgJson!!)
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                //移除动画 点击事件
                rl.findViewById<RelativeLayout>(R.id.bg_remove_anim_select_ll).setOnClickListener(
                    BgEffectRemoveClickListener(
                        rl, this,
                        eventRef, isEditMode
                    )
                )
                //确定按钮
                rl.findViewById<TextView>(R.id.sure_bg_effect_tv)
                    .setOnClickListener(
                        BgEffectConfirmClickListener(
                            rl, this,
                            eventRef, isEditMode
                        )
                    )
                //背景动画选择布局背景关闭按钮
                rl.findViewById<ImageView>(R.id.bg_effect_close_iv).setOnClickListener(
                    BgChangeBackClickListener(
                        rl
                    )
                )
                //确定按钮：确定当前背景动作
                rl.findViewById<TextView>(R.id.sure_add_bg_tv)
                    .setOnClickListener(object : View.OnClickListener {
                        @SensorsDataInstrumented
                        override fun onClick(v: View) {
                            //添加静态背景
                            if (bgType == 1) {
                                val changeBg = eventRef.get() as ChangeBg
                                changeBg.resId = bgKey
                                changeBg.v.oftenIndex = 0
                                changeBg.v.status = 1
                                selectEvent(changeBg)
                            }
                            else {
                                //添加动态背景
                                if (bgType == 2) {
                                    //创建背景动作 ["v"]["status"] 为 2
                                    bgEvent.resId = bgKey2
                                    bgEvent.v.status = 2
                                    if (bgEvent.v.oftenIndex != -1) {
                                        //遍历常用的动画
                                        val lists: List<DynamicBgConfigBean> = Gson().fromJson(bgJson?.optString("configUrl"), DynamicBgListTypeTokenOne().type)
                                        var stringJson=""
                                        for (list in lists) {
                                            if (list.index==bgEvent.v.oftenIndex) {
                                                stringJson=list.configJson
                                            }
                                        }

                                        val bgAnimJson = JSONObject(stringJson)
                                        val type: Int = bgAnimJson.optString("moveType").toInt()
                                        when (type) {
                                            1 -> {
                                                //直线动画
                                                bgEvent?.v?.animationTween?.moveStyle=1
                                            }
                                            2 -> {
                                                when (bgAnimJson.optString("direction")) {
                                                    "top" -> bgEvent?.v?.animationTween?.moveSingle?.moveDirection = 1
                                                    "bottom" -> bgEvent?.v?.animationTween?.moveSingle?.moveDirection = 2
                                                    "left" -> bgEvent?.v?.animationTween?.moveSingle?.moveDirection = 3
                                                    "right" -> bgEvent?.v?.animationTween?.moveSingle?.moveDirection = 4
                                                }
                                                bgEvent?.v?.animationTween?.moveSingle?.moveTime = bgAnimJson.optString("duration")
                                                bgEvent?.v?.animationTween?.moveSingle?.moveSpeedType = bgAnimJson.optString("moveSpeed","1").toInt()
                                                when (bgAnimJson.optString("delay")) {
                                                    "1" -> bgEvent?.v?.animationTween?.moveSingle?.waitTimeout = 0
                                                    else -> bgEvent?.v?.animationTween?.moveSingle?.waitTimeout = 1
                                                }
                                            }
                                            3,4 -> {
                                                if (type==3) {
                                                    bgEvent?.v?.animationTween?.moveNValue=bgAnimJson.optString("moveRepeat","1").toInt()
                                                }
                                                when (bgAnimJson.optString("direction")) {
                                                    "left-right" -> bgEvent?.v?.animationTween?.moveDouble?.moveDirection = 3
                                                    "right-left" -> bgEvent?.v?.animationTween?.moveDouble?.moveDirection = 4
                                                    "top-bottom" -> bgEvent?.v?.animationTween?.moveDouble?.moveDirection = 1
                                                    "bottom-top" -> bgEvent?.v?.animationTween?.moveDouble?.moveDirection = 2
                                                }
                                                bgEvent?.v?.animationTween?.moveDouble?.toTime = bgAnimJson.optString("goDuration")
                                                bgEvent?.v?.animationTween?.moveDouble?.toSpeedType = bgAnimJson.optString("goSpeed","1").toInt()
                                                bgEvent?.v?.animationTween?.moveDouble?.backTime = bgAnimJson.optString("backDuration")
                                                bgEvent?.v?.animationTween?.moveDouble?.backSpeedType = bgAnimJson.optString("backSpeed","1").toInt()

                                                when (bgAnimJson.optString("delay")) {
                                                    "1" -> bgEvent?.v?.animationTween?.moveDouble?.waitTimeout = 0
                                                    else -> bgEvent?.v?.animationTween?.moveDouble?.waitTimeout = 1
                                                }
                                            }

                                        }
                                    }
                                    selectEvent(bgEvent)
                                } else {
                                    //隐藏背景 "status": 0
                                    if (bgType == 0) {
                                        val changeBg = eventRef.get() as ChangeBg
                                        changeBg.resId = ""
                                        changeBg.v.oftenIndex = 0
                                        changeBg.v.status = 0
                                        //未设置移除动画时默认为 1
                                        if (changeBg.v.animationFadeout == 0) {
                                            changeBg.v.animationFadeout = 1
                                        }
                                        selectEvent(changeBg)
                                    }

                                }

                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }
                    })
                //刷新切换按钮状态
                refreshBgTabs()
                rl.findViewById<RelativeLayout>(R.id.change_bg_event_LL).visibility = View.VISIBLE
            }

            is ChangeFg -> {
                setPanelVisibility(true)
                rl.findViewById<ImageView>(R.id.event_fg_iv).setImageResource(R.mipmap.bg_add_icon)
                if (!isEditMode) {
                    //新建
                    //将缓存前景的resId的值为空
                    fgResId = ""
                    //查找第一条“变更前景”事件（eventId == 202）
                    val fgEvent = findEventByIndex(eventList, 202) as ChangeFg?
                    // 查找到前景事件且不为空时执行后续操作
                    fgEvent?.let { fg ->
                        // 读取 fgEvent 的资源 ID
                        val resId = fg.resId
                        // 如果资源 ID 不为空则处理
                        if (resId != null) {
                            // 取出该资源 JSON 中“image_thumbnail_url”字段的内容（即缩略图地址）
                            val url = getFileJsonString(resId, "image_thumbnail_url")
                            // 如果缩略图 URL 非空（长度 > 0）
                            if (url.isNotEmpty() == true) {
                                // 加载缩略图，dp2px(6) 为圆角半径
                                ImageLoader.getInstance()
                                    .displayBlurredImage(
                                        rl.context,
                                        2,
                                        BaseApplication.getMainApplication()
                                            .hostConfig.makerResourceHost + url,
                                        rl.findViewById(R.id.event_fg_iv),
                                        CommonUtils.dp2px(6f)
                                    )
                            }
                            //缓存资源 ID，供后续逻辑使用
                            fgResId = resId
                        }
                        // status 为 1 表示显示前景
                        isMusicEnabled = fg.v.status == 1
                        if (fg.v.status == 1) {
                            isBgEnabled =
                                fg.v.animation == 1000
                        } else {
                            isEffectEnabled = fg.v.animation == 1000
                        }
                    }
                } else { //编辑状态
                    //添加前景的缩略图
                    ImageLoader.getInstance().displayBlurredImage(
                        rl.context,
                        2,
                        BaseApplication.getMainApplication()
                            .hostConfig.makerResourceHost + eventJson?.optString("image_thumbnail_url"),
                        rl.findViewById<ImageView>(R.id.event_fg_iv),
                        CommonUtils.dp2px(6f)
                    )
                }
                rl.findViewById<ImageView>(R.id.event_fg_iv).setOnClickListener { v: View? ->
                    isMusicEnabled = true
                    // 重置选中状态
                    refreshEffects()
                    // 如果不是编辑模式
                    if (!isEditMode) {
                        listener?.onEventConfirmed(
                            eventRef.get() as BaseEvent,
                            QcMakerConstant.sFileMapBean.fileList?.get(fgResId)?.toString() ?: "null"
                        )
                    } else
                        listener?.onEventConfirmed(eventRef.get() as BaseEvent, eventJson.toString())
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
                //确定添加前景动作
                rl.findViewById<TextView>(R.id.sure_add_fg_tv).setOnClickListener(object : View.OnClickListener {
                    @SensorsDataInstrumented
                    override fun onClick(v: View) {val fgEvent = (eventRef.get() as ChangeFg)
                        fgEvent.resId = fgResId
                        if (!isMusicEnabled) {
                            fgEvent.resId =null
                        }
                        fgEvent.v.status=if(isMusicEnabled) 1 else 0

                        fgEvent.v.animation=(if(isMusicEnabled) isBgEnabled else isEffectEnabled).let { if(it)1000 else 0 }
                        selectEvent(fgEvent)
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                // 刷新切换按钮状态
                refreshFgTabs()
                rl.findViewById<LinearLayout>(R.id.change_fg_event_LL).setVisibility(View.VISIBLE)
            }
            else -> {
                if (event is SetString) {
                    //替换文字优先返回列表中已有的事件
                    listener?.onEventConfirmed(
                        findEventByIndex(eventList, 121) ?: event,
                        QcMakerConstant.sFileMapBean.fileList?.get(fgResId)?.toString() ?: "null"
                    )
                } else {
                    listener?.onEventConfirmed(
                        event,
                        QcMakerConstant.sFileMapBean.fileList?.get(fgResId)?.toString() ?: "null"
                    )
                }//执行操作后关闭弹窗
                dialog.cancel()
            }
        }
    }
}
