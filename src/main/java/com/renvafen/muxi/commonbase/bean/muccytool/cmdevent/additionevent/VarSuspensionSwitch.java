/*
 * Models the var_suspension_switch event, whose argument block holds two integers, status and
 * index. Unlike the sibling events, its code 503 is written in decimal. The argument is private
 * behind getArgv and two setArgv overloads: one stores an Argv directly, and the other parses the
 * desktop map and argument block from JSON.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public final class VarSuspensionSwitch
    extends BaseEvent
    implements Serializable {
  public static final int VAR_SUSPENSION_SWITCH_CODE = 503;
  public static final String VAR_SUSPENSION_SWITCH = "var_suspension_switch";
  public static final Companion Companion = new Companion();

  @SerializedName(value = "argv")
  private Argv argv;

  public VarSuspensionSwitch() {
    code = VAR_SUSPENSION_SWITCH_CODE;
    cmdKey = VAR_SUSPENSION_SWITCH;
    sort  = 30;
    splitSort = 31;
    argv = new Argv();
  }

  public final Argv getArgv() {
    return argv;
  }

  public final void setArgv(Argv argv) {
    this.argv = argv;
  }

  /**
   * No exceptions are caught here. A null json gives a null pcDeskTopData and an Argv whose status
   * and index are 0. optJSONObject returns null for a missing or non-object "argv", which gives
   * the same zeros.
   */
  public final void setArgv(JSONObject json){
    String pcDeskTopDataStr = null;
    if (json != null){
      pcDeskTopDataStr = json.optString("pc_desktop_data");
    }
    java.lang.reflect.Type type = new TypeToken<HashMap<String, Object>>() {
    }.getType();
    this.pcDeskTopData = new Gson().fromJson(pcDeskTopDataStr, type);
    argv = new VarSuspensionSwitch.Argv(json != null
        ? json.optJSONObject("argv")
        : null);
  }

  public static final class Argv
      implements Serializable {

    @SerializedName(value = "status")
    private int status;

    @SerializedName(value = "index")
    private int index;

    public final int getStatus() {
      return status;
    }

    public final void setStatus(int status) {
      this.status = status;
    }

    public final int getIndex() {
      return index;
    }

    public final void setIndex(int index) {
      this.index = index;
    }
    public Argv() {

    }

    public Argv(JSONObject json) {
      if (json != null) {
        status = json.optInt("status", 0);
        index = json.optInt("index", 0);
      }
    }
  }

  /**
   * Holds nothing and has a private constructor, so the static Companion field is its only
   * instance.
   */
  public static final class Companion {
    private Companion() {
    }
  }
}
