/*
 * Holds one bubble group of a story script: two ids, an icon, a single command event, a list of
 * command events and a type string, and turns their JSON form into typed event objects. The JSON
 * constructor reads each field with a default, then hands the "cmd_event" object and each element
 * of "cmd_list" to getBaseEvent. getBaseEvent picks a BaseEvent subclass by the integer "code" and
 * lets that subclass read the rest of the JSON. The SerializedName annotations tie the same fields
 * to the same JSON keys for Gson.
 */
package com.renvafen.muxi.maker.cmdevent.bubble;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.cmdevent.BaseEvent;
import com.renvafen.muxi.maker.cmdevent.additionevent.ChangeBg;
import com.renvafen.muxi.maker.cmdevent.additionevent.PlayBgmV1;
import com.renvafen.muxi.maker.cmdevent.additionevent.PlaySeV1;
import com.renvafen.muxi.maker.cmdevent.additionevent.PlayVoiceV1;
import com.renvafen.muxi.maker.cmdevent.additionevent.RoleFadeOut;
import com.renvafen.muxi.maker.cmdevent.additionevent.SetMoney;
import com.renvafen.muxi.maker.cmdevent.additionevent.SetVar;
import com.renvafen.muxi.maker.cmdevent.additionevent.SwitchChapter;
import com.renvafen.muxi.maker.cmdevent.additionevent.SwitchEnd;
import com.renvafen.muxi.maker.cmdevent.additionevent.SwitchEndList;
import com.renvafen.muxi.maker.cmdevent.coreevent.CompareIf;
import com.renvafen.muxi.maker.cmdevent.coreevent.ShowAsideBean;
import com.renvafen.muxi.maker.cmdevent.coreevent.ShowCgBean;
import com.renvafen.muxi.maker.cmdevent.coreevent.ShowTextBean;
import com.renvafen.muxi.maker.cmdevent.coreevent.ShowTextDiff;
import com.renvafen.muxi.maker.cmdevent.coreevent.ShowTextMiddleBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseBubbleGroup implements Serializable {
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
     * Stores the arguments as given, so the caller and this group share the same list object.
     */
    public BaseBubbleGroup(String s_id, String i_id, String icon, BaseEvent baseEvent, List<BaseEvent> baseEvents, String stype) {
        this.sid = s_id;
        this.iid = i_id;
        this.icon = icon;
        this.cmdEvent = baseEvent;
        this.cmdList = baseEvents;
        this.stype = stype;
    }

    /**
     * Absent "s_id" or "i_id" become "" through optString, "icon" defaults to "", and "stype"
     * defaults to null. An absent "cmd_list" leaves cmdList null rather than empty.
     */
    public BaseBubbleGroup(JSONObject jsonObj) {
        try {
            sid = jsonObj.optString("s_id");
            iid = jsonObj.optString("i_id");
            icon = jsonObj.optString("icon", "");
            JSONObject cmdEventObj = jsonObj.optJSONObject("cmd_event");
            // A "cmd_event" that maps to an end list with no entries also comes back null here, so
            // cmdEvent can be null even when the key is present.
            cmdEvent = cmdEventObj != null ? getBaseEvent(cmdEventObj) : null;

            JSONArray jsonArray = jsonObj.optJSONArray("cmd_list");
            if (jsonArray != null) {
                int length = jsonArray.length();
                cmdList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    // Each element goes through getBaseEvent twice: the first result only tests
                    // for null and the second is the one added. A null result, which comes only
                    // from an end list without entries, is skipped, so the list can be shorter
                    // than the JSON array.
                    if (getBaseEvent(jsonArray.getJSONObject(i)) != null)
                        cmdList.add(getBaseEvent(jsonArray.getJSONObject(i)));
                }
            }

            stype = jsonObj.optString("stype", null);

        } catch (JSONException e) {
            // Reached when getJSONObject finds an element that is not an object. Parsing stops
            // there, so cmdList keeps the entries added so far and stype stays null.
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Builds the event type matching the "code" of the given JSON; an end list without entries yields null.
     */
    public BaseEvent getBaseEvent(JSONObject jsonObject) {
        // A missing "code" reads as 0. When no branch matches, this plain BaseEvent is returned
        // with nothing read from the JSON. Branches are tested in order and the first match wins,
        // so, for example, code 301 always yields a PlayBgmV1 filled by setPlayBgmV1.
        BaseEvent baseEvent = new BaseEvent();
        if (jsonObject.optInt("code", 0) == ShowTextBean.SHOW_TEXT_CODE) {
            // ShowTextBean is the only type here that takes the JSON as text. It is serialized
            // with toString and parsed again inside the bean.
            baseEvent = new ShowTextBean();
            ((ShowTextBean) baseEvent).setShowTextBean(jsonObject.toString());
        } else if (jsonObject.optInt("code", 0) == ShowTextMiddleBean.SHOW_TEXT_MIDDLE_CODE) {
            baseEvent = new ShowTextMiddleBean();
            ((ShowTextMiddleBean) baseEvent).setShowTextMiddleBean(jsonObject);
        } else if (jsonObject.optInt("code", 0) == ShowCgBean.SHOW_CG_CODE) {
            baseEvent = new ShowCgBean();
            ((ShowCgBean) baseEvent).setShowCgBean(jsonObject);
        } else if (jsonObject.optInt("code", 0) == CompareIf.COMPARE_IF_CODE) {
            baseEvent = new CompareIf();
            ((CompareIf) baseEvent).setCompareId(jsonObject);
        } else if (jsonObject.optInt("code", 0) == ShowTextDiff.SHOW_TEXT_DIFF_CODE) {
            baseEvent = new ShowTextDiff();
            ((ShowTextDiff) baseEvent).setShowTextDiff(jsonObject);
        } else if (jsonObject.optInt("code", 0) == 201) {
            baseEvent = new ChangeBg();
            ((ChangeBg) baseEvent).setChangeBg(jsonObject);
        } else if (jsonObject.optInt("code", 0) == 301) {
            baseEvent = new PlayBgmV1();
            ((PlayBgmV1) baseEvent).setPlayBgmV1(jsonObject);
        } else if (jsonObject.optInt("code", 0) == 302) {
            baseEvent = new PlaySeV1();
            ((PlaySeV1) baseEvent).PlaySeV1(jsonObject);
        } else if (jsonObject.optInt("code", 0) == 303) {
            baseEvent = new PlayVoiceV1();
            ((PlayVoiceV1) baseEvent).setPlayVoiceV1(jsonObject);
        } else if (jsonObject.optInt("code", 0) == 120) {
            baseEvent = new SetVar();
            ((SetVar) baseEvent).setSetVar(jsonObject);
        } else if (jsonObject.optInt("code", 0) == 1001) {
            baseEvent = new SetMoney();
            ((SetMoney) baseEvent).setMoney(jsonObject);
        } else if (jsonObject.optInt("code", 0) == 116) {
            baseEvent = new SwitchChapter();
            ((SwitchChapter) baseEvent).setSwitchChapter(jsonObject);
        } else if (jsonObject.optInt("code", 0) == 117) {
            baseEvent = new SwitchEnd();
            ((SwitchEnd) baseEvent).setSwitchEnd(jsonObject);
        } else if (jsonObject.optInt("code", 0) == 118) {
            baseEvent = new SwitchEndList();
            ((SwitchEndList) baseEvent).setSwitchEndList(jsonObject);

            // An end list whose data is null or empty returns null instead of an event, which is
            // the signal the constructor uses to drop it.
            if (((SwitchEndList) baseEvent).v.data == null || ((SwitchEndList) baseEvent).v.data.size() == 0) {
                return null;
            }
        } else if (jsonObject.optInt("code", 0) == 204) {
            baseEvent = new RoleFadeOut();
            ((RoleFadeOut) baseEvent).setRoleFadeOut(jsonObject);
        } else if (jsonObject.optInt("code", 0) == ShowAsideBean.SHOW_ASIDE_CODE) {
            baseEvent = new ShowAsideBean();
            ((ShowAsideBean) baseEvent).setShowAsideBean(jsonObject);
        }

        return baseEvent;
    }
}
