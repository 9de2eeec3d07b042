/*
 * SimpleShow is an event with a fixed code and command key, plus an Argv that holds an
 * animation_detail map. setSimpleShow fills pcDeskTopData and argv from a JSONObject.
 * setAnimationParams can also fill the map, replacing it with name, index and values entries.
 * clone copies the base event, then deep-copies argv, so the copy's argv shares no map with the
 * original's.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.Detail
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class SimpleShow : BaseEvent, Serializable {

    /**
     * 单独动画
     */
    @SerializedName("argv")
    var argv: Argv

    @SerializedName("cmd_type_ver")
    var cmdTypeVer: String = "addtionEvent"

    constructor() : super() {
        this.code = SIMPLE_SHOW_CODE
        this.cmdKey = SIMPLE_SHOW_CMD_KEY
        this.argv = Argv()
    }

    fun setSimpleShow(json: JSONObject?) {
        // When json is null, Gson receives a null string and returns null, so pcDeskTopData
        // becomes null.
        pcDeskTopData = Gson().fromJson<HashMap<String, Any>>(json?.optString("pc_desktop_data"), object : TypeToken<HashMap<String, Any>>() {}.type)

        // A missing or null "argv" object gives an Argv whose animationDetail stays null.
        argv = Argv(json?.optJSONObject("argv"))
    }

    override fun clone(): Any {
        val event = super.clone() as SimpleShow
        event.argv = argv.clone() as Argv
        return event
    }

    inner class Argv : Serializable, Cloneable {

        /**
         * 动画数据
         * values数据
         * 参数指定
         */
        @SerializedName("animation_detail")
        var animationDetail: HashMap<String, Any>? = null

        constructor()

        constructor(json: JSONObject?) {
            json?.let {
                val or = it.optJSONObject("animation_detail")
                if (or != null) {
                    animationDetail = Gson().fromJson(or.toString(), object : TypeToken<HashMap<String, Any>>() {}.type)
                }
            }
        }

        //values数据
        fun getValues(): HashMap<String, String> {
            var any: Any?
            any = animationDetail?.get(VALUES)

            if (any != null) {
                // Round-tripping through JSON turns the Gson-parsed values object into a String
                // map instead of casting it.
                return Gson().fromJson(Gson().toJson(any), object : TypeToken<HashMap<String, String>>() {}.type)
            }
            return HashMap()
        }

        /**
         * 设置动画数据的参数
         */
        @JvmOverloads
        fun setAnimationParams(detail: Detail, paramsMap: HashMap<String, String> = HashMap()) {
            if (animationDetail == null) {
                animationDetail = HashMap()
            }
            animationDetail?.run {
                // Clearing first means any keys other than name, index and values left from
                // earlier parsing are dropped.
                clear()
                set(NAME, detail.name)
                set(INDEX, detail.index)
                set(VALUES, paramsMap)
            }
        }

        /**
         * The deep copy goes through Java serialization. Because Argv is an inner class, its
         * enclosing SimpleShow is written and copied along with it.
         */
        public override fun clone(): Any {
            var argv: Argv
            try {
                val byteOut = ByteArrayOutputStream()
                val out = ObjectOutputStream(byteOut)
                out.writeObject(this)
                val byteIn = ByteArrayInputStream(byteOut.toByteArray())
                val _in = ObjectInputStream(byteIn)
                argv = _in.readObject() as Argv
            } catch (e: Exception) {
                e.printStackTrace()
                // If serialization fails, the clone silently becomes an empty Argv, and its
                // animation data is lost.
                argv = Argv()
            }

            return argv
        }
    }

    companion object {
        const val SIMPLE_SHOW_CODE = 203
        const val SIMPLE_SHOW_CMD_KEY = "simple_show"

        const val ANIMATION_DETAIL = "animation_detail"
        const val VALUES = "values"
        const val NAME = "name"
        const val INDEX = "index"


    }

}
