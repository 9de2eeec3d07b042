/*
 * Fills one bubble row in a RecyclerView of the creation area and opens the function-bar menu for
 * it. bind walks the commands attached to a bubble and, for each one, sets the row's icon, type
 * label and summary text from the static lookup tables in QcMakerConstant (chapters, file map,
 * event config, values, roles). It also leaves a delete-confirmation message in tips. Checkbox
 * state lives in the caller's position-keyed map. showFunBarDialog routes the shared dialog's
 * edit, more, paste, delete and insert actions back into BubbleAdapter, and uses the tips that
 * bind wrote as the delete prompt. JSON parse errors from file-map entries leave bind unchecked,
 * through sneakyThrow.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import com.renvafen.muxi.commonbase.utils.CommonUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeBg;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.ChangeFg;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.EndSwitch;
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
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.BubbleMsgBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DynamicBgConfigBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.VarSuspensionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomValueBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.SystemValueBean;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.CreateAreaActivity;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.ChapterEventAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.util.BubbleUtils;
import com.renvafen.muxi.maker.creatarea.adapter.eventadapter.AddEntEditAdapter;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.CommonOptionsDialog;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.FunBarDialog;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.FunBarClipboard;
import com.renvafen.muxi.maker.determinecondition.ConditionValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only per-row state is tips. Every view is looked up again from container on each bind, so a
 * recycled holder shows old text in any view that the current command's branch does not write.
 */
public final class BubbleEventHolder extends RecyclerView.ViewHolder {

    /**
     * Row root given to the constructor, the same object that super stores as itemView; every
     * findViewById in bind searches it.
     */
    private final View container;

    /**
     * Delete-confirmation text, written by the command branches of bind that assign it and read
     * through getTips when the function bar's delete dialog opens. Because it is overwritten on
     * each bind, the value that counts is the one from the bind that ran last on this holder.
     */
    public String tips;

    public String getTips() {
        return tips;
    }

    /**
     * Type labels loaded once per holder from a string array resource. bind reads the fixed
     * indices 0, 1, 2, 4 and 6 through 14, so the array needs at least 15 entries or those
     * branches throw ArrayIndexOutOfBoundsException.
     */
    private final String[] eventTypeNames = CommonUtils.getStringArray2(R.array.muccy_create_area_addition_event_name);

    public BubbleEventHolder(View container) {
        super(container);

        this.container = container;
    }

