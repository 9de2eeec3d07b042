package com.renvafen.muxi.maker.creatarea.dialog.additionalevents

import android.text.Editable
import android.view.View
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeBg
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlayBgmV1
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlaySeV1
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.utils.KeyboardUtils
import com.renvafen.muxi.maker.R
import org.json.JSONObject

class AdditionEventDialog {
    var bgSlot: Int = -1
    private var fgSlot: Int = -1
    private var bgKey: String = ""
    val rootView: View
    var fgResId: String = ""
    private var addOftenIndex: Int = 0
    var eventJson: JSONObject? = null
    private var bgJson: JSONObject? = null
    var bgConfigJson: JSONObject? = null
    private var bgEnabled: Boolean = true
    private val eventList: MutableList<BaseEvent>

    interface EventActionListener {
        fun onEventSelected(event: BaseEvent)
        fun onEventConfirmed(event: BaseEvent, fileInfo: String)
        fun onBgChanged(change: ChangeBg, config: JSONObject)
    }


    private fun bindEventView(dialogView: View, event: BaseEvent, isNew: Boolean) {
        var musicName = ""
        setPanelVisibility(true)
        dialogView.music_name_tv.text = musicName

        when (event) {
            is PlayBgmV1 -> {
//                取出背景音乐显示的名字
                if (!isNew) {
                    fgResId = ""
                    dialogView.music_add_anim_name_tv.text = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.defaultFadeIn?.title
                    dialogView.music_remove_anim_name_tv.text = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.defaultFadeOut?.title
                    val vm = findEventByIndex(eventList, 301)
                    if (vm != null) {
                        if ((vm as PlayBgmV1).v!!.status == 1) {
                            bgEnabled = true
                            musicName = getFileJsonString(vm.v!!.resId!!, "goods_name")
                            if (event.v!!.oftenIndex == -1) {
                                 addOftenIndex = -1
                                 dialogView.music_add_anim_name_tv.text = CommonUtils.getAppString(R.string.qc_maker_custom_modify)
                            } else {
                                 addOftenIndex = event.v!!.oftenIndex!!
                                 dialogView.music_add_anim_name_tv.text = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.getFadeInByIndex(event.v!!.oftenIndex)?.title
                            }
                            fgResId = vm.v!!.resId!!
                        } else {
                            bgEnabled = false
                            if (event.v!!.oftenIndex == -1) {
                                fgSlot = -1
                                dialogView.music_remove_anim_name_tv.text = CommonUtils.getAppString(R.string.qc_maker_custom_modify)
                            } else {
                                fgSlot = event.v!!.oftenIndex
                                dialogView.music_remove_anim_name_tv.text = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.getFadeOutByIndex(event.v!!.oftenIndex)?.title
                            }
                        }
                    }
                } else {
                    musicName = if (eventJson != null) (eventJson!!.optString("goods_name") ?: "") else ""
                }
                dialogView.music_title_name.text = CommonUtils.getAppString(R.string.qc_create_music)
                if (musicName.isEmpty()) {
                    dialogView.music_name_tv.setTextDrawable(CommonUtils.getDrawableRes(R.mipmap.grey_additional_event_icon), drawablePadding = CommonUtils.dp2px(0F))
                } else {
                    dialogView.music_name_tv.setTextDrawable(CommonUtils.getDrawableRes(R.mipmap.grey_additional_event_icon), drawablePadding = CommonUtils.dp2px(12f))
                }

                dialogView.music_add_tv.text = CommonUtils.getAppString(R.string.add_event_music)
                dialogView.music_remove_tv.text = CommonUtils.getAppString(R.string.remove_event_music)
            }
            is PlaySeV1 -> {
                if (!isNew) {
                    fgResId = ""
                    dialogView.music_add_anim_name_tv.text = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.defaultFadeIn?.title
                    dialogView.music_remove_anim_name_tv.text = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.defaultFadeOut?.title
                    val vm = findEventByIndex(eventList, 302)
                    if (vm != null) {
                        if ((vm as PlaySeV1).v!!.status == 1) {
                            bgEnabled = true
                            musicName = getFileJsonString(vm.v!!.resId!!, "goods_name")
                            if (event.v!!.oftenIndex == -1) {
                                 addOftenIndex = -1
                                 dialogView.music_add_anim_name_tv.text = CommonUtils.getAppString(R.string.qc_maker_custom_modify)
                            } else {
                                 addOftenIndex = event.v!!.oftenIndex!!
                                 dialogView.music_add_anim_name_tv.text = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.getFadeInByIndex(event.v!!.oftenIndex)?.title
                            }
                            fgResId = vm.v!!.resId!!
                        } else {
                            bgEnabled = false
                            if (event.v!!.oftenIndex == -1) {
                                fgSlot = -1
                                dialogView.music_remove_anim_name_tv.text = CommonUtils.getAppString(R.string.qc_maker_custom_modify)
                            } else {
                                fgSlot = event.v!!.oftenIndex
                                dialogView.music_remove_anim_name_tv.text = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.getFadeOutByIndex(event.v!!.oftenIndex)?.title
                            }
                        }
                    }
                } else {
                    musicName = if (eventJson != null) (eventJson!!.optString("goods_name") ?: "") else ""
                }
                dialogView.music_title_name.text = CommonUtils.getAppString(R.string.qc_create_audio)
                if (musicName.isEmpty()) {
                    dialogView.music_name_tv.setTextDrawable(CommonUtils.getDrawableRes(R.mipmap.grey_additional_event_icon), drawablePadding = CommonUtils.dp2px(0f))
                } else {
                    dialogView.music_name_tv.setTextDrawable(CommonUtils.getDrawableRes(R.mipmap.grey_additional_event_icon), drawablePadding = CommonUtils.dp2px(12f))
                }
                dialogView.music_add_tv.text = CommonUtils.getAppString(R.string.add_event_sound_effects)
                dialogView.music_remove_tv.text = CommonUtils.getAppString(R.string.remove_event_sound_effects)
            }
        }
//选择添加音乐时的淡入效果
        dialogView.music_add_anim_select_ll.setOnClickListener {

            bgEnabled = true

            refreshPanel()

            dialogView.music_show_content_ll.visibility = View.GONE
            dialogView.music_effect_select_ll.visibility = View.VISIBLE
            if (event is PlayBgmV1) {
                getMusicEffectAdapter().items = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.fadeIn!!

                if (addOftenIndex != -1) {
                    bindView(dialogView, true)
                } else {
                    bindView(dialogView, false)
                    dialogView.volume_seekBar.progress = (event as PlayBgmV1).v!!.volume!!.toInt()
                    dialogView.volume_num_tv.text = (event as PlayBgmV1).v!!.volume
                    dialogView.music_effect_custom_second_et.text = Editable.Factory.getInstance().newEditable((event as PlayBgmV1).v!!.fadeTime)
                }
                dialogView.music_custom_volume_rl.visibility = View.VISIBLE
                dialogView.music_effect_second_title_tv.text = "淡入时间"
            } else if (event is PlaySeV1) {
                getMusicEffectAdapter().items = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.fadeIn!!

                if (addOftenIndex != -1) {
                    bindView(dialogView, true)
                } else {
                    bindView(dialogView, false)

                    dialogView.volume_seekBar.progress = (event as PlaySeV1).v!!.volume!!.toInt()

                    dialogView.volume_num_tv.text = (event as PlaySeV1).v!!.volume
                    dialogView.music_effect_custom_second_et.text = Editable.Factory.getInstance().newEditable((event as PlaySeV1).v!!.fadeTime)
                }

                dialogView.music_custom_volume_rl.visibility = View.VISIBLE
                dialogView.music_effect_second_title_tv.text = "淡入时间"
            }
            getMusicEffectAdapter().highlightEnabled = true
            getMusicEffectAdapter().notifyDataSetChanged()
        }
//选择移除音乐时的淡出效果
        dialogView.music_remove_anim_select_ll.setOnClickListener {

            bgEnabled = false
            refreshPanel()
            dialogView.music_show_content_ll.visibility = View.GONE
            dialogView.music_effect_select_ll.visibility = View.VISIBLE
            if (event is PlayBgmV1) {
                getMusicEffectAdapter().items = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.fadeOut!!
                if (fgSlot != -1) {
                    bindView(dialogView, true)
                } else {
                    bindView(dialogView, false)
                    dialogView.music_effect_custom_second_et.text = Editable.Factory.getInstance().newEditable((event as PlayBgmV1).v!!.fadeTime)
                }
                dialogView.music_custom_volume_rl.visibility = View.GONE
                dialogView.music_effect_second_title_tv.text = "淡出时间"
            } else if (event is PlaySeV1) {
                getMusicEffectAdapter().items = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.fadeOut!!
                if (fgSlot != -1) {
                    bindView(dialogView, true)
                } else {
                    bindView(dialogView, false)
                    dialogView.music_effect_custom_second_et.text = Editable.Factory.getInstance().newEditable((event as PlaySeV1).v!!.fadeTime)
                }
                dialogView.music_custom_volume_rl.visibility = View.GONE

                dialogView.music_effect_second_title_tv.text = "淡出时间"


            }
            getMusicEffectAdapter().highlightEnabled = false
            getMusicEffectAdapter().notifyDataSetChanged()
        }


        dialogView.music_effect_often_select_rl.setOnClickListener {
            if (dialogView.change_music_often_rl.visibility == View.GONE) {
                KeyboardUtils.hideKeyboard(dialogView.context, rootView)
                if (event is PlayBgmV1) {
                    if (bgEnabled) {
                        val selectItem = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.getFadeInByIndex(getMusicEffectAdapter().selectedPosition)
                        val volumeNum = dialogView.volume_seekBar.progress
                        val secondNum = dialogView.music_effect_custom_second_et.text.toString()
                        val volumeStr = volumeNum.toString()
                        val minStr = secondNum
                        if (!volumeStr.equals(selectItem!!.volume) || !minStr.equals(selectItem.time)) {
                            getMusicEffectAdapter().selectedPosition = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.defaultFadeIn!!.index!!
                            getMusicEffectAdapter().notifyDataSetChanged()
                        }
                    } else {
                        val selectItem = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.getFadeOutByIndex(getMusicEffectAdapter().altSelectedPosition)
                        val secondNum = dialogView.music_effect_custom_second_et.text.toString()

                        if (!secondNum.equals(selectItem!!.time)) {
                           getMusicEffectAdapter().altSelectedPosition = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.defaultFadeOut!!.index!!
                            getMusicEffectAdapter().notifyDataSetChanged()
                        }

                    }
                } else if (event is PlaySeV1) {
                    if (bgEnabled) {
                        val selectItem = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.getFadeInByIndex(getMusicEffectAdapter().selectedPosition)

                        val volumeNum = dialogView.volume_seekBar.progress
                        val secondNum = dialogView.music_effect_custom_second_et.text.toString()
                        val volumeStr = volumeNum.toString()
                        val minStr = secondNum
                        if (!volumeStr.equals(selectItem!!.volume) || !minStr.equals(selectItem.time)) {
                            getMusicEffectAdapter().selectedPosition =QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.defaultFadeIn!!.index!!
                            getMusicEffectAdapter().notifyDataSetChanged()
                        }
                    } else {
                        val selectItem = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.getFadeOutByIndex(getMusicEffectAdapter().altSelectedPosition)
                        val secondNum = dialogView.music_effect_custom_second_et.text.toString()

                        if (!secondNum.equals(selectItem!!.time)) {
                            getMusicEffectAdapter().altSelectedPosition = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.defaultFadeOut!!.index!!
                            getMusicEffectAdapter().notifyDataSetChanged()
                        }
                    }
                }
                bindView(dialogView, true)
            }
        }
        dialogView.music_effect_custom_select_rl.setOnClickListener {
            if (dialogView.change_music_custom_rl.visibility == View.GONE) {
                if (event is PlayBgmV1) {
                    if (bgEnabled) {
                        val selectItem = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.getFadeInByIndex(getMusicEffectAdapter().selectedPosition)
                        dialogView.volume_seekBar.progress = selectItem!!.volume!!.toInt()
                        dialogView.volume_num_tv.text = selectItem.volume
                        dialogView.music_effect_custom_second_et.text = Editable.Factory.getInstance().newEditable(selectItem.time)
                    } else {
                        val selectItem = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.getFadeOutByIndex(getMusicEffectAdapter().altSelectedPosition)
                        dialogView.music_effect_custom_second_et.text = Editable.Factory.getInstance().newEditable(selectItem!!.time)
                    }
                } else if (event is PlaySeV1) {
                    if (bgEnabled) {
                        val selectItem = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.getFadeInByIndex(getMusicEffectAdapter().selectedPosition)
                        dialogView.volume_seekBar.progress = selectItem!!.volume!!.toInt()

                        dialogView.volume_num_tv.text = selectItem.volume

                        dialogView.music_effect_custom_second_et.text = Editable.Factory.getInstance().newEditable(selectItem.time)
                    } else {
                        val selectItem = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.getFadeOutByIndex(getMusicEffectAdapter().altSelectedPosition)
                        dialogView.music_effect_custom_second_et.text = Editable.Factory.getInstance().newEditable(selectItem!!.time)
                    }
                }
                bindView(dialogView, false)
            }
        }

        dialogView.volume_seekBar.setOnSeekBarChangeListener(VolumeSeekBarListener(dialogView))
        dialogView.music_effect_custom_second_et.onFocusChangeListener = (View.OnFocusChangeListener { view, isFocus ->
            if (!isFocus) {
                KeyboardUtils.hideKeyboard(dialogView.context, rootView)
            }
        })
        dialogView.music_effect_close_iv.setOnClickListener {
            KeyboardUtils.hideKeyboard(dialogView.context, rootView)
            dialogView.music_show_content_ll.visibility = View.VISIBLE
            dialogView.music_effect_select_ll.visibility = View.GONE
        }
        dialogView.music_effect_confirm_tv.setOnClickListener {
            KeyboardUtils.hideKeyboard(dialogView.context, rootView)
            if (event is PlayBgmV1) {
                if (dialogView.change_music_often_rl.visibility == View.VISIBLE) {

                    if (bgEnabled) {
                        (event as PlayBgmV1).v!!.oftenIndex = (getMusicEffectAdapter().selectedPosition)
                        val selectItem = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.getFadeInByIndex(getMusicEffectAdapter().selectedPosition)

                        (event as PlayBgmV1).v!!.volume = (selectItem!!.volume)
                        (event as PlayBgmV1).v!!.fadeTime = (selectItem.time)
                        addOftenIndex = (event as PlayBgmV1).v!!.oftenIndex!!
                        getMusicEffectAdapter().items.forEach { it ->
                            if ((event as PlayBgmV1).v!!.oftenIndex == it.index) {
                                dialogView.music_add_anim_name_tv.text = it.title
                            }
                        }
                    } else {
                        (event as PlayBgmV1).v!!.oftenIndex = (getMusicEffectAdapter().altSelectedPosition)
                        val selectItem = QcMakerConstant.createAreaEventConfig.playBgmV1Bean!!.often!!.getFadeOutByIndex(getMusicEffectAdapter().altSelectedPosition)

                        (event as PlayBgmV1).v!!.volume = ("0")
                        (event as PlayBgmV1).v!!.fadeTime = (selectItem!!.time)
                        fgSlot = (event as PlayBgmV1).v!!.oftenIndex!!
                        getMusicEffectAdapter().items.forEach { it ->
                            if ((event as PlayBgmV1).v!!.oftenIndex == it.index) {
                                dialogView.music_remove_anim_name_tv.text = it.title
                            }
                        }
                    }
                } else if (dialogView.change_music_custom_rl.visibility == View.VISIBLE) {
                    (event as PlayBgmV1).v!!.oftenIndex = (-1)
                    if (bgEnabled) {
                        if (dialogView.music_effect_custom_second_et.text.isNullOrEmpty()) {
                            ToastUtils.show(dialogView.context, "请填写淡入时间")
                            return@setOnClickListener
                        }
                        if (dialogView.music_effect_custom_second_et.text.toString().toDouble() > 10) {
                            ToastUtils.show(dialogView.context, "淡入时间须在0-10秒之间")
                            return@setOnClickListener
                        }
                        (event as PlayBgmV1).v!!.fadeTime = (dialogView.music_effect_custom_second_et.text.toString())
                        (event as PlayBgmV1).v!!.volume = (dialogView.volume_seekBar.progress.toString())

                        addOftenIndex = -1

                        dialogView.music_add_anim_name_tv.text = CommonUtils.getAppString(R.string.qc_maker_custom_modify)

                    } else {
                        if (dialogView.music_effect_custom_second_et.text.isNullOrEmpty()) {
                            ToastUtils.show(dialogView.context, "请填写淡出时间")
                            return@setOnClickListener
                        }
                        if (dialogView.music_effect_custom_second_et.text.toString().toDouble() > 10) {
                            ToastUtils.show(dialogView.context, "淡出时间须在0-10秒之间")
                            return@setOnClickListener
                        }
                        (event as PlayBgmV1).v!!.fadeTime = (dialogView.music_effect_custom_second_et.text.toString())
                        (event as PlayBgmV1).v!!.volume = ("0")
                        fgSlot = -1
                        dialogView.music_remove_anim_name_tv.text = CommonUtils.getAppString(R.string.qc_maker_custom_modify)
                    }
                }
            } else if (event is PlaySeV1) {
                if (dialogView.change_music_often_rl.visibility == View.VISIBLE) {
                    if (bgEnabled) {
                        (event as PlaySeV1).v!!.oftenIndex = (getMusicEffectAdapter().selectedPosition)
                        val selectItem = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.getFadeInByIndex(getMusicEffectAdapter().selectedPosition)
                        (event as PlaySeV1).v!!.volume = (selectItem!!.volume)
                        (event as PlaySeV1).v!!.fadeTime = (selectItem.time)
                        addOftenIndex = (event as PlaySeV1).v!!.oftenIndex!!
                        getMusicEffectAdapter().items.forEach { it ->
                            if ((event as PlaySeV1).v!!.oftenIndex == it.index) {
                                 dialogView.music_add_anim_name_tv.text = it.title
                            }
                        }
                    } else {
                        (event as PlaySeV1).v!!.oftenIndex = (getMusicEffectAdapter().altSelectedPosition)
                        val selectItem = QcMakerConstant.createAreaEventConfig.playSeV1Bean!!.often!!.getFadeOutByIndex(getMusicEffectAdapter().altSelectedPosition)
                        (event as PlaySeV1).v!!.volume = ("0")
                        (event as PlaySeV1).v!!.fadeTime = (selectItem!!.time)
                        fgSlot = (event as PlaySeV1).v!!.oftenIndex
                        getMusicEffectAdapter().items.forEach { it ->
                            if ((event as PlaySeV1).v!!.oftenIndex == it.index) {
                                 dialogView.music_remove_anim_name_tv.text = it.title
                            }
                        }
                    }
                } else if (dialogView.change_music_custom_rl.visibility == View.VISIBLE) {
                    (event as PlaySeV1).v!!.oftenIndex = (-1)
                    if (bgEnabled) {
                        if (dialogView.music_effect_custom_second_et.text.isNullOrEmpty()) {
                            ToastUtils.show(dialogView.context, "请填写淡入时间")
                            return@setOnClickListener
                        }
                        if (dialogView.music_effect_custom_second_et.text.toString().toDouble() > 10) {
                            ToastUtils.show(dialogView.context, "淡入时间须在0-10秒之间")
                            return@setOnClickListener
                        }
                        (event as PlaySeV1).v!!.fadeTime = (dialogView.music_effect_custom_second_et.text.toString())
                        (event as PlaySeV1).v!!.volume = (dialogView.volume_seekBar.progress.toString())
                        addOftenIndex = -1
                        dialogView.music_add_anim_name_tv.text = CommonUtils.getAppString(R.string.qc_maker_custom_modify)

                    } else {
                        if (dialogView.music_effect_custom_second_et.text.isNullOrEmpty()) {
                            ToastUtils.show(dialogView.context, "请填写淡出时间")
                            return@setOnClickListener
                        }
                        if (dialogView.music_effect_custom_second_et.text.toString().toDouble() > 10) {
                            ToastUtils.show(dialogView.context, "淡出时间须在0-10秒之间")
                            return@setOnClickListener
                        }
                        (event as PlaySeV1).v!!.fadeTime = (dialogView.music_effect_custom_second_et.text.toString())
                        (event as PlaySeV1).v!!.volume = ("0")
                        fgSlot = -1
                        dialogView.music_remove_anim_name_tv.text = CommonUtils.getAppString(R.string.qc_maker_custom_modify)
                    }
                }
            }
            dialogView.music_show_content_ll.visibility = View.VISIBLE
            dialogView.music_effect_select_ll.visibility = View.GONE
        }
        dialogView.music_add_iv.setOnClickListener {

            if (callback is EventActionListener) {
                 callback!!.onEventConfirmed(event, "${QcMakerConstant.sFileMapBean!!.fileList?.get(fgResId)}")
            }

            bgEnabled = true
            refreshPanel()
        }
        dialogView.music_name_tv.setOnClickListener {
            if (!bgEnabled) {
                bgEnabled = !bgEnabled
                refreshPanel()
            } else {
                if (!isNew) {
                    if (callback is EventActionListener) {
                        callback!!.onEventConfirmed(event, "${QcMakerConstant.sFileMapBean!!.fileList?.get(fgResId)}")
                    }
                } else {
                    if (callback is EventActionListener) {
                        callback!!.onEventConfirmed(event, "${eventJson}")
                    }
                }
            }
        }
        dialogView.music_add_iv.visibility = if (musicName.isNotEmpty()) View.GONE else View.VISIBLE
        dialogView.music_name_tv.text = musicName
        dialogView.sure_add_music_tv.background = CommonUtils.getDrawableRes(if (musicName.isNotEmpty()) R.drawable.muccy_able_sure_bg_shap else R.drawable.muccy_unable_sure_bg_shap)
        dialogView.sure_add_music_tv.isClickable = musicName.isNotEmpty()
        dialogView.sure_add_music_tv.setOnClickListener {
            if (event is PlayBgmV1) {
                (event as PlayBgmV1).v!!.resId = if (bgEnabled) fgResId else null
                (event as PlayBgmV1).v!!.status = if (bgEnabled) 1 else 0
            } else if (event is PlaySeV1) {
                (event as PlaySeV1).v!!.resId = if (bgEnabled) fgResId else null
                (event as PlaySeV1).v!!.status = if (bgEnabled) 1 else 0
            }
            selectEvent(event)
        }
        refreshMusicViews()
        dialogView.add_event_music_LL.visibility = View.VISIBLE
    }



}
