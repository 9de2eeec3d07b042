package com.renvafen.muxi.main.self.bean

import com.google.gson.annotations.SerializedName

/**
 * 连续登录信息，req 为已连续登录天数
 */
class ContinuousLoginBean(@SerializedName("req") val req: Int = 0)
