/*
 * Captures HashMap<String, Object> as a TypeToken so Gson can parse a JSON object into that map
 * type.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class SetString$setSetString$type$1 extends TypeToken<HashMap<String, Object>> {
    SetString$setSetString$type$1() {
    }
}
