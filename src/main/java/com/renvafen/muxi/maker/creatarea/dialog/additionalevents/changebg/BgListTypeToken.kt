/*
 * Subclasses Gson's TypeToken so the full List<DynamicBgConfigBean> type survives erasure.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg

import com.google.gson.reflect.TypeToken
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DynamicBgConfigBean

class BgListTypeToken : TypeToken<List<DynamicBgConfigBean>>()
