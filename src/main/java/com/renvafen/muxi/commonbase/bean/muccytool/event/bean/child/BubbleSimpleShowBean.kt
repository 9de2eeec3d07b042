package com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.SimpleShow

import java.io.Serializable

/**
 *@desc: 对话气泡单独on or off 选项
 */
data class BubbleSimpleShowBean(
        var simpleShow: SimpleShow
) : Serializable
