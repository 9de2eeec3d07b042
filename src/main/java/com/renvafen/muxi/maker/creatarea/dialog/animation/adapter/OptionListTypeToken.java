/*
 * Subclassing Gson's TypeToken keeps the full List<DropDownOption> type at runtime, so a JSON
 * array can be read straight into a list of DropDownOption.
 */
package com.renvafen.muxi.maker.creatarea.dialog.animation.adapter;

import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DropDownOption;

import java.util.List;

public final class OptionListTypeToken extends TypeToken<List<DropDownOption>> {
    OptionListTypeToken() {
    }
}
