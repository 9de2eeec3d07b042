/*
 * Turns one bubble group from a script into typed event objects, built either from explicit values
 * or from a JSON object. The JSON constructor copies the id, icon and stype fields, then hands the
 * cmd_event object and each cmd_list entry to getBaseEvent. getBaseEvent reads the integer "code"
 * field and picks the matching event subclass, which fills itself from the same JSON. Codes that
 * match no branch fall back to a PcEvent.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.bubble;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeBg;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeFg;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PcEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlayBgmV1;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlaySeV1;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.PlayVoiceV1;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.RoleFadeOut;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetMoney;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetRoleStory;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetString;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetVar;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowFlash;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ShowShake;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchChapter;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchEnd;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchEndList;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.VarSuspensionSwitch;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.CompareIf;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowAsideBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowCgBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextDiff;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextMiddleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.SimpleShow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseBubbleGroup implements Serializable {
  /**
   * The SerializedName keys are the same keys the JSON constructor reads, so Gson and the manual
   * parser map the same JSON shape.
   */
  @SerializedName("s_id")
  public String sid;
  @SerializedName("i_id")
  public String iid;
  @SerializedName("icon")
  public String icon;
  @SerializedName("cmd_event")
  public BaseEvent cmdEvent;
  @SerializedName("cmd_list")
  public List<BaseEvent> cmdList;
  @SerializedName("stype")
  public String stype;

  /**
   * Stores every argument as given; the list reference is kept, so later changes by the caller
   * show up here.
   */
  public BaseBubbleGroup(String sid, String iid, String icon, BaseEvent cmdEvent, List<BaseEvent> cmdList, String stype) {
    this.sid = sid;
    this.iid = iid;
    this.icon = icon;
    this.cmdEvent = cmdEvent;
    this.cmdList = cmdList;
    this.stype = stype;
  }

  /**
   * Parsing errors are caught below, so a malformed group still yields an object with only the
   * fields set before the failure.
   */
  public BaseBubbleGroup(JSONObject json) {
    try {
      // optString returns an empty string, not null, when s_id or i_id is missing.
      this.sid = json.optString("s_id");
      this.iid = json.optString("i_id");
      this.icon = json.optString("icon", "");
      // cmd_event is parsed only when it is a JSON object; any other value or a missing key leaves
      // cmdEvent null.
      this.cmdEvent = json.optJSONObject("cmd_event") != null ? getBaseEvent(json.optJSONObject("cmd_event")) : null;
      JSONArray cmd_list_array = json.optJSONArray("cmd_list");
      if (cmd_list_array != null) {
        int len = cmd_list_array.length();
        // A fresh list is created before the loop, so entries skipped below simply leave gaps out
        // of the result.
        cmdList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
          // getBaseEvent runs once here only to test for null and again on the next line, so each
          // kept entry is parsed twice. The only null result comes from a SwitchEndList with no
          // data, so such entries are dropped. If an element is not a JSON object, getJSONObject
          // throws and the loop stops with the entries read so far.
          if (getBaseEvent(cmd_list_array.getJSONObject(i)) == null){
            continue;
          }
          cmdList.add(getBaseEvent(cmd_list_array.getJSONObject(i)));
        }
      }
      else {
        // An absent cmd_list gives an empty list so callers can iterate without a null check.
        cmdList = new ArrayList<>();
      }

      // Unlike sid and iid, a missing stype stays null.
      this.stype = json.optString("stype", null);
    } catch (JSONException e) {
      // After an exception stype is never reached and stays null, while cmdList keeps whatever was
      // added.
      ThrowableExtension.printStackTrace(e);
    }
  }

  /**
   * 通过code区分，生成对应的事件model
   */
  public BaseEvent getBaseEvent(JSONObject event_json) {
    // This plain BaseEvent is always replaced by one of the branches below, since the final else
    // covers every remaining code.
    BaseEvent base_event = new BaseEvent();
    // A missing or non-numeric code reads as 0, which matches no branch and ends in PcEvent; for
    // example {"code":302} builds a PlaySeV1, while {} builds a PcEvent.
    if (event_json.optInt("code", 0) == 100) {
      /**
       * 显示体
       */
      base_event = new ShowTextBean();
      ((ShowTextBean) base_event).setShowTextBean(event_json.toString());
    } else if (event_json.optInt("code", 0) == 111) {
      /**
       * 中间体
       */
      base_event = new ShowTextMiddleBean();
      ((ShowTextMiddleBean) base_event).setShowTextMiddleBean(event_json);
    } else if (event_json.optInt("code", 0) == 110) {
      /**
       * cg显示
       */
      base_event = new ShowCgBean();
      ((ShowCgBean) base_event).setShowCgBean(event_json);
    } else if (event_json.optInt("code", 0) == 130) {
      /**
       * IF气泡
       */
      base_event = new CompareIf();
      ((CompareIf) base_event).setCompareId(event_json);
    } else if (event_json.optInt("code", 0) == 105) {
      /**
       * 显示体
       */
      base_event = new ShowTextDiff();
      ((ShowTextDiff) base_event).setShowTextDiff(event_json);
    } else if (event_json.optInt("code", 0) == 201) {
      /**
       * 切换背景
       */
      base_event = new ChangeBg();
      ((ChangeBg) base_event).setChangeBg(event_json);
    } else if (event_json.optInt("code", 0) == 202) {
      /**
       * 切换立绘
       */
      base_event = new ChangeFg();
      ((ChangeFg) base_event).setChangeFg(event_json);
    } else if (event_json.optInt("code", 0) == 301) {

      // Code 301 builds a PlayBgmV1 filled from the same JSON object.
      base_event = new PlayBgmV1();
      ((PlayBgmV1) base_event).setPlayBgmV1(event_json);
    } else if (event_json.optInt("code", 0) == 302) {
      /**
       * 切换音效
       */
      base_event = new PlaySeV1();
      ((PlaySeV1) base_event).PlaySeV1(event_json);
    } else if (event_json.optInt("code", 0) == 303) {
      /**
       * 切换语音
       */
      base_event = new PlayVoiceV1();
      ((PlayVoiceV1) base_event).setPlayVoiceV1(event_json);
    } else if (event_json.optInt("code", 0) == 120) {
      /**
       * 气泡内设置变量操作
       */
      base_event = new SetVar();
      ((SetVar) base_event).setSetVar(event_json);
    } else if (event_json.optInt("code", 0) == 1001) {
      /**
       * 气泡中设置金额
       */
      base_event = new SetMoney();
      ((SetMoney) base_event).setMoney(event_json);
    } else if (event_json.optInt("code", 0) == SwitchChapter.SWITCH_CHAPTER_CODE) {
      /**
       * 气泡中切换章节
       */
      base_event = new SwitchChapter();
      ((SwitchChapter) base_event).setSwitchChapter(event_json);
    } else if (event_json.optInt("code", 0) == SwitchEnd.SWITCH_END_CODE) {
      /**
       * 气泡中切换分割
       */
      base_event = new SwitchEnd();
      ((SwitchEnd) base_event).setSwitchEnd(event_json);
    } else if (event_json.optInt("code", 0) == SwitchEndList.SWITCH_END_LIST_CODE) {
      /**
       * 气泡中切换分割列表
       */
      base_event = new SwitchEndList();
      ((SwitchEndList) base_event).setSwitchEndList(event_json);
      // A SwitchEndList whose v.data is null or empty returns null instead of the event; the
      // constructor uses this to skip the entry, and for cmd_event it leaves cmdEvent null.
      if (((SwitchEndList) base_event).v.data == null || ((SwitchEndList) base_event).v.data.size() == 0){  //没节点
        return null;
      }
    } else if (event_json.optInt("code", 0) == 204) {
      /**
       * 角色入场 退场
       */
      base_event = new RoleFadeOut();
      ((RoleFadeOut) base_event).setRoleFadeOut(event_json);
    } else if (event_json.optInt("code", 0) == 112) {
      /**
       * 旁白体
       */
      base_event = new ShowAsideBean();
      ((ShowAsideBean) base_event).setShowAsideBean(event_json);
    } else if (event_json.optInt("code", 0) == 121) {
      /**
       * 气泡内设置字符串
       */
      base_event = new SetString();
      ((SetString) base_event).setSetString(event_json);
    } else if (event_json.optInt("code", 0) == 502) {
      /**
       * 气泡内闪屏
       */
      base_event = new ShowFlash();
      ((ShowFlash) base_event).setShowFlash(event_json);
    } else if (event_json.optInt("code", 0) == 501) {
      /**
       * 气泡内震屏*/
      base_event = new ShowShake();
      ((ShowShake) base_event).setShowShake(event_json);
    } else if (event_json.optInt("code", 0) == VarSuspensionSwitch.VAR_SUSPENSION_SWITCH_CODE) {
      /**
       * 气泡内显示var悬浮操作
       */
      base_event = new VarSuspensionSwitch();
      ((VarSuspensionSwitch) base_event).setArgv(event_json);
    } else if (event_json.optInt("code", 0) == 203) {
      /**
       * 气泡内的简单窗口
       */
      base_event = new SimpleShow();
      ((SimpleShow) base_event).setSimpleShow(event_json);
    } else if (event_json.optInt("code", 0) == 504) {
      /**
       * 气泡内设置角色故事
       */
      base_event = new SetRoleStory();
      ((SetRoleStory) base_event).setSetRoleStory(event_json);
    } else {
      /**
       * 其余事件按pc端原始事件处理，由cmdKey确定事件
       */
      base_event = new PcEvent();
      ((PcEvent) base_event).setPcEvent(event_json);
    }
    // Every path except the empty SwitchEndList case returns a non-null event of the subclass
    // chosen by code.
    return base_event;
  }
}
