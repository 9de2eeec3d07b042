package com.renvafen.muxi.maker.datamanager.rwbean;

import android.text.TextUtils;

import com.google.a.a.a.a.a.a_2;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.base.bean.BaseUiBean;
import com.renvafen.muxi.maker.bean.ChartperExpressionBean;
import com.renvafen.muxi.maker.cmdevent.bubble.BaseBubbleGroup;
import com.renvafen.muxi.maker.creatarea.bean.CmdListBean;
import com.renvafen.muxi.maker.datamanager.config.DataPathConfig;
import com.renvafen.muxi.maker.datamanager.basefilebean.RWBean;
import com.renvafen.muxi.maker.workmanager.chapterlist.bean.EndSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChapterCmdListBean extends RWBean implements Serializable{

    @SerializedName("chapter_id")
    public String chapterId;//章节ID
    @SerializedName("roles")
    public List<String> roles;//角色列表
    @SerializedName("chapter_name")
    public String chapterName;//章节名字
    @SerializedName("chapter_words")
    public int chapterWords;  //章节字数
    @SerializedName("cmd_sequence_list")
    public List<BaseBubbleGroup> sequenceList;//序列列表
    @SerializedName("chapter_type")
    public int chapterType;//章节类型
    @SerializedName("chapter_sort")
    public int chapterSort;//章节顺序
    @SerializedName("chapter_expression")
    public ChartperExpressionBean chartperExpression;
    @SerializedName("end_setting")
    public EndSetting endSetting;//章节结束设置
    @SerializedName("chapter_bg_music")
    public String chapterBgMusic;//章节背景音乐
    @SerializedName("chapter_bg_image")
    public String chapterBgImage;//章节背景图片

    public ChapterCmdListBean(String content) {

        // Null or empty content leaves every field at its default, so sequenceList and roles stay
        // null until setData or setInfoRWParam fills them.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        setInfoRW(content);
    }

    public void setChapterId(String id) {
        chapterId = id;
    }

    @Override
    public String getFilePath(String projectId) {
        // Returns an empty string when either the project id or the chapter id is missing, so
        // callers must check for "" before using the path.
        if (TextUtils.isEmpty(projectId)) {
            return "";
        }

        if (TextUtils.isEmpty(chapterId)) {
            return "";
        }
        // String.replace inserts the chapter id after every underscore in the configured name. For
        // a name "seq_list" and chapter id "7", the file part becomes "seq_7list" under root +
        // project + "/sequence_list_backups/".
        return DataPathConfig.getInstance().rootPath + projectId + "/sequence_list_backups/" + DataPathConfig.getInstance().sequenceListFileName.replace("_", "_" + chapterId);
    }

    @Override
    public void setInfoRW(String content) {
        // Missing keys fall back to "", 0 or an empty list. Any exception stops the rest of the
        // parse and goes to a_2.a, so fields set before the failing step hold new values while
        // later ones keep their old ones.
        try {
            JSONObject jsonObject = new JSONObject(content);
            copyRight = jsonObject.optString("copy_right", "");
            dataVer = jsonObject.optInt("data_ver", 0);
            projectId = jsonObject.optString("project_id", "");
            wVer = jsonObject.optInt("w_ver", 0);
            chapterId = jsonObject.optString("chapter_id", "");
            chapterName = jsonObject.optString("chapter_name", "");
            chapterWords = jsonObject.optInt("chapter_words", 0);
            // The list is replaced before the loop, so a non-object element at index i leaves only
            // groups 0 to i-1 in it.
            sequenceList = new ArrayList<>();
            JSONArray s_list_arr = jsonObject.optJSONArray("cmd_sequence_list");
            int s_list_arr_len = s_list_arr == null ? 0 : s_list_arr.length();
            for (int i = 0; i < s_list_arr_len; i++) {
                JSONObject s_object = s_list_arr.getJSONObject(i);
                BaseBubbleGroup baseBubbleGroup = new BaseBubbleGroup(s_object);
                sequenceList.add(baseBubbleGroup);
            }
            chapterType = jsonObject.optInt("chapter_type", 0);
            chapterSort = jsonObject.optInt("chapter_sort", 0);
            // optJSONObject yields null when the key is absent or not an object, and that null is
            // passed straight to the constructor.
            chartperExpression = new ChartperExpressionBean(jsonObject.optJSONObject("chapter_expression"));
            chapterBgMusic = jsonObject.optString("chapter_bg_music", "");
            chapterBgImage = jsonObject.optString("chapter_bg_image", "");
            JSONArray jsonRoles = jsonObject.optJSONArray("roles");
            roles = new ArrayList<>();
            if (jsonRoles != null) {
                for (int i = 0, count = jsonRoles.length(); i < count; i++) {
                    roles.add(jsonRoles.getString(i));
                }
            }
            endSetting = new EndSetting(jsonObject.optJSONObject("end_setting"));
        } catch (Exception e) {
            a_2.a(e);
        }
    }

    public void setInfoRWParam(String copyRight,
                               int dataVer,
                               String projectId,
                               int wVer,
                               String chapterId,
                               String chapterName,
                               List<BaseBubbleGroup> sequenceList,
                               int chapterType,
                               int chapterSort,
                               ChartperExpressionBean chartperExpressionBean,
                               List<String> roles,
                               EndSetting endSetting,
                               String chapterBgMusic,
                               String chapterBgImage) {

        // Each argument is stored as given, sharing the caller's list and object references.
        // chapterWords is not a parameter and keeps its current value.
        this.copyRight = copyRight;
        this.dataVer = dataVer;
        this.projectId = projectId;
        this.wVer = wVer;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.sequenceList = sequenceList;
        this.chapterType = chapterType;
        this.chapterSort = chapterSort;
        this.chartperExpression = chartperExpressionBean;
        this.roles = roles;
        this.endSetting = endSetting;
        this.chapterBgMusic = chapterBgMusic;
        this.chapterBgImage = chapterBgImage;

    }
    @Override
    public void setData(BaseUiBean uiBean) {
        // The cast throws ClassCastException for any UI bean other than CmdListBean. The lists and
        // objects are shared with the bean, not copied, so later edits through either object are
        // seen by both.
        CmdListBean bean = (CmdListBean)uiBean;
        projectId = bean.projectId;
        wVer = bean.wVer;
        chapterId = String.valueOf(bean.chapterId);
        chapterName = bean.chapterName;
        chapterType = bean.chapterType;
        chapterSort = bean.chapterSort;
        chartperExpression = bean.chartperExpression;
        roles = bean.roles;
        endSetting = bean.endSetting;
        chapterBgMusic = bean.chapterBgMusic;
        chapterBgImage = bean.chapterBgImage;
        sequenceList = bean.cmds;
        chapterWords = bean.chapterWords;

        copyRight = "权利声明";
        dataVer = 2;
        projectId = bean.projectId;
    }

    @Override
    public BaseUiBean getUiBean() {
        CmdListBean cmdListBean = new CmdListBean(
                projectId,
                wVer,
                chapterId,
                chapterName,
                chapterType,
                chapterSort,
                chartperExpression,
                roles,
                endSetting,
                chapterBgMusic,
                chapterBgImage,
                sequenceList,
                chapterWords);

        return cmdListBean;
    }
}
