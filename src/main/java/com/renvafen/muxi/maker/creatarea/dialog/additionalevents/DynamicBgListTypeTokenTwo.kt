/*
 * Gson type token that captures a mutable list of nullable DynamicBgConfigBean for JSON parsing.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents

import com.google.gson.reflect.TypeToken
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DynamicBgConfigBean

class DynamicBgListTypeTokenTwo : TypeToken<MutableList<DynamicBgConfigBean?>>()
