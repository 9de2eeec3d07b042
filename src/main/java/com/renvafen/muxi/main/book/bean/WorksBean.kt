/*
 * Holds one works record read from JSON by Gson, each property bound by @SerializedName to its
 * JSON key, so a property can be renamed without changing the JSON it reads.
 */
package com.renvafen.muxi.main.book.bean

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality, hashCode and copy cover every constructor property; the defaults,
 * such as -1 for is_fav and is_praise, apply when Kotlin code omits those arguments, while
 * gameStatusOption has no default and must always be passed.
 */
data class WorksBean(
	@SerializedName("create_time")
	var create_time: Long = 0,
	@SerializedName("game_node")
	var game_node: Int = 0,
	@SerializedName("game_node_all")
	var game_node_all: Int = 0,
	@SerializedName("gindex")
	var gindex: Int = 0,
	@SerializedName("gname")
	var gname: String = "",
	@SerializedName("id")
	var id: Int = 0,
	@SerializedName("is_fav")
	var is_fav: Int = -1,
	@SerializedName("is_praise")
	var is_praise: Int = -1,
	@SerializedName("read_time")
	var read_time: Int = 0,
	@SerializedName("read_time_all")
	var read_time_all: Int = 0,
	@SerializedName("thumb")
	var thumb: String = "",
	@SerializedName("tid")
	var tid: Int = 0,
	@SerializedName("type")
	var type: Int = 0,
	@SerializedName("uid")
	var uid: Long = 0,
	@SerializedName("update_flag")
	var update_flag: Boolean = false,
	@SerializedName("update_time")
	var update_time: Long = 0,
	@SerializedName("version")
	var version: Int = 0,
	@SerializedName("complete_flag")
	var complete_flag:Int = 0,
	@SerializedName("gameStatusOption")
	var gameStatusOption: GameStatusOption?)
