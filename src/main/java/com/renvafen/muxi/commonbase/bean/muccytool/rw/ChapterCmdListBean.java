/*
 * Stores one chapter's command sequence, its history, roles, expression, ending and background
 * settings, and converts between JSON text, a backup path on disk and a CmdListBean used by the
 * UI. The String constructor fills the fields through setInfoRW with org.json, using fallbacks for
 * absent keys. setData copies in from a CmdListBean and getUiBean builds one back. getFilePath
 * needs projectId and chapterId set first.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.rw;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.bubble.BaseBubbleGroup;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.CmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.EndSetting;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChapterCmdListBean extends RWBean implements Serializable {

    @SerializedName(value = "chapter_id")
    public String chapterId;
    @SerializedName(value = "chapter_name")
    public String chapterName;
    @SerializedName(value = "chapter_type")
    public int chapterType;
    @SerializedName(value = "chapter_sort")
    public int chapterSort;
    @SerializedName(value = "chapter_words")
    public int chapterWords;
    @SerializedName(value = "chapter_expression")
    public ChartperExpressionBean chartperExpression;
    @SerializedName(value = "roles")
    public List<String> roles;
    @SerializedName(value = "end_setting")
    public EndSetting endSetting;
    @SerializedName(value = "chapter_bg_music")
    public String chapterBgMusic;
    @SerializedName(value = "chapter_bg_image")
    public String chapterBgImage;

    @SerializedName(value = "cmd_sequence_list")
    public List<BaseBubbleGroup> sequenceList;

    @SerializedName(value = "cmd_sequence_list_history")
    public List<BaseBubbleGroup> historySequenceList;

    /**
     * Starts at 1 and setInfoRW also falls back to 1, so a missing key and a constructor given
     * empty text both leave it 1; showBgMove behaves the same.
     */
    @SerializedName(value = "show_animation")
    public int showAnimation = 1;

    @SerializedName(value = "show_bg_move")
    public int showBgMove = 1;

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public ChapterCmdListBean(String json) {
        // Null or empty text returns before parsing, leaving every field at its initial value:
        // null, 0, or 1 for the two show flags.
        if(TextUtils.isEmpty(json)) {
            return;
        }
        setInfoRW(json);
    }

    @Override
    public String getFilePath(String projectId) {
        // A missing project or chapter id gives an empty path instead of a path with a gap in it.
        if (TextUtils.isEmpty(projectId)) {
            return "";
        }
        if(TextUtils.isEmpty(chapterId)) {
            return "";
        }
        // String.replace substitutes every underscore in the file template, so a template such as
        // a_b with chapter 12 becomes a_12b, placed in the project's sequence_list_backups folder.
        return QcBaseFilePath.NewInstance().QINGCHENG_BASE_PATH + projectId
                + "/sequence_list_backups/"
                + QcBaseFilePath.NewInstance().QINGCHENG__FILE_EX.replace("_",
                "_" + chapterId);
    }

    @Override
    public void setInfoRW(String json) {

        // Any exception, including malformed text or a non-object item in a command array, is
        // printed and swallowed; fields assigned before the failing step keep their new values and
        // later ones keep their old values.
        try {
            JSONObject jsonObject = new JSONObject(json);
            copyRight = jsonObject.optString("copy_right", "");
            dataVer = jsonObject.optInt("data_ver", 0);
            projectId = jsonObject.optString("project_id", "");
            wVer = jsonObject.optInt("w_ver", 0);
            chapterId = jsonObject.optString("chapter_id", "");
            chapterName = jsonObject.optString("chapter_name", "");
            chapterWords = jsonObject.optInt("chapter_words", 0);
            // The list is replaced before parsing, so old commands never mix with new ones, and an
            // absent key leaves an empty list rather than null.
            sequenceList = new ArrayList<>();
            JSONArray cmdSequenceList = jsonObject.optJSONArray("cmd_sequence_list");
            int cmdSequenceListSize = cmdSequenceList == null ? 0 : cmdSequenceList.length();
            for (int i = 0; i < cmdSequenceListSize; i++) {
                JSONObject json1 = cmdSequenceList.getJSONObject(i);
                BaseBubbleGroup baseBubbleGroup=new BaseBubbleGroup(json1);
                sequenceList.add(baseBubbleGroup);
            }
            chapterType = jsonObject.optInt("chapter_type", 0);
            chapterSort = jsonObject.optInt("chapter_sort", 0);

            JSONObject json_chapterExpression = jsonObject.optJSONObject("chapter_expression");
            // Built even when the key is absent, in which case optJSONObject yields null and that
            // null is passed to the constructor; end_setting below works the same way.
            chartperExpression = new ChartperExpressionBean(json_chapterExpression);

            chapterBgMusic = jsonObject.optString("chapter_bg_music", "");
            chapterBgImage = jsonObject.optString("chapter_bg_image", "");

            JSONArray roles_array = jsonObject.optJSONArray("roles");
            roles = new ArrayList<>();
            if (roles_array != null) {
                int rolesSize = roles_array.length();
                for (int i = 0; i < rolesSize; i++) {
                    roles.add(roles_array.getString(i));
                }
            }

            JSONObject json_endingSetting = jsonObject.optJSONObject("end_setting");
            endSetting = new EndSetting(json_endingSetting);
            JSONArray sequenceList_history = jsonObject.optJSONArray("cmd_sequence_list_history");
            historySequenceList = new ArrayList<>();
            // An absent or empty history array leaves an empty list, never null.
            if(sequenceList_history != null && sequenceList_history.length() > 0) {
                int sequenceHistoryListSize = sequenceList_history.length();
                for (int i = 0; i < sequenceHistoryListSize; i++) {
                    JSONObject json1 = sequenceList_history.getJSONObject(i);
                    BaseBubbleGroup baseBubbleGroup=new BaseBubbleGroup(json1);
                    historySequenceList.add(baseBubbleGroup);
                }
            }

            showAnimation = jsonObject.optInt("show_animation",1);
            showBgMove = jsonObject.optInt("show_bg_move",1);

            // optString yields text for a nested object as well as for a string, and an absent key
            // yields an empty string, which Gson parses to null.
            String pcDeskTopDataString = jsonObject.optString("pc_desktop_data");
            Type type = new TypeToken<HashMap<String, Object>>() {
            }.getType();
            Gson gson = new Gson();
            pcDeskTopData = gson.fromJson(pcDeskTopDataString, type);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * Overwrites only the listed fields; chapterWords, the history list, the show flags and
     * pcDeskTopData keep their current values, and the lists passed in are stored without copying.
     */
    public void setInfoRWParam(String copyRight, int dataVer, String projectId, int wVer, String chapterId, String chapterName, List<BaseBubbleGroup> cmds, int chapterType, int chapterSort, ChartperExpressionBean chartperExpression, List<String> roles, EndSetting endingSetting, String chapterBgMusic, String chapterBgImage) {
        this.copyRight = copyRight;
        this.dataVer = 10;
        this.projectId = projectId;
        this.wVer = wVer;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        sequenceList = cmds;
        this.chapterType = chapterType;
        this.chapterSort = chapterSort;
        this.chartperExpression = chartperExpression;
        this.roles = roles;
        this.endSetting = endingSetting;
        this.chapterBgMusic = chapterBgMusic;
        this.chapterBgImage = chapterBgImage;
    }

    @Override
    public void setData(IMakeBean iMakeBean) {
        // The argument must be a CmdListBean; any other IMakeBean fails this cast with a
        // ClassCastException.
        CmdListBean tmpBean = (CmdListBean) iMakeBean;
        this.projectId = tmpBean.projectId;
        this.wVer = tmpBean.wVer;
        this.chapterId = String.valueOf(tmpBean.chapterId);
        this.chapterName = tmpBean.chapterName;
        this.chapterType = tmpBean.chapterType;
        this.chapterSort = tmpBean.chapterSort;
        this.chartperExpression = tmpBean.chartperExpression;
        this.roles = tmpBean.roles;
        this.endSetting = tmpBean.endSetting;
        this.chapterBgMusic = tmpBean.chapterBgMusic;
        this.chapterBgImage = tmpBean.chapterBgImage;
        // Lists and nested beans are assigned, not copied, so later edits made through tmpBean are
        // visible here too.
        this.sequenceList = tmpBean.cmds;
        this.chapterWords = tmpBean.chapterWords;
        this.copyRight = "ExampleApp-Android";
        this.dataVer = 10;
        this.projectId = tmpBean.projectId;
        this.historySequenceList = tmpBean.historyCmds;
        this.showAnimation = tmpBean.showAnimation;
        this.showBgMove = tmpBean.showBgMove;
        this.pcDeskTopData = tmpBean.pcData;
    }

    @Override
    public IMakeBean getUiBean() {
        CmdListBean tmpBean = new CmdListBean(projectId, wVer, chapterId, chapterName, chapterType, chapterSort, chartperExpression, roles, endSetting, chapterBgMusic, chapterBgImage, sequenceList, chapterWords, historySequenceList,showAnimation,showBgMove);
        // pcDeskTopData is not among the constructor arguments, so it is set on the result
        // afterwards.
        tmpBean.pcData = pcDeskTopData;
        return tmpBean;
    }
}
