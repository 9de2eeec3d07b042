/*
 * Shows a scene's attached events as RecyclerView rows, each with an icon, a one-line description
 * and a delete button, followed by one footer row for adding an event. setEvents flattens the
 * incoming list. onBindViewHolder then builds each row's text, icon and delete prompt by event
 * code, reading the shared static tables in QcMakerConstant (file map, event config, values,
 * chapters, roles). Taps are passed to three abstract hooks that a subclass implements:
 * previewEvent for the row text, deleteEvent after the delete dialog is confirmed, and addEvent
 * for the footer. The adapter never changes events after setEvents; any removal or addition is
 * left to those hooks.
 */
package com.renvafen.muxi.maker.creatarea.adapter.eventadapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeBg;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeFg;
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
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DynamicBgConfigBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.VarSuspensionBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.CommonOptionsDialog;
import com.renvafen.muxi.maker.determinecondition.ConditionValidator;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class AddEntEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Flattened list backing the event rows: row i shows events.get(i), and the footer sits at
     * index events.size(). setEvents refills this same list object in place rather than keeping
     * the caller's list.
     */
    List<BaseEvent> events;
    /**
     * Row label prefixes loaded once in the constructor; the bind code reads fixed slots 0, 1, 2
     * and 4 to 14 by event code, so the string array must have at least 15 entries or binding
     * those codes throws into the catch.
     */
    String[] labels;

    /**
     * Clears and refills events. A null list counts as empty, which leaves only the footer row.
     * Each code-118 entry is treated as a SwitchEndList and replaced by the first command of each
     * of its branches. Branches whose cmds are null or empty add nothing, and later commands in a
     * branch are not shown. Example: [A, list118{[X,Y], null, [], [Z]}] gives [A, X, Z]. No change
     * notification is sent from here.
     */
    public void setEvents(List<BaseEvent> list) {
        // The existing list is cleared before list is read, so passing this adapter's own events
        // object back in would empty it and produce no rows.
        if (events != null) {
            events.clear();
        } else {
            events = new ArrayList<>();
        }
        if (list == null) list = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Because 118 entries are expanded here, no row ever holds code 118, which is why the
            // click handlers below do not list it.
            if (list.get(i).getCode() == 118) {
                // A switch-end list contributes the first command of each of its branches
                for (int j = 0; j < ((SwitchEndList) list.get(i)).v.data.size(); j++) {
                    if (((SwitchEndList) list.get(i)).v.data.get(j).cmds == null) {
                        continue;
                    }
                    if (((SwitchEndList) list.get(i)).v.data.get(j).cmds.size() != 0) {
                        events.add(((SwitchEndList) list.get(i)).v.data.get(j).cmds.get(0));
                    }
                }
            } else {
                events.add(list.get(i));
            }
        }
    }

    /**
     * Read only during binding, so a change shows on rows only once they are bound again.
     */
    boolean deleteHidden;

    public void setDeleteHidden(boolean deleteHidden) {
        this.deleteHidden = deleteHidden;
    }

    /**
     * setEvents runs first and creates the events list, so getItemCount can rely on it after
     * construction; labels are not needed until binding.
     */
    public AddEntEditAdapter(List<BaseEvent> events) {
        setEvents(events);
        labels = CommonUtils.getStringArray2(R.array.qc_maker_event_additon_event_edit_text);
    }

    /**
     * viewType is the layout resource id returned by getItemViewType, so it is inflated directly.
     * The edit-item layout gets an EditEventViewHolder; every other type, which is only the footer
     * layout, gets a BottomVH.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                viewType, parent, false);
        if (viewType == R.layout.qc_maker_select_addtion_event_edit_item) {
            return new EditEventViewHolder(view);
        } else {
            return new BottomVH(view);
        }
    }

    /**
     * For an event row, each code branch sets the description text, the icon drawable, the delete
     * prompt and, for file-backed events, path. The listeners and icon are applied afterwards,
     * using whatever those values hold at the end of the branch.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EditEventViewHolder) {

            // The footer position passes this guard (it is below getItemCount), but it is bound
            // through BottomVH and never reaches this branch.
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            BaseEvent baseEvent = events.get(position);
            // Returning here sets nothing, so a recycled holder keeps the text, icon and listeners
            // from its previous binding.
            if (baseEvent == null) {
                return;
            }
            // Holds the raw file-map entry text of the event's resource and is passed to
            // previewEvent. It stays null for codes that do no file lookup, and also when the
            // resource id is missing from the map.
            String path = null;
            // Default icon; only the unknown-code branch sets it to null, which clears the image.
            Drawable drawable = CommonUtils.getDrawableRes(R.mipmap.event_music);
            String msg = "";
            // Stays empty when a branch finds no match (a missing file entry, an unmatched
            // animation value, a null money value), and the dialog then shows an empty message.
            String deleteMsg = "";
            // Any failure inside jumps to the catch below: a cast that does not match the code, a
            // JSONException from a file entry that is not JSON, a label index past the array, or a
            // missing config or value lookup.
            try {
                // Code 301 is handled as PlayBgmV1. Status 0 needs no file: oftenIndex -1 shows
                // the custom-modify string, and any other index shows the configured fade-out
                // title at that index. Any other status looks up resId in the file map, parses the
                // entry as JSON and shows its goods_name after the chosen fade-in title.
                if (baseEvent.getCode() == 301) {
                    PlayBgmV1 playBgmV1 = (PlayBgmV1) baseEvent;
                    drawable = CommonUtils.getDrawableRes(R.mipmap.event_music);
                    msg += labels[0];
                    if (playBgmV1.getStatus() == 0) {
                        if (playBgmV1.v.oftenIndex == -1) {
                            ((EditEventViewHolder) holder).eventEditMsg.setText(String.format("%s（%s）%s", msg, CommonUtils.getAppString(R.string.qc_maker_custom_modify), "消除音乐"));
                        } else {
                            ((EditEventViewHolder) holder).eventEditMsg.setText(String.format("%s（%s）%s", msg,
                                    QcMakerConstant.createAreaEventConfig.getPlayBgmV1Bean().getOften().getFadeOutByIndex(playBgmV1.v.oftenIndex).getTitle(), "消除音乐"));
                        }
                        deleteMsg = "确定删除音乐(消除音乐)吗？";
                    } else {
                        String key = playBgmV1.v.resId;
                        // If the resource id is not in the file map, no text is set, so the row
                        // keeps its previous text and deleteMsg stays empty.
                        if (QcMakerConstant.sFileMapBean.fileList.get(key) != null) {
                            path = (QcMakerConstant.sFileMapBean.fileList.get(key).toString());
                            // The file-map value's toString is parsed as a JSON object; optString
                            // returns an empty string when goods_name is absent rather than
                            // throwing.
                            JSONObject jsonObject = new JSONObject(path);
                            String title = "";
                            if (playBgmV1.v.oftenIndex == -1) {
                                title = "自定义";
                            } else {
                                title = QcMakerConstant.createAreaEventConfig.getPlayBgmV1Bean().getOften().getFadeInByIndex(playBgmV1.v.oftenIndex).getTitle();
                            }
                            ((EditEventViewHolder) holder).eventEditMsg.setText(msg + "（" + title + "）" + jsonObject.optString("goods_name"));
                            deleteMsg = "确定删除音乐 " + jsonObject.optString("goods_name") + " 吗？";
                        }
                    }

                } else if (baseEvent.getCode() == 302) {
                    PlaySeV1 playSeV1 = (PlaySeV1) baseEvent;
                    drawable = CommonUtils.getDrawableRes(R.mipmap.event_effect);
                    msg += labels[1];
                    if (playSeV1.getStatus() == 0) {
                        if (playSeV1.v.oftenIndex == -1) {
                            ((EditEventViewHolder) holder).eventEditMsg.setText(String.format("%s（%s）%s", msg, CommonUtils.getAppString(R.string.qc_maker_custom_modify), "消除音乐"));
                        } else {
                            ((EditEventViewHolder) holder).eventEditMsg.setText(String.format("%s（%s）%s", msg,
                                    QcMakerConstant.createAreaEventConfig.getPlaySeV1Bean().getOften().getFadeOutByIndex(playSeV1.v.oftenIndex).getTitle(), "消除音乐"));
                        }
                        deleteMsg = "确定删除音效(立即停止)吗？";
                    } else {
                        String key = playSeV1.v.resId;
                        if (QcMakerConstant.sFileMapBean.fileList.get(key) != null) {
                            path = (QcMakerConstant.sFileMapBean.fileList.get(key).toString());
                            JSONObject jsonObject = new JSONObject(path);
                            String title = "";
                            if (playSeV1.v.oftenIndex == -1) {
                                title = "自定义";
                            } else {
                                title = QcMakerConstant.createAreaEventConfig.getPlaySeV1Bean().getOften().getFadeInByIndex(playSeV1.v.oftenIndex).getTitle();
                            }
                            ((EditEventViewHolder) holder).eventEditMsg.setText(
                                    msg + "（" + title + "）" + jsonObject.optString("goods_name"));
                            deleteMsg = "确定删除音效 " + jsonObject.optString("goods_name") + " 吗？";
                        }
                    }
                } else if (baseEvent.getCode() == 303) {
                    PlayVoiceV1 playVoiceV1 = (PlayVoiceV1) baseEvent;
                    drawable = CommonUtils.getDrawableRes(R.mipmap.event_voice);
                    msg += labels[2];
                    if (playVoiceV1.v.status == 0) {
                        ((EditEventViewHolder) holder).eventEditMsg.setText(String.format("%s(%s)", msg, CommonUtils.getAppString(R.string.stop_immediately)));
                        deleteMsg = "确定删除语音(立即停止)吗？";
                    } else {
                        String key = playVoiceV1.v.resId;
                        if (QcMakerConstant.sFileMapBean.fileList.get(key) != null) {
                            path = (QcMakerConstant.sFileMapBean.fileList.get(key).toString());
                            JSONObject jsonObject = new JSONObject(path);
                            ((EditEventViewHolder) holder).eventEditMsg.setText(
                                    msg + jsonObject.optString("goods_name"));
                            deleteMsg = "确定删除语音 " + jsonObject.optString("goods_name") + " 吗？";
                        }
                    }
                } else if (baseEvent.getCode() == 201) {
                    ChangeBg changeBg = (ChangeBg) baseEvent;
                    drawable = CommonUtils.getDrawableRes(R.mipmap.event_backg);
                    if (changeBg.v.status == 0) {
                        msg += ("消除背景：");
                        String str = "";
                        // Scans every fade-out entry without breaking, so if several entries share
                        // the value, the last match sets both text and prompt; with no match,
                        // nothing is set.
                        for (int i = 0; i < QcMakerConstant.createAreaEventConfig.getChangeBg().getAnimationFadeout().size(); i++) {
                            CreateAreaEventConfig.ChangeBgBean.AnimationFadeBean animationFadeBean = QcMakerConstant.createAreaEventConfig.getChangeBg().getAnimationFadeout().get(i);
                            if (changeBg.v.animationFadeout == animationFadeBean.getValue()) {
                                ((EditEventViewHolder) holder).eventEditMsg.setText(String.format("%s(%s)", msg, animationFadeBean.getTitle()));
                                str = ("确定删除背景(" + animationFadeBean.getTitle() + ")吗？");
                            }
                        }
                        deleteMsg = str;
                    } else if (changeBg.v.status == 1) {
                        msg += ("普通背景：");
                        String str = "";
                        String key = changeBg.v.resId;
                        // A normal background needs its file entry; its name is shown together
                        // with the title of the fade-in entry whose value matches animationFadein,
                        // the last match winning.
                        if (QcMakerConstant.sFileMapBean.fileList.get(key) != null) {
                            path = (QcMakerConstant.sFileMapBean.fileList.get(key).toString());
                            JSONObject jsonObject = new JSONObject(path);
                            String name = jsonObject.optString("name");

                            for (int i = 0; i < QcMakerConstant.createAreaEventConfig.getChangeBg().getAnimationFadein().size(); i++) {
                                CreateAreaEventConfig.ChangeBgBean.AnimationFadeBean animationFadeBean = QcMakerConstant.createAreaEventConfig.getChangeBg().getAnimationFadein().get(i);
                                if (changeBg.v.animationFadein == animationFadeBean.getValue()) {
                                    ((EditEventViewHolder) holder).eventEditMsg.setText(String.format("%s(%s) %s", msg, animationFadeBean.getTitle(), name));
                                    str = ("确定删除背景 " + name + "(" + animationFadeBean.getTitle() + ") 吗？");
                                }
                            }
                            deleteMsg = str;
                        }
                    } else if (changeBg.v.status == 2) {
                        msg += ("动态背景：");
                        String key = changeBg.v.resId;
                        if (QcMakerConstant.sFileMapBean.fileList.get(key) != null) {
                            path = (QcMakerConstant.sFileMapBean.fileList.get(key).toString());
                            JSONObject jsonObject = new JSONObject(path);
                            String name = jsonObject.optString("name");
                            // configUrl holds JSON text that Gson parses straight into the list of
                            // dynamic background variants. If that text is empty, fromJson returns
                            // null, and the size call below then throws into the catch whenever
                            // oftenIndex is not -1.
                            String bgConfig = jsonObject.optString("configUrl");
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<DynamicBgConfigBean>>() {
                            }.getType();
                            List<DynamicBgConfigBean> series = gson.fromJson(bgConfig, type);
                            String str = "";
                            String dynamicBgName = "";
                            for (int i = 0; i < QcMakerConstant.createAreaEventConfig.getChangeBg().getAnimationFadein().size(); i++) {
                                CreateAreaEventConfig.ChangeBgBean.AnimationFadeBean animationFadeBean = QcMakerConstant.createAreaEventConfig.getChangeBg().getAnimationFadein().get(i);
                                if (changeBg.v.animationFadein == animationFadeBean.getValue()) {
                                    str = animationFadeBean.getTitle();
                                }
                            }
                            // oftenIndex -1 selects the custom title. Otherwise the variant whose
                            // getIndex equals oftenIndex supplies the name. Example: oftenIndex 2
                            // and variants {1:"A", 2:"B"} give "B", shown as "(fadeTitle，B) name";
                            // with no matching variant, the name part stays empty.
                            if (changeBg.v.oftenIndex != -1) {
                                for (int i = 0; i < series.size(); i++) {
                                    if (changeBg.v.oftenIndex == series.get(i).getIndex()) {
                                        dynamicBgName = series.get(i).getName();
                                    }
                                }
                            } else {
                                dynamicBgName = "自定义";
                            }
                            ((EditEventViewHolder) holder).eventEditMsg.setText(String.format("%s(%s) %s", msg, str + "，" + dynamicBgName, name));
                            deleteMsg = "确定删除背景 " + name + "(" + str + "，" + dynamicBgName + ") 吗？";
                        }
                    }
                } else if (baseEvent.getCode() == 202) {
                    ChangeFg changeFg = (ChangeFg) baseEvent;
                    drawable = CommonUtils.getDrawableRes(R.mipmap.event_fg);
                    msg += labels[4];
                    if (changeFg.v.status == 0) {
                        if (changeFg.v.animation == 0) {
                            ((EditEventViewHolder) holder).eventEditMsg.setText(String.format("%s(%s)", msg, CommonUtils.getAppString(R.string.bg_fade_out_immediately)));
                            deleteMsg = "确定删除前景(直接清除)吗？";
                        } else {
                            ((EditEventViewHolder) holder).eventEditMsg.setText(String.format("%s(%s)", msg, CommonUtils.getAppString(R.string.bg_fade_out_1_second)));
                            deleteMsg = "确定删除前景(淡出1秒)吗？";
                        }
                    } else {
                        String key = changeFg.v.resId;
                        if (QcMakerConstant.sFileMapBean.fileList.get(key) != null) {
                            path = (QcMakerConstant.sFileMapBean.fileList.get(key).toString());
                            JSONObject jsonObject = new JSONObject(path);
                            String name = jsonObject.optString("name");
                            if (changeFg.v.animation == 0) {
                                ((EditEventViewHolder) holder).eventEditMsg.setText(String.format("%s(直接入场) %s", msg, name));
                                deleteMsg = "确定删除前景 " + name + "(直接入场) 吗？";
                            } else {
                                ((EditEventViewHolder) holder).eventEditMsg.setText(String.format("%s(淡入1秒) %s", msg, name));
                                deleteMsg = "确定删除前景 " + name + "(淡入1秒) 吗？";
                            }
                        }
                    }

                } else if (baseEvent.getCode() == 116) {
                    drawable = CommonUtils.getDrawableRes(R.mipmap.event_chaper);
                    msg += labels[5];
                    String mName = null;
                    int type = 0;
                    String id = "";
                    if (baseEvent instanceof SwitchEnd) {
                        id = (((SwitchEnd) baseEvent).v.id);
                    } else if (baseEvent instanceof SwitchChapter) {
                        id = (((SwitchChapter) baseEvent).v.id);
                    }

                    for (int i = 0; i < QcMakerConstant.sChapterListInfo.chapterInfoBeans.size(); i++) {
                        if (TextUtils.equals(id, QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(i).chapterId)) {
                            mName = (QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(i).chapterName);
                            type = (QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(i).chapterType);
                        }
                    }
                    // Chapter type 3 selects the first wording for the text and prompt; every
                    // other type, including the default 0 when no chapter matched, selects the
                    // second.
                    if (type == 3) {
                        deleteMsg = "确定删除呼叫子剧情吗？";
                        ((EditEventViewHolder) holder).eventEditMsg.setText(msg + "（呼叫子剧情）" + mName);
                    } else {
                        deleteMsg = "确定删除章节跳转吗？";
                        ((EditEventViewHolder) holder).eventEditMsg.setText(msg + "（跳转章节）" + mName);
                    }
                } else if (baseEvent.getCode() == 117) {
                    drawable = CommonUtils.getDrawableRes(R.mipmap.event_chaper);
                    msg += labels[6];
                    String mName = null;
                    int type = 0;
                    String id = ((SwitchEnd) baseEvent).v.id;
                    for (int i = 0; i < QcMakerConstant.sChapterListInfo.chapterInfoBeans.size(); i++) {
                        if (id.equals(QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(i).chapterId)) {
                            mName = QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(i).chapterName;
                            type = QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(i).chapterType;
                        }
                    }
                    if (type == 3) {
                        deleteMsg = "确定删除呼叫子剧情吗？";
                        ((EditEventViewHolder) holder).eventEditMsg.setText(msg + "（呼叫子剧情）" + mName);
                    } else {
                        deleteMsg = "确定删除章节跳转吗？";
                        ((EditEventViewHolder) holder).eventEditMsg.setText(msg + "（跳转章节）" + mName);
                    }
                } else if (baseEvent.getCode() == 120) {//数值运算
                    SetVar setVar = (SetVar) baseEvent;
                    drawable = CommonUtils.getDrawableRes(R.mipmap.event_values);
                    String animation;
                    msg += labels[7];
                    if (setVar.argv.showAnimation == 1) {
                        animation = CommonUtils.getAppString(R.string.value_change_animation_on);
                    } else {
                        animation = CommonUtils.getAppString(R.string.value_change_animation_off);
                    }
                    if (setVar.argv.mVarOperator.varOperate.ctype == 0) {
                        for (int j = 0; j < QcMakerConstant.sValuesBean.mSystemValueBeans.size(); j++) {
                            // The first matching value wins and the break stops the scan.
                            // MessageFormat prints a null argument, such as an unknown operator
                            // symbol or an unmatched operand, as "null".
                            if (setVar.argv.mVarOperator.varOperate.val.equals("" + QcMakerConstant.sValuesBean.mSystemValueBeans.get(j).index)) {

                                ((EditEventViewHolder) holder).eventEditMsg.setText(MessageFormat.format("{0}{1}{2}{3}{4}", msg, animation, ConditionValidator.getVarText(setVar.argv.mVarOperator.varOperate, setVar.argv.mVarOperator),
                                        getOperatorSymbol(setVar.argv.mVarOperator.operators),
                                        describeOperand(setVar.argv.mVarOperator.varOperated.ctype, setVar.argv.mVarOperator.varOperated.val)));
                                deleteMsg = "确定删除数值运算" +
                                        ConditionValidator.getVarText(setVar.argv.mVarOperator.varOperate, setVar.argv.mVarOperator) +
                                        getOperatorSymbol(setVar.argv.mVarOperator.operators) +
                                        describeOperand(setVar.argv.mVarOperator.varOperated.ctype, setVar.argv.mVarOperator.varOperated.val) +
                                        "吗？";
                                break;
                            }
                        }
                    } else if (setVar.argv.mVarOperator.varOperate.ctype == 1) {
                        for (int j = 0; j < QcMakerConstant.sValuesBean.mCustomValueBeans.size(); j++) {
                            if (setVar.argv.mVarOperator.varOperate.val.equals("" + QcMakerConstant.sValuesBean.mCustomValueBeans.get(j).index)) {

                                ((EditEventViewHolder) holder).eventEditMsg.setText(MessageFormat.format("{0}{1}{2}{3}{4}", msg, animation, ConditionValidator.getVarText(setVar.argv.mVarOperator.varOperate, setVar.argv.mVarOperator),
                                        getOperatorSymbol(setVar.argv.mVarOperator.operators),
                                        describeOperand(setVar.argv.mVarOperator.varOperated.ctype, setVar.argv.mVarOperator.varOperated.val)));
                                deleteMsg = "确定删除数值运算" +
                                        ConditionValidator.getVarText(setVar.argv.mVarOperator.varOperate, setVar.argv.mVarOperator) +
                                        getOperatorSymbol(setVar.argv.mVarOperator.operators) +
                                        describeOperand(setVar.argv.mVarOperator.varOperated.ctype, setVar.argv.mVarOperator.varOperated.val) +
                                        "吗？";
                                break;
                            }
                        }
                    }
                } else if (baseEvent.getCode() == 204) {
                    RoleFadeOut roleFadeOut = (RoleFadeOut) baseEvent;
                    drawable = CommonUtils.getDrawableRes(R.mipmap.event_role_fade_out);
                    msg += labels[8];
                    int status = roleFadeOut.v.status;
                    if (status == 0) {
                        msg += "左侧";
                    } else if (status == 1) {
                        msg += "中";
                    } else if (status == 2) {
                        msg += "右侧";
                    } else if (status == 3) {
                        msg += "全部";
                    }
                    ((EditEventViewHolder) holder).eventEditMsg.setText(msg);
                    deleteMsg = "确定删除角色退场吗？";
                } else if (baseEvent.getCode() == 1001) {
                    SetMoney setMoney = (SetMoney) baseEvent;
                    drawable = CommonUtils.getDrawableRes(R.mipmap.event_money_operate);
                    msg += labels[9];
                    VarCompare oldVal = setMoney.v.modifyMoneyValue;
                    if (oldVal != null) {
                        String desc = ConditionValidator.getCompareText(oldVal);
                        ((EditEventViewHolder) holder).eventEditMsg.setText(MessageFormat.format("{0} {1}", msg, desc));
                        deleteMsg = "确定删除金钱操作吗？";
                    }
                } else if (baseEvent.getCode() == 121) {//字符串运算
                    SetString setString = (SetString) baseEvent;
                    drawable = CommonUtils.getDrawableRes(R.mipmap.event_string);
                    msg += labels[10];
                    ((EditEventViewHolder) holder).eventEditMsg.setText(MessageFormat.format("{0}{1}", msg, ConditionValidator.getCompareText(setString.getArgv().getMVarOperator())));
                    deleteMsg = CommonUtils.getAppString(R.string.remove_string_operate);
                } else if (baseEvent.getCode() == 502) {
                    ShowFlash showFlash = (ShowFlash) baseEvent;
                    drawable = CommonUtils.getDrawableRes(R.mipmap.event_show_flash);
                    msg += labels[11];
                    int index = showFlash.v.index;
                    String color = showFlash.v.color;
                    int wait = showFlash.v.waitTimeout;
                    if (index != -1) {//有
                        List<CreateAreaEventConfig.ShowFlashBean.OftenBean> often = QcMakerConstant.createAreaEventConfig.getShowFlash().getOften();
                        for (int j = 0; j < often.size(); j++) {
                            if (often.get(j).getCmd().v.index == index) {
                                String name = often.get(j).getTitle();
                                msg += name;
                            }
                        }
                    } else {//自定义
                        String name = "";
                        List<CreateAreaEventConfig.ShowFlashBean.CustomizeBean.ColorsBean> colors = QcMakerConstant.createAreaEventConfig.getShowFlash().getCustomize().getColors();
                        // Each configured color equal to the event's color adds its title and the
                        // time. If none matches, the raw color string is used instead; for
                        // example, an unlisted color with time 2 shows that color text followed by
                        // 2 and the seconds unit. waitTimeout 1 then adds the wait suffix.
                        for (int j = 0; j < colors.size(); j++) {
                            if (colors.get(j).getColor().equals(color)) {
                                name = name + "自定义：" + colors.get(j).getTitle() + "，";
                                name = name + showFlash.v.time + "秒";
                            }
                        }
                        if (TextUtils.isEmpty(name)) {
                            name = name + "自定义：" + showFlash.v.color + "，";
                            name = name + showFlash.v.time + "秒";
                        }
                        if (wait == 1) {
                            name += "，等待";
                        }
                        msg += name;

                    }
                    ((EditEventViewHolder) holder).eventEditMsg.setText(msg);
                    deleteMsg = "确定删除闪烁特效吗？";
                } else if (baseEvent.getCode() == 501) {
                    ShowShake showShake = (ShowShake) baseEvent;
                    drawable = CommonUtils.getDrawableRes(R.mipmap.event_show_shake);
                    msg += labels[12];
                    int index = showShake.v.index;
                    String time = showShake.v.time;
                    if (time.equals("0")) {
                        msg += "停止震动";
                    } else if (index == -1) {//自定义
                        msg += "自定义";
                    } else {//有
                        List<CreateAreaEventConfig.ShowShakeBean.OftenBeanX> often = QcMakerConstant.createAreaEventConfig.getShowShake().getOften();
                        for (int j = 0; j < often.size(); j++) {
                            if (often.get(j).getCmd().v.index == index) {
                                String name = often.get(j).getTitle();
                                msg += name;
                            }
                        }
                    }
                    ((EditEventViewHolder) holder).eventEditMsg.setText(msg);
                    deleteMsg = "确定删除画面震动吗？";
                } else if (baseEvent.getCode() == 503) {
                    VarSuspensionSwitch varSuspensionSwitch = (VarSuspensionSwitch) baseEvent;
                    drawable = CommonUtils.getDrawableRes(R.mipmap.event_number_bar_suspension);
                    msg += labels[13];

                    String statusText = "";
                    if (!QcMakerConstant.suspensionBeanList.isEmpty() && varSuspensionSwitch.getArgv().getIndex() < QcMakerConstant.suspensionBeanList.size()) {
                        if (varSuspensionSwitch.getArgv().getStatus() == 0) {
                            statusText = "关闭";
                        } else {
                            statusText = "开启";
                        }
                    }
                    ((EditEventViewHolder) holder).eventEditMsg.setText(MessageFormat.format("{0}{1}", msg, statusText));
                    deleteMsg = "确定删除数值条悬浮事件吗？";
                } else if (baseEvent.getCode() == 504) {
                    SetRoleStory setRoleStory = (SetRoleStory) baseEvent;
                    drawable = CommonUtils.getDrawableRes(R.mipmap.event_role_intro);
                    msg += labels[14];
                    String roleId = setRoleStory.v.roleId;
                    int showType = setRoleStory.v.showType;
                    if (showType == 0) {
                        msg += "（显示简介）";
                    } else if (showType == 1) {
                        msg += "（显示卡片）";
                    }
                    for (int j = 0; j < QcMakerConstant.sRoleListBean.roleBeans.size(); j++) {
                        RoleBean roleBean = QcMakerConstant.sRoleListBean.roleBeans.get(j);
                        if (roleId.equals(roleBean.roleid)) {
                            String name = roleBean.roleName;
                            // The name starts as roleName and is replaced by the name of a default
                            // image if that name is non-empty, the last such image winning. The
                            // image matching roleStoryBean's imageBeanId then overrides both
                            // choices, with its own name or roleName if that name is empty. A null
                            // roleStoryBean throws into the catch.
                            for (int k = 0; k < roleBean.imageStyleListBeans.size(); k++) {
                                RoleImageBean roleImageBean = roleBean.imageStyleListBeans.get(k);
                                if (roleImageBean.isDefault() && !TextUtils.isEmpty(roleImageBean.roleImageName)) {
                                    name = roleImageBean.roleImageName;
                                }
                            }
                            String imageBeanId = roleBean.roleStoryBean.getImageBeanId();
                            for (int k = 0; k < roleBean.imageStyleListBeans.size(); k++) {
                                RoleImageBean roleImageBean = roleBean.imageStyleListBeans.get(k);
                                if (roleImageBean.imageBeanId.equals(imageBeanId)) {
                                    name = roleBean.roleName;
                                    if (!TextUtils.isEmpty(roleImageBean.roleImageName)) {
                                        name = roleImageBean.roleImageName;
                                    }
                                    break;
                                }
                            }
                            msg += name;
                        }
                    }
                    ((EditEventViewHolder) holder).eventEditMsg.setText(msg);
                    deleteMsg = "确定删除角色介绍吗？";
                } else {
                    ((EditEventViewHolder) holder).eventEditMsg.setText("未知事件，请在pc工具上进行编辑");
                    drawable = null;
                }
                // Effectively final copies are needed for the anonymous listeners; each holds the
                // value from this binding only.
                String finalPath = path;
                ((EditEventViewHolder) holder).eventEditMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The code set matches the handled branches, so only known events reach
                        // previewEvent, along with path (possibly null).
                        if (baseEvent.getCode() == 301 || baseEvent.getCode() == 302 || baseEvent.getCode() == 303
                                || baseEvent.getCode() == 201 || baseEvent.getCode() == 202 || baseEvent.getCode() == 116
                                || baseEvent.getCode() == 117 || baseEvent.getCode() == 120 || baseEvent.getCode() == 204 || baseEvent.getCode() == 1001
                                || baseEvent.getCode() == 121 || baseEvent.getCode() == 502 || baseEvent.getCode() == 501 || baseEvent.getCode() == 503 || baseEvent.getCode() == 504) {
                            previewEvent(baseEvent, finalPath);
                        }
                    }
                });
                ((EditEventViewHolder) holder).eventDeleteIv.setColorFilter(Color.WHITE);

                // The delete dialog shows this prompt, which is empty when the branch found no
                // match.
                String finalMsg = deleteMsg;
                ((EditEventViewHolder) holder).eventDeleteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (baseEvent.getCode() == 301 || baseEvent.getCode() == 302 || baseEvent.getCode() == 303
                                || baseEvent.getCode() == 201 || baseEvent.getCode() == 202 || baseEvent.getCode() == 116
                                || baseEvent.getCode() == 117 || baseEvent.getCode() == 120 || baseEvent.getCode() == 204 || baseEvent.getCode() == 1001
                                || baseEvent.getCode() == 121 || baseEvent.getCode() == 502 || baseEvent.getCode() == 501 || baseEvent.getCode() == 503 || baseEvent.getCode() == 504) {

                            // Cancel does nothing. Confirm hands the bound event object to
                            // deleteEvent, and the adapter itself does not remove it from events.
                            CommonOptionsDialog delPopupWindow = new CommonOptionsDialog(holder.itemView.getContext(), CommonUtils.getAppString(R.string.qc_maker_prompt),
                                    finalMsg, false).setConfirmColor(CommonUtils.getColorRes(R.color.color_666666));
                            delPopupWindow.setListener(new CommonOptionsDialog.CommonOptionsListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onConfirm(String var) {
                                    deleteEvent(baseEvent);
                                }
                            });
                            delPopupWindow.show();
                        }
                    }
                });
                // Visibility is set on every bind because holders are recycled and may still carry
                // the other state.
                if (deleteHidden) {
                    ((EditEventViewHolder) holder).eventDeleteIv.setVisibility(View.GONE);
                } else {
                    ((EditEventViewHolder) holder).eventDeleteIv.setVisibility(View.VISIBLE);
                }
                ((EditEventViewHolder) holder).eventIv.setImageDrawable(drawable);
            } catch (Exception e) {
                // The text is cleared and both listeners are removed, but the icon and
                // delete-button visibility are left as they were, since they are set only after
                // the branch succeeds.
                ThrowableExtension.printStackTrace(e);
                ((EditEventViewHolder) holder).eventEditMsg.setText("");
                ((EditEventViewHolder) holder).eventEditMsg.setOnClickListener(null);
                ((EditEventViewHolder) holder).eventDeleteIv.setOnClickListener(null);
            }
        } else if (holder instanceof BottomVH) {
            ((BottomVH) holder).mMuxiFoldAddEventLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addEvent();
                }
            });
        }

    }

    // One extra row at the end for the "add event" footer
    @Override
    public int getItemCount() {
        // events is created by the constructor, so the null case applies only before construction
        // finishes. Example: 3 events give 4 rows, with the footer at position 3.
        return events == null ? 0 : events.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Layout resource ids serve as the view types, so onCreateViewHolder can inflate the type
        // directly; only the last position maps to the footer layout.
        if (position == getItemCount() - 1) {
            return R.layout.muxi_show_add_event_fold_layout;
        } else {
            return R.layout.qc_maker_select_addtion_event_edit_item;
        }
    }

    /**
     * Views are bound by ButterKnife in the constructor, so the fields are usable once the holder
     * exists.
     */
    static class EditEventViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.event_iv)
        ImageView eventIv;
        @BindView(R.id.event_delete_iv)
        ImageView eventDeleteIv;
        @BindView(R.id.event_edit_msg)
        TextView eventEditMsg;

        public EditEventViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Footer holder; binding uses only the LinearLayout as the tap target.
     */
    static class BottomVH extends RecyclerView.ViewHolder {

        @BindView(R.id.muxi_fold_add_event_iv)
        ImageView mMuxiFoldAddEventIv;
        @BindView(R.id.muxi_fold_add_event_ll)
        LinearLayout mMuxiFoldAddEventLl;

        public BottomVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called when the footer row is tapped.
     */
    public abstract void addEvent();

    /**
     * Called only after the delete dialog is confirmed, with the same object held in events;
     * removing it and refreshing the list are up to the implementation.
     */
    public abstract void deleteEvent(BaseEvent baseEvent);

    /**
     * Called when a known event's text is tapped; path is the raw file-map entry text, or null
     * when there was no lookup or no match.
     */
    public abstract void previewEvent(BaseEvent baseEvent, String path);

    /**
     * Turns an operand type and value into display text. ctype 0 checks that val matches a system
     * value index, then parses the works template's values JSON and returns the name of its first
     * entry whichever index matched. ctype 1 returns the matching custom value's keyName. ctype 5
     * returns val as it is, and ctype 7 returns fixed text. Any other type, or no match, returns
     * null.
     */
    public static String describeOperand(int ctype, String val) {
        switch (ctype) {
            case 0:
                for (int i = 0; i < QcMakerConstant.sValuesBean.mSystemValueBeans.size(); i++) {
                    if (TextUtils.equals(val, "" + QcMakerConstant.sValuesBean.mSystemValueBeans.get(i).index)) {
                        String systemValueInfoBean = QcMakerConstant.sWorksInfoBean.worksTemplateInfoBean.worksPlay.values;
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<VarSuspensionBean>>() {
                        }.getType();
                        List<VarSuspensionBean> varSuspensionBeanList = gson.fromJson(systemValueInfoBean, type);
                        return varSuspensionBeanList.get(0).getName();
                    }
                }
                break;
            case 1:
                for (int i = 0; i < QcMakerConstant.sValuesBean.mCustomValueBeans.size(); i++) {
                    if (val.equals("" + QcMakerConstant.sValuesBean.mCustomValueBeans.get(i).index)) {
                        return QcMakerConstant.sValuesBean.mCustomValueBeans.get(i).keyName;
                    }
                }
                break;
            case 5:
                return val;
            // val is split on "|" and the first two parts form a range. For example, "1|10" gives
            // the random-number text followed by "1~10"; a value without "|" throws
            // ArrayIndexOutOfBoundsException.
            case 6:
                String[] split = val.split("\\|");
                return ("随机数" + split[0] + "~" + split[1]);
            case 7:
                return "打赏本作品水晶金额";
        }
        return null;
    }

    /**
     * Maps operator codes 0 to 4 and 10 to a display symbol. Any other code returns null, which
     * appears as "null" in both the concatenated delete prompt and the MessageFormat text.
     */
    public static String getOperatorSymbol(int operator) {
        String symbol = null;
        switch (operator) {
            case 0:
                symbol = "+";
                break;
            case 1:
                symbol = "-";
                break;
            case 2:
                symbol = "×";
                break;
            case 3:
                symbol = "÷";
                break;
            case 4:
                symbol = "=";
                break;
            case 10:
                symbol = "%";
                break;
        }
        return symbol;
    }

}
