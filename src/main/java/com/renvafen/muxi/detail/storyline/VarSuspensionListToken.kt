/*
 * Subclassing TypeToken keeps the List<VarSuspensionBean> type argument at runtime, so Gson can
 * deserialize a JSON array into that list.
 */
package com.renvafen.muxi.detail.storyline

import com.google.gson.reflect.TypeToken
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.VarSuspensionBean

class VarSuspensionListToken internal constructor() : TypeToken<List<VarSuspensionBean>>()
