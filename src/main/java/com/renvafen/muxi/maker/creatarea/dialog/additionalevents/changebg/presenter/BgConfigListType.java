/*
 * Gson type token that captures List<DynamicBgConfigBean> at runtime, so the repository can read a
 * typed list.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.presenter;

import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DynamicBgConfigBean;

import java.util.List;

public final class BgConfigListType extends TypeToken<List<DynamicBgConfigBean>> {
    BgConfigListType() {
    }
}
