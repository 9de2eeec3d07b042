/*
 * Captures the generic type List<? extends DynamicBgConfigBean> so Gson can parse a JSON array
 * into that list despite type erasure.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DynamicBgConfigBean;

import java.util.List;

public final class DynamicBgTypeToken extends TypeToken<List<? extends DynamicBgConfigBean>> {

  DynamicBgTypeToken() {
  }
}