    /**
     * Renders bubbles.get(position) into the row. isShowCheckBox toggles the multi-select row,
     * booleanHashMap holds the checked state per position, and bubbleAdapter and bubbleListener
     * are handed to the click and check listeners built here. The summary comes from the last
     * command in the bubble's cmds, and every command branch picks its own icon, type label and
     * content text.
     */
    @SuppressLint("SetTextI18n")
    public void bind(BubbleAdapter bubbleAdapter, List<BubbleBean> bubbles, int position, boolean isShowCheckBox, HashMap<Integer, Boolean> booleanHashMap, BubbleAdapter.BubbleListener bubbleListener) {
        // Only JSONException is caught. It can come from the file-map JSON parsed in the two
        // background branches and in readFileField, which the music, sound, voice and foreground
        // branches call.
        try {
            // position must be a valid index into bubbles. Nothing here checks it, and an
            // out-of-range value throws IndexOutOfBoundsException before any view is touched.
            BubbleBean event = bubbles.get(position);
            View contain = container;
            // A bubble without bubbleMsg, or one with an empty cmds list, skips all view filling.
            // Only the row click listener at the end of the try block is then set.
            if (event.bubbleMsg != null) {
                BubbleMsgBean bubbleMsgBean = event.bubbleMsg;
                // All commands write into the same views, so with several commands the icon, texts
                // and tips left behind come from the last command that reaches each assignment.
                for (BaseEvent baseEvent : bubbleMsgBean.cmds) {
                    // The checkbox strip is shown only in multi-select mode and collapsed with
                    // GONE otherwise, so it takes no space in normal mode.
                    if (isShowCheckBox) {
                        LinearLayout llCheck = contain.findViewById(R.id.additional_check_ll);
                        llCheck.setVisibility(View.VISIBLE);
                    } else {
                        LinearLayout llCheck = contain.findViewById(R.id.additional_check_ll);
                        llCheck.setVisibility(View.GONE);
                    }

                    // The adapter position is stored as the row's tag so it can be read back from
                    // the view alone.
                    itemView.setTag(position);

                    // A new listener replaces the previous one on every bind, so it always carries
                    // this bind's bubble, position and map rather than those of a recycled row.
                    CheckBox checkBox = contain.findViewById(R.id.addition_check);
                    checkBox.setOnCheckedChangeListener(new CheckChangeListener(contain, this, event, isShowCheckBox, position, booleanHashMap, bubbleListener, bubbles, bubbleAdapter));

                    // A position seen for the first time defaults to unchecked, so the Boolean
                    // unboxed by setChecked below is never null.
                    if (booleanHashMap.get(position) == null) {
                        booleanHashMap.put(position, false);
                    }
                    // The listener is attached before the saved state is restored.
                    // CheckBox.setChecked fires onCheckedChanged whenever the state really
                    // changes, so restoring a recycled row's box can call CheckChangeListener.
                    CheckBox checkBox1 = contain.findViewById(R.id.addition_check);
                    checkBox1.setChecked(booleanHashMap.get(position));

                    // Chapter jumps keep one target per EndSwitch, and only the first command of
                    // each non-empty EndSwitch is collected. Example: three entries holding 1, 0
                    // and 2 commands give a list of two targets, which selects the nested-list
                    // display below.
                    if (baseEvent instanceof SwitchEndList) {
                        List<BaseEvent> chapterEvents = new ArrayList<>();
                        for (EndSwitch endSwitch : ((SwitchEndList) baseEvent).v.data) {
                            if (endSwitch.cmds.size() > 0) {
                                chapterEvents.add(endSwitch.cmds.get(0));
                            }
                        }
                        RecyclerView recyclerView = contain.findViewById(R.id.chapter_recycler);
                        // The nested list appears only for two or more targets. With exactly one,
                        // the target's chapter name goes into the content text instead. With none,
                        // neither the list nor the content text is filled.
                        recyclerView.setVisibility(chapterEvents.size() > 1 ? View.VISIBLE : View.GONE);
                        // type stays 0 unless exactly one target matches a chapter in
                        // sChapterListInfo. It then holds that chapter's chapterType, which picks
                        // both the label and the removal tip.
                        int type = 0;
                        if (chapterEvents.size() > 1) {
                            // A new layout manager and adapter are set on every bind, so the
                            // nested list always reflects this bubble's current targets.
                            recyclerView.setLayoutManager(new LinearLayoutManager(contain.getContext()));
                            ChapterEventAdapter chapterEventAdapter = new ChapterEventAdapter(chapterEvents);
                            recyclerView.setAdapter(chapterEventAdapter);
                            TextView content_name = contain.findViewById(R.id.event_content_name);
                            content_name.setText("（跳转章节）");

                            // Taps on nested list items receive the same bubble, position, map and
                            // listeners as the row itself.
                            chapterEventAdapter.setClickCallback(new OptionsBindAction(contain, this, event, isShowCheckBox, position, booleanHashMap, bubbleListener, bubbles, bubbleAdapter));

                        } else if (!chapterEvents.isEmpty()) {
                            // Only SwitchEnd and SwitchChapter carry a chapter id. Any other
                            // command type leaves id as the empty string it starts with.
                            String id = "";
                            BaseEvent chapterEvent = chapterEvents.get(0);
                            if (chapterEvent instanceof SwitchEnd) {
                                id = ((SwitchEnd) chapterEvent).v.id;
                            } else if (chapterEvent instanceof SwitchChapter) {
                                id = ((SwitchChapter) chapterEvent).v.id;
                            }
                            // The scan does not stop at the first match. If several chapters share
                            // the id, the last one decides type and the label, and with no match
                            // the content text is left unset.
                            for (ChapterInfoBean chapterInfoBean : QcMakerConstant.sChapterListInfo.chapterInfoBeans) {
                                if (Objects.equals(chapterInfoBean.chapterId, id)) {
                                    type = chapterInfoBean.chapterType;
                                    // chapterType 3 gets the （呼叫子剧情） prefix. Every other type gets
                                    // the （跳转章节） prefix followed by the chapter name.
                                    if (type == 3) {
                                        TextView content_name = contain.findViewById(R.id.event_content_name);
                                        content_name.setText("（呼叫子剧情）" + chapterInfoBean.chapterName);
                                    } else {
                                        TextView content_name = contain.findViewById(R.id.event_content_name);
                                        content_name.setText("（跳转章节）" + chapterInfoBean.chapterName);
                                    }
                                }
                            }
                        }
                        // The type label and icon are set the same way whether there are one,
                        // several or no targets.
                        TextView type_name = contain.findViewById(R.id.event_type);
                        type_name.setText(eventTypeNames[4]);
                        ImageView iv_icon = contain.findViewById(R.id.event_icon);
                        iv_icon.setImageResource(R.mipmap.event_chaper_black);

                        // The removal tip follows the same rule as the label: the child-jump
                        // string for type 3, the chapter-jump string otherwise, which includes the
                        // multi-target case where type stays 0.
                        if (type == 3) {
                            tips = CommonUtils.getAppString(R.string.sure_remove_child_jump);
                        } else {

                            tips = CommonUtils.getAppString(R.string.sure_remove_chapter_jump);
                        }
                    } else {
                        // Every non-chapter command hides the nested list and shows the content
                        // text again, undoing what a chapter-jump row may have left on this
                        // recycled view.
                        RecyclerView recyclerView = contain.findViewById(R.id.chapter_recycler);
                        recyclerView.setVisibility(View.GONE);
                        TextView contentView = contain.findViewById(R.id.event_content_name);
                        contentView.setVisibility(View.VISIBLE);
                        //操作
                        if (baseEvent instanceof PlayBgmV1) {
                            ImageView iv_icon = contain.findViewById(R.id.event_icon);
                            iv_icon.setImageResource(R.mipmap.event_music_black);
                            TextView type_name = contain.findViewById(R.id.event_type);
                            type_name.setText(eventTypeNames[0]);
                            PlayBgmV1 playBgmV1 = (PlayBgmV1) baseEvent;
                            if (playBgmV1.getStatus() == 0) {
                                if (playBgmV1.v.oftenIndex == -1) {
                                    TextView content_name1 = contain.findViewById(R.id.event_content_name);
                                    content_name1.setText(
                                            "（" + CommonUtils.getAppString(R.string.qc_maker_custom_modify) +
                                                    "）" + "消除音乐"
                                    );
                                } else {
                                    String name;
                                    // In the stop case the preset title comes from the fade-out
                                    // list at oftenIndex, and the result is dereferenced directly,
                                    // so that index must exist in the configured list.
                                    name = QcMakerConstant.createAreaEventConfig.getPlayBgmV1Bean().getOften()
                                            .getFadeOutByIndex(playBgmV1.v.oftenIndex).getTitle();
                                    TextView content_name1 = contain.findViewById(R.id.event_content_name);
                                    content_name1.setText(
                                            "（" + name +
                                                    "）" + "消除音乐"
                                    );
                                }
                            } else {
                                if (playBgmV1.v.oftenIndex == -1) {
                                    // musicName is null when v or resId is missing. readFileField
                                    // returns the empty string when resId has no file-map entry or
                                    // the entry has no goods_name.
                                    String musicName = playBgmV1.v == null || playBgmV1.v.resId == null ? null : readFileField(playBgmV1.v.resId, "goods_name");
                                    TextView content_name1 = contain.findViewById(R.id.event_content_name);
                                    content_name1.setText(
                                            "（" + CommonUtils.getAppString(R.string.qc_maker_custom_modify) +
                                                    "）" + musicName
                                    );
                                } else {
                                    String name;
                                    // In the play case the preset title comes from the fade-in
                                    // list, while the stop case above uses the fade-out list.
                                    name = QcMakerConstant.createAreaEventConfig.getPlayBgmV1Bean().getOften()
                                            .getFadeInByIndex(playBgmV1.v.oftenIndex).getTitle();
                                    String musicName = playBgmV1.v == null || playBgmV1.v.resId == null ? null : readFileField(playBgmV1.v.resId, "goods_name");
                                    TextView content_name1 = contain.findViewById(R.id.event_content_name);
                                    content_name1.setText(
                                            "（" + name +
                                                    "）" + musicName
                                    );
                                }
                            }
                            tips = CommonUtils.getAppString(R.string.sure_remove_music);
                        } else if (baseEvent instanceof PlaySeV1) {
                            ImageView iv_icon = contain.findViewById(R.id.event_icon);
                            iv_icon.setImageResource(R.mipmap.event_effect_black);
                            TextView type_name = contain.findViewById(R.id.event_type);
                            type_name.setText(eventTypeNames[1]);
                            PlaySeV1 playSeV1 = (PlaySeV1) baseEvent;
                            if (playSeV1.getStatus() == 0) {
                                if (playSeV1.v.oftenIndex == -1) {
                                    TextView content_name1 = contain.findViewById(R.id.event_content_name);
                                    content_name1.setText(
                                            "（" + CommonUtils.getAppString(R.string.qc_maker_custom_modify) +
                                                    "）" + "消除音乐"
                                    );
                                } else {
                                    String name;
                                    name = QcMakerConstant.createAreaEventConfig.getPlaySeV1Bean().getOften()
                                            .getFadeOutByIndex(playSeV1.v.oftenIndex).getTitle();
                                    TextView content_name1 = contain.findViewById(R.id.event_content_name);
                                    content_name1.setText(
                                            "（" + name +
                                                    "）" + "消除音效"
                                    );
                                }
                            } else {
                                if (playSeV1.v.oftenIndex == -1) {
                                    String musicName = playSeV1.v == null || playSeV1.v.resId == null ? null : readFileField(playSeV1.v.resId, "goods_name");
                                    TextView content_name1 = contain.findViewById(R.id.event_content_name);
                                    content_name1.setText(
                                            "（" + CommonUtils.getAppString(R.string.qc_maker_custom_modify) +
                                                    "）" + musicName
                                    );
                                } else {
                                    String name;
                                    name = QcMakerConstant.createAreaEventConfig.getPlaySeV1Bean().getOften()
                                            .getFadeInByIndex(playSeV1.v.oftenIndex).getTitle();
                                    String musicName = playSeV1.v == null || playSeV1.v.resId == null ? null : readFileField(playSeV1.v.resId, "goods_name");
                                    TextView content_name1 = contain.findViewById(R.id.event_content_name);
                                    content_name1.setText(
                                            "（" + name +
                                                    "）" + musicName
                                    );
                                }
                            }
                            tips = CommonUtils.getAppString(R.string.sure_remove_audio);
                        } else if (baseEvent instanceof PlayVoiceV1) {
                            ImageView iv_icon = contain.findViewById(R.id.event_icon);
                            iv_icon.setImageResource(R.mipmap.event_voice_black);
                            TextView type_name = contain.findViewById(R.id.event_type);
                            type_name.setText(eventTypeNames[2]);
                            TextView content_name = contain.findViewById(R.id.event_content_name);
                            PlayVoiceV1 playVoiceV1 = (PlayVoiceV1) baseEvent;
                            if (playVoiceV1.getStatus() == 0) {
                                content_name.setText("(" + CommonUtils.getAppString(R.string.stop_immediately) + ")");
                            } else {
                                String musicName = playVoiceV1.v == null || playVoiceV1.v.resId == null ? null : readFileField(playVoiceV1.v.resId, "goods_name");
                                content_name.setText(musicName);
                            }
                            tips = CommonUtils.getAppString(R.string.sure_remove_voice);
                        } else if (baseEvent instanceof ChangeBg) {
                            ImageView iv_icon = contain.findViewById(R.id.event_icon);
                            iv_icon.setImageResource(R.mipmap.event_backg_black);
                            ChangeBg changeBg = (ChangeBg) baseEvent;
                            //消除
                            if (changeBg.v.status == 0) {
                                TextView type_name = contain.findViewById(R.id.event_type);
                                type_name.setText("消除背景");
                                // The stored animationFadeout value is compared with each
                                // configured fade-out option's value. With no match the content
                                // text is not set, and with several matches the last title wins.
                                int animationFadeoutSize = QcMakerConstant.createAreaEventConfig.getChangeBg().getAnimationFadeout().size();
                                for (int i = 0; i < animationFadeoutSize; i++) {
                                    CreateAreaEventConfig.ChangeBgBean.AnimationFadeBean animationFadeBean = QcMakerConstant.createAreaEventConfig.getChangeBg().getAnimationFadeout().get(i);
                                    if (changeBg.v.animationFadeout == animationFadeBean.getValue()) {
                                        TextView content_name = contain.findViewById(R.id.event_content_name);
                                        content_name.setText(String.format("(%s)", animationFadeBean.getTitle()));
                                    }
                                }
                            } else if (changeBg.v.status == 1) {
                                TextView type_name = contain.findViewById(R.id.event_type);
                                type_name.setText("普通背景");
                                String resID = changeBg.v.resId;
                                // The file-map value is turned into a string and parsed as JSON to
                                // read its name. When resId has no entry, neither the name nor the
                                // animation title is shown.
                                if (QcMakerConstant.sFileMapBean.fileList.get(resID) != null) {
                                    String dynamicBgJson = String.valueOf(QcMakerConstant.sFileMapBean.fileList.get(resID));
                                    JSONObject jsonObject = new JSONObject(dynamicBgJson);
                                    String name = jsonObject.optString("name");
                                    int animationFadeinSize = QcMakerConstant.createAreaEventConfig.getChangeBg().getAnimationFadein().size();
                                    for (int i = 0; i < animationFadeinSize; i++) {
                                        CreateAreaEventConfig.ChangeBgBean.AnimationFadeBean animationFadeBean = QcMakerConstant.createAreaEventConfig.getChangeBg().getAnimationFadein().get(i);
                                        if (changeBg.v.animationFadein == animationFadeBean.getValue()) {
                                            TextView content_name = contain.findViewById(R.id.event_content_name);
                                            // The result reads as the fade-in title in
                                            // parentheses, a space, then the entry's name. It is
                                            // written only when the stored animationFadein matches
                                            // a configured option.
                                            content_name.setText(String.format("(%s) %s", animationFadeBean.getTitle(), name));
                                        }
                                    }
                                }
                            } else if (changeBg.v.status == 2) {
                                TextView type_name = contain.findViewById(R.id.event_type);
                                type_name.setText("动态背景");

                                String name = "";
                                String animationTitle = "";
                                String dynamicOftenTitle = "";
                                String resID = changeBg.v.resId;
                                // The dynamic case reads two fields from the entry: name, and
                                // configUrl, whose string content Gson parses as a JSON array of
                                // DynamicBgConfigBean using the type from DynamicBgTypeToken.
                                if (QcMakerConstant.sFileMapBean.fileList.get(resID) != null) {
                                    String dynamicBgJson = String.valueOf(QcMakerConstant.sFileMapBean.fileList.get(resID));
                                    JSONObject jsonObject = new JSONObject(dynamicBgJson);
                                    name = jsonObject.optString("name");
                                    String configUrl = jsonObject.optString("configUrl");
                                    List<DynamicBgConfigBean> dynamicOftenList = new Gson().fromJson(configUrl, new DynamicBgTypeToken().getType());

                                    // Unlike the plain-background case, an unmatched fade-in value
                                    // leaves animationTitle empty instead of skipping the text.
                                    int animationFadeinSize = QcMakerConstant.createAreaEventConfig.getChangeBg().getAnimationFadein().size();
                                    for (int i = 0; i < animationFadeinSize; i++) {
                                        CreateAreaEventConfig.ChangeBgBean.AnimationFadeBean animationFadeBean = QcMakerConstant.createAreaEventConfig.getChangeBg().getAnimationFadein().get(i);
                                        if (changeBg.v.animationFadein == animationFadeBean.getValue()) {
                                            animationTitle = animationFadeBean.getTitle();
                                        }
                                    }
                                    // oftenIndex -1 marks a custom setting, shown with a fixed
                                    // label. Otherwise the last config entry whose getIndex equals
                                    // oftenIndex supplies the title, which stays empty if none
                                    // does.
                                    if (changeBg.v.oftenIndex != -1) {
                                        for (int i = 0; i < dynamicOftenList.size(); i++) {
                                            if (changeBg.v.oftenIndex == dynamicOftenList.get(i).getIndex()) {
                                                dynamicOftenTitle = dynamicOftenList.get(i).getName();
                                            }
                                        }
                                    } else {
                                        dynamicOftenTitle = "自定义";
                                    }
                                    TextView content_name = contain.findViewById(R.id.event_content_name);
                                    // Example: animation title A, preset name B and entry name N
                                    // produce the text (A，B) N.
                                    content_name.setText(String.format("(%s) %s", animationTitle + "，" + dynamicOftenTitle, name));
                                }

                            }
                            tips = CommonUtils.getAppString(R.string.sure_remove_bg);
                        } else if (baseEvent instanceof ChangeFg) {
                            ImageView iv_icon = contain.findViewById(R.id.event_icon);
                            iv_icon.setImageResource(R.mipmap.event_fg_black);
                            TextView type_name = contain.findViewById(R.id.event_type);
                            type_name.setText(eventTypeNames[9]);
                            ChangeFg changeFg = (ChangeFg) baseEvent;
                            //消除
                            if (changeFg.v.status == 0) {
                                TextView content_name = contain.findViewById(R.id.event_content_name);
                                content_name.setText("(" + (changeFg.v.animation == 0 ?
                                        CommonUtils.getAppString(R.string.bg_fade_out_immediately)
                                        : CommonUtils.getAppString(R.string.bg_fade_out_1_second)) + ")");
                            } else {
                                // If v or resId is null, the display case leaves the content text
                                // unset.
                                if (changeFg.v != null) {
                                    String resID = changeFg.v.resId;
                                    if (resID != null) {
                                        String musicName = readFileField(resID, "name");
                                        TextView content_name = contain.findViewById(R.id.event_content_name);
                                        content_name.setText("(" + (changeFg.v.animation == 0 ?
                                                CommonUtils.getAppString(R.string.bg_fade_in_immediately)
                                                : CommonUtils.getAppString(R.string.bg_fade_in_1_second)) + ") " + musicName);
                                    }
                                }
                            }
                            tips = CommonUtils.getAppString(R.string.sure_remove_fg);
                        } else if (baseEvent instanceof SetVar) {
                            ImageView iv_icon = contain.findViewById(R.id.event_icon);
                            iv_icon.setImageResource(R.mipmap.event_values_black);
                            TextView type_name = contain.findViewById(R.id.event_type);
                            type_name.setText(eventTypeNames[6]);
                            SetVar setVar = (SetVar) baseEvent;
                            // ctype 0 on the left operand searches the system values and any other
                            // ctype the custom values. Both searches compare String.valueOf(index)
                            // with the operand's val string and stop at the first match. Example:
                            // a custom value with index 7 matches val "7" but not "07".
                            if (setVar.argv.mVarOperator.varOperate.ctype == 0) {
                                if (QcMakerConstant.sValuesBean != null && QcMakerConstant.sValuesBean.mSystemValueBeans != null) {
                                    String index = setVar.argv.mVarOperator.varOperate.val;
                                    SystemValueBean mSystemValueBean = null;
                                    Iterator<SystemValueBean> systemValueBeans = QcMakerConstant.sValuesBean.mSystemValueBeans.iterator();
                                    for (; systemValueBeans.hasNext(); ) {
                                        SystemValueBean systemValueBean = systemValueBeans.next();
                                        if (Objects.equals(String.valueOf(systemValueBean.index), index)) {
                                            mSystemValueBean = systemValueBean;
                                            break;
                                        }
                                    }
                                    if (mSystemValueBean != null) {
                                        // The summary joins four parts: the animation on or off
                                        // label, the variable text from ConditionValidator, the
                                        // operator symbol from AddEntEditAdapter, and
                                        // AddEntEditAdapter's description of the right operand.
                                        // Nothing is shown when the value lists are null or no
                                        // value matches.
                                        String animationStr = CommonUtils.getAppString(setVar.argv.showAnimation == 1 ? R.string.value_change_animation_on : R.string.value_change_animation_off);
                                        TextView content_name = contain.findViewById(R.id.event_content_name);
                                        content_name.setText(animationStr + ConditionValidator.getVarText(setVar.argv.mVarOperator.varOperate, setVar.argv.mVarOperator) +
                                                AddEntEditAdapter.getOperatorSymbol(setVar.argv.mVarOperator.operators) +
                                                AddEntEditAdapter.describeOperand(setVar.argv.mVarOperator.varOperated.ctype, setVar.argv.mVarOperator.varOperated.val));
                                    }
                                }
                            } else {
                                if (QcMakerConstant.sValuesBean != null && QcMakerConstant.sValuesBean.mCustomValueBeans != null) {
                                    String index = setVar.argv.mVarOperator.varOperate.val;
                                    CustomValueBean customValueBean = null;
                                    Iterator<CustomValueBean> customValueBeans = QcMakerConstant.sValuesBean.mCustomValueBeans.iterator();
                                    for (; customValueBeans.hasNext(); ) {
                                        CustomValueBean next = customValueBeans.next();
                                        if (Objects.equals(String.valueOf(next.index), index)) {
                                            customValueBean = next;
                                            break;
                                        }
                                    }
                                    // Same composition as the system-value case. Only the list
                                    // searched differs.
                                    if (customValueBean != null) {
                                        String animationStr = CommonUtils.getAppString(setVar.argv.showAnimation == 1 ? R.string.value_change_animation_on : R.string.value_change_animation_off);
                                        TextView content_name = contain.findViewById(R.id.event_content_name);
                                        content_name.setText(animationStr + ConditionValidator.getVarText(setVar.argv.mVarOperator.varOperate, setVar.argv.mVarOperator) +
                                                AddEntEditAdapter.getOperatorSymbol(setVar.argv.mVarOperator.operators) +
                                                AddEntEditAdapter.describeOperand(setVar.argv.mVarOperator.varOperated.ctype, setVar.argv.mVarOperator.varOperated.val));
                                    }
                                }
                            }
                            tips = CommonUtils.getAppString(R.string.sure_remove_numerical_operation);
                        } else if (baseEvent instanceof RoleFadeOut) {
                            ImageView iv_icon = contain.findViewById(R.id.event_icon);
                            iv_icon.setImageResource(R.mipmap.event_role_fade_out_black);
                            TextView type_name = contain.findViewById(R.id.event_type);
                            type_name.setText(eventTypeNames[7]);
                            TextView content_name = contain.findViewById(R.id.event_content_name);
                            switch (((RoleFadeOut) baseEvent).v.status) {
                                case 0:
                                    content_name.setText("左侧");
                                    break;
                                case 1:
                                    content_name.setText("中");
                                    break;
                                case 2:
                                    content_name.setText("右侧");
                                    break;
                                case 3:
                                    content_name.setText("全部");
                                    break;
                                default:
                                    content_name.setText("");
                            }
                            tips = CommonUtils.getAppString(R.string.sure_remove_fade_out);
                        } else if (baseEvent instanceof SetMoney) {
                            ImageView iv_icon = contain.findViewById(R.id.event_icon);
                            iv_icon.setImageResource(R.mipmap.event_money_operate_black);
                            TextView type_name = contain.findViewById(R.id.event_type);
                            type_name.setText(eventTypeNames[8]);
                            SetMoney setMoney = (SetMoney) baseEvent;
                            VarCompare modifyMoneyValue = setMoney.v.modifyMoneyValue;
                            if (modifyMoneyValue != null) {
                                TextView content_text = contain.findViewById(R.id.event_content_name);
                                content_text.setText(ConditionValidator.getCompareText(modifyMoneyValue));
                            }
                        } else if (baseEvent instanceof SetString) {
                            tips = CommonUtils.getAppString(R.string.remove_string_operate);
                            ImageView iv_icon = contain.findViewById(R.id.event_icon);
                            iv_icon.setImageResource(R.mipmap.indepent_event_string_operate);
                            TextView type_name = contain.findViewById(R.id.event_type);
                            type_name.setText(eventTypeNames[10]);
                            SetString setString = (SetString) baseEvent;
                            VarCompare varOperator = setString.getArgv().getMVarOperator();
                            TextView content_text = contain.findViewById(R.id.event_content_name);
                            content_text.setText(ConditionValidator.getCompareText(varOperator));
                        } else if (baseEvent instanceof ShowFlash) {
                            ImageView iv_icon = contain.findViewById(R.id.event_icon);
                            iv_icon.setImageResource(R.mipmap.event_show_flash_black);
                            TextView type_name = contain.findViewById(R.id.event_type);
                            type_name.setText(eventTypeNames[11]);
                            ShowFlash showFlash = (ShowFlash) baseEvent;
                            int flashIndex = showFlash.v.index;
                            String colorText = showFlash.v.color;
                            int waitTimeout = showFlash.v.waitTimeout;
                            String flashInfoText = "";
                            // A preset flash (index other than -1) shows the titles of every
                            // preset whose command index matches, joined with nothing between
                            // them. The wait suffix is added only on the custom path.
                            if (flashIndex != -1) {
                                List<CreateAreaEventConfig.ShowFlashBean.OftenBean> oftenBeans = QcMakerConstant.createAreaEventConfig.getShowFlash().getOften();
                                for (int i = 0; i < oftenBeans.size(); i++) {
                                    if (oftenBeans.get(i).getCmd().v.index == flashIndex) {
                                        flashInfoText += oftenBeans.get(i).getTitle();
                                    }
                                }
                            } else {
                                List<CreateAreaEventConfig.ShowFlashBean.CustomizeBean.ColorsBean> colorsBeans = QcMakerConstant.createAreaEventConfig.getShowFlash().getCustomize().getColors();
                                // Each configured colour whose getColor equals v.color adds its
                                // title and v.time to the text.
                                for (int i = 0; i < colorsBeans.size(); i++) {
                                    if (Objects.equals(colorsBeans.get(i).getColor(), colorText)) {
                                        flashInfoText = flashInfoText + "自定义：" + colorsBeans.get(i).getTitle() + "，";
                                        flashInfoText = flashInfoText + showFlash.v.time + "秒";
                                    }
                                }
                                // The raw colour string is used only when no configured colour
                                // matched, which leaves the text empty at this point.
                                if (TextUtils.isEmpty(flashInfoText)) {
                                    flashInfoText = flashInfoText + "自定义：" + colorText + "，";
                                    flashInfoText = flashInfoText + showFlash.v.time + "秒";
                                }
                                if (waitTimeout == 1) {
                                    flashInfoText = flashInfoText + "，等待";
                                }
                            }
                            TextView content_text = contain.findViewById(R.id.event_content_name);
                            content_text.setText(flashInfoText);
                            tips = CommonUtils.getAppString(R.string.sure_remove_flash);
                        } else if (baseEvent instanceof ShowShake) {
                            ImageView iv_icon = contain.findViewById(R.id.event_icon);
                            iv_icon.setImageResource(R.mipmap.event_show_shake_black);
                            TextView type_name = contain.findViewById(R.id.event_type);
                            type_name.setText(eventTypeNames[12]);
                            ShowShake showShake = (ShowShake) baseEvent;
                            int shakeIndex = showShake.v.index;
                            String shakeTime = showShake.v.time;
                            int timeIndex = showShake.v.timeIndex;
                            int waitTimeout = showShake.v.waitTimeout;
                            String shakeInfoText = "";
                            // A time equal to the string "0" means stop, and it takes priority
                            // over the index.
                            if (Objects.equals(shakeTime, "0")) {
                                shakeInfoText = shakeInfoText + "停止震动";
                            } else {
                                // index -1 shows the custom label. Any other index shows the
                                // titles of all matching presets, joined together.
                                if (shakeIndex == -1) {
                                    shakeInfoText = shakeInfoText + "自定义";
                                } else {
                                    List<CreateAreaEventConfig.ShowShakeBean.OftenBeanX> oftenBeanList = QcMakerConstant.createAreaEventConfig.getShowShake().getOften();
                                    for (int i = 0; i < oftenBeanList.size(); i++) {
                                        if (oftenBeanList.get(i).getCmd().v.index == shakeIndex) {
                                            shakeInfoText += oftenBeanList.get(i).getTitle();
                                        }
                                    }
                                }
                            }
                            TextView content_text = contain.findViewById(R.id.event_content_name);
                            content_text.setText(shakeInfoText);
                            tips = "确定删除画面震动吗？";
                        } else if (baseEvent instanceof VarSuspensionSwitch) {
                            ImageView iv_icon = contain.findViewById(R.id.event_icon);
                            iv_icon.setImageResource(R.mipmap.number_bar_suspension_depent_icon);
                            TextView type_name = contain.findViewById(R.id.event_type);
                            type_name.setText(eventTypeNames[13]);
                            VarSuspensionSwitch varSuspensionSwitch = (VarSuspensionSwitch) baseEvent;
                            VarSuspensionSwitch.Argv argv = varSuspensionSwitch.getArgv();
                            List<VarSuspensionBean> suspensionBeanList = QcMakerConstant.suspensionBeanList;
                            if (suspensionBeanList != null) {
                                // The on/off text is shown only when suspensionBeanList is
                                // non-empty and argv's index is below its size. Status 0 reads as
                                // off, any other status as on.
                                if (!suspensionBeanList.isEmpty() & argv.getIndex() < suspensionBeanList.size()) {
                                    TextView content_text = contain.findViewById(R.id.event_content_name);
                                    content_text.setText(argv.getStatus() == 0 ? "关闭" : "开启");
                                }
                            }
                            tips = "确定删除数值条悬浮事件吗";
                        } else if (baseEvent instanceof SetRoleStory) {
                            ImageView iv_icon = contain.findViewById(R.id.event_icon);
                            iv_icon.setImageResource(R.mipmap.event_role_intro_black);
                            TextView type_name = contain.findViewById(R.id.event_type);
                            type_name.setText(eventTypeNames[14]);
                            SetRoleStory setRoleStory = (SetRoleStory) baseEvent;
                            String roleId = setRoleStory.v.roleId;
                            String imageBeanId;
                            int showType = setRoleStory.v.showType;
                            String showTypeText = "";
                            // showType 0 and 1 give two fixed prefixes. Any other value gives no
                            // prefix.
                            if (showType == 0) {
                                showTypeText = "（显示简介）";
                            } else if (showType == 1) {
                                showTypeText = "（显示卡片）";
                            }
                            // A role name is appended for each role whose roleid equals v.roleId,
                            // so if no role matches, only the prefix is shown.
                            for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
                                RoleBean roleBean = QcMakerConstant.sRoleListBean.roleBeans.get(i);
                                if (Objects.equals(roleId, roleBean.roleid)) {
                                    String roleName = roleBean.roleName;
                                    // Within a matching role, the name starts as roleName and is
                                    // replaced by the image name of any default image that has
                                    // one; the last such image wins.
                                    for (int j = 0; j < roleBean.imageStyleListBeans.size(); j++) {
                                        RoleImageBean roleImageBean = roleBean.imageStyleListBeans.get(j);
                                        boolean isDefault = roleImageBean.isDefault();
                                        if (isDefault && !TextUtils.isEmpty(roleImageBean.roleImageName)) {
                                            roleName = roleImageBean.roleImageName;
                                        }
                                    }
                                    // The image referenced by roleStoryBean then overrides that
                                    // choice. Its image name is used if non-empty, roleName
                                    // otherwise. Example: a default image named D and a story
                                    // image with an empty name give roleName, not D.
                                    imageBeanId = roleBean.roleStoryBean.getImageBeanId();
                                    for (int k = 0; k < roleBean.imageStyleListBeans.size(); k++) {
                                        RoleImageBean roleImageBean = roleBean.imageStyleListBeans.get(k);
                                        if (Objects.equals(roleImageBean.imageBeanId, imageBeanId)) {
                                            roleName = roleBean.roleName;
                                            if (!TextUtils.isEmpty(roleImageBean.roleImageName)) {
                                                roleName = roleImageBean.roleImageName;
                                            }
                                            break;
                                        }
                                    }
                                    showTypeText = showTypeText + roleName;
                                }
                            }
                            TextView content_text = contain.findViewById(R.id.event_content_name);
                            content_text.setText(showTypeText);
                            tips = "确定删除角色介绍吗？";
                        } else if (baseEvent instanceof PcEvent) {
                            TextView content_text = contain.findViewById(R.id.event_content_name);
                            content_text.setText("未知事件，请在pc工具上进行编辑");
                        }
                    }
                }
            }

            // The row click listener is set once per bind, after the loop. It is set even for a
            // bubble without bubbleMsg and gets the same arguments as the checkbox listener.
            container.setOnClickListener(new AdditionClickListener(contain, this, event, isShowCheckBox, position, booleanHashMap, bubbleListener, bubbles, bubbleAdapter));
        } catch (JSONException e) {
            // JSON errors propagate unchecked, the signature declares none
            throw sneakyThrow(e);
        }
    }

    // Reads a field of the file map entry for the given resource id, or "" if there is none
    private String readFileField(String fieldValue, String keyValue) throws JSONException {
        // org.json's optString returns the empty string for a missing key. The result is therefore
        // empty both when the id has no entry and when the entry lacks the field. Malformed JSON
        // throws JSONException back to bind.
        String characterName = "";
        if (QcMakerConstant.sFileMapBean.fileList.get(fieldValue) != null) {
            String roleIntroJson = String.valueOf(QcMakerConstant.sFileMapBean.fileList.get(fieldValue));
            JSONObject jsonObject = new JSONObject(roleIntroJson);
            characterName = jsonObject.optString(keyValue);
        }
        return characterName;
    }

    /**
     * Does nothing while adapter.isLocked. Otherwise the bubble at
     * BubbleUtils.findFirstTypeNineIndex is deleted before the dialog opens, even if the dialog
     * later turns out to be missing or refuses to show. A position after that index is shifted
     * down by one so later actions still reach the tapped bubble. Example: position 5 with the
     * index at 2 becomes 4; with the index at 7 it stays 5; an equal index is not shifted.
     */
    void showFunBarDialog(View view, List<BubbleBean> baseEvents, int position, BubbleAdapter adapter, BubbleBean bubble) {

        if (adapter.isLocked) {
            return;
        }

        int firstTypeNineIndex = BubbleUtils.findFirstTypeNineIndex(baseEvents);
        // A one-element array lets the adjusted position change after it is declared while still
        // being captured by the anonymous listener, which may only read effectively final locals.
        int[] targetPosition = {position};

        if (firstTypeNineIndex != -1) {
            adapter.deleteData(baseEvents.get(firstTypeNineIndex), firstTypeNineIndex);
            if (position > firstTypeNineIndex) {
                targetPosition[0]--;
            }
        }

        // The dialog is the one instance owned by the activity, so every row shares it.
        FunBarDialog funBarDialog = findFunBarDialog(view);
        if (funBarDialog == null) {
            return;
        }

        // A false result from show ends the call before a listener is attached or showAsDropDown
        // runs.
        if (!funBarDialog.show(bubble, view, false, true)) {
            return;
        }

        // This listener replaces any listener set by an earlier call on the shared dialog, so
        // every action refers to this bubble and targetPosition.
        funBarDialog.setListener(new FunBarDialog.FunBarListener() {

            @Override
            public void onEditClick() {
                // Scrolls to the bubble, then reports it through onBubbleEventRemoved together
                // with its first command, or null when the bubble has no message or command list.
                adapter.recyclerView.smoothScrollToPosition(targetPosition[0]);
                if (adapter.bubbleListener != null) {
                    adapter.bubbleListener.onBubbleEventRemoved(targetPosition[0], baseEvents, bubble.bubbleMsg != null && bubble.bubbleMsg.cmds != null ? bubble.bubbleMsg.cmds.get(0) : null);
                }
            }

            @Override
            public void onMoreClick() {
                // Refreshes through mListener, toggles the adapter's more state, records this
                // position and then redraws every row.
                adapter.mListener.onRefresh();
                adapter.changeMoreState();
                adapter.changeMoreMap(targetPosition[0]);
                adapter.notifyDataSetChanged();
            }

            // Copy and split are no-ops for this row type.
            @Override
            public void onCopyClick() {}

            @Override
            public void onPasteClick() {
                // A multi-bubble clipboard is pasted as a group, otherwise a single bubble is
                // pasted. Both paste calls receive this bubble's iid and insert at targetPosition.
                FunBarClipboard clipboard = FunBarClipboard.getInstance();
                if (clipboard.hasBubbles()) {
                    adapter.pasteToCreate(view.getContext(), FunBarClipboard.getInstance().pasteBubbles(bubble.iid), targetPosition[0]);
                } else {
                    adapter.pasteToCreateOne(view.getContext(), FunBarClipboard.getInstance().pasteBubble(bubble.iid), targetPosition[0]);
                }
            }

            @Override
            public void onDeleteClick() {
                // The prompt is read through getTips when delete is tapped, so it is the tips
                // written by the most recent bind of this holder.
                CommonOptionsDialog deleteDialog = new CommonOptionsDialog(
                        view.getContext(),
                        CommonUtils.getAppString(R.string.qc_maker_prompt),
                        getTips(),
                        false);
                deleteDialog.setContentTextColor(CommonUtils.getColorRes(R.color.color_666666));
                deleteDialog.setListener(new CommonOptionsDialog.CommonOptionsListener() {

                    @Override
                    public void onConfirm(String content) {
                        // Confirming deletes this bubble at the adjusted position. Cancelling does
                        // nothing.
                        adapter.deleteData(bubble, targetPosition[0]);
                    }

                    @Override
                    public void onCancel() {}
                });
                deleteDialog.show();
            }

            @Override
            public void onInsertClick() {
                // Hands the adjusted position to the listener so a new event can be inserted
                // there. Without a listener nothing happens.
                if (adapter.bubbleListener != null) {
                    adapter.bubbleListener.onPositionSelected(targetPosition[0]);
                }
            }

            @Override
            public void onSplitEventClick() {}
        });
        // The dialog is anchored below the tapped view only after its listener is in place.
        funBarDialog.showAsDropDown(view);

    }

    /**
     * Returns the activity's funBarDialog field, which may itself be null, only when the view's
     * context is a CreateAreaActivity. Any other context yields null and makes showFunBarDialog
     * return early.
     */
    private FunBarDialog findFunBarDialog(View view) {
        Context context = view.getContext();
        if (context instanceof CreateAreaActivity) {
            CreateAreaActivity activity = (CreateAreaActivity) context;
            return activity.funBarDialog;
        }
        return null;
    }

    /**
     * The cast to T is erased at runtime, so the original checked exception is thrown unchanged.
     * At the call site T is inferred as RuntimeException. The method never returns; writing throw
     * before the call only tells the compiler that the path ends there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
