package com.renvafen.muxi.main.self.bean

import com.google.gson.annotations.SerializedName

/**
 * 兑换邀请码的结果，context 为提示文字
 */
class InvitationCodeRewardBean(@SerializedName("context") val context: String = "")
