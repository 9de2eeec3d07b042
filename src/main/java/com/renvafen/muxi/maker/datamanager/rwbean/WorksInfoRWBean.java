/*
 * Holds a work's configuration as a Gson-mapped record and converts it to and from the UI-side
 * WorksInfoBean. A JSON string given to the constructor is parsed into a temporary instance whose
 * fields are copied onto this one through setInfoRWParam. setData fills the fields from a UI bean,
 * and getUiBean builds a new UI bean from them. Both conversions also write the work name into the
 * static DataVersionConstants.workName, so whichever runs last decides that shared value.
 */
package com.renvafen.muxi.maker.datamanager.rwbean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.base.bean.BaseUiBean;
import com.renvafen.muxi.maker.constants.DataVersionConstants;
import com.renvafen.muxi.maker.bean.TagBean;
import com.renvafen.muxi.maker.bean.WorksCoverBean;
import com.renvafen.muxi.maker.bean.WorksTemplateInfoBean;
import com.renvafen.muxi.maker.datamanager.config.DataPathConfig;
import com.renvafen.muxi.maker.datamanager.basefilebean.IRWBean;
import com.renvafen.muxi.maker.datamanager.basefilebean.RWBean;
import com.renvafen.muxi.maker.workmanager.worksinfo.bean.WorksInfoBean;

import java.util.List;

/**
 * <pre>
 * 文件名:作品配置文件Bean
 * </pre>
 */
public class WorksInfoRWBean extends RWBean implements IRWBean {
    private static final String TAG = "WorksInfoRWBean";
    // 素材版本
    @SerializedName("material_ver")
    public String materialVer = "v3";
    /* 作者id */
    @SerializedName("author_id")
    public String authorId;
    /* 作品名称 */
    @SerializedName("work_name")
    public String workName;
    /* 作品简介 */
    @SerializedName("works_desc")
    public String worksDesc;
    /* 作品介绍 */
    @SerializedName("works_intro")
    public String worksIntro;
    /* 创建时间 */
    @SerializedName("create_time")
    public String createTime;
    /* 封面 */
    @SerializedName("works_cover")
    public WorksCoverBean worksCover;
    /* 标签 */
    @SerializedName("tags")
    public List<TagBean> tags;
    /* 作品支持的模板所属信息 */
    @SerializedName("works_template_info")
    public WorksTemplateInfoBean worksTemplateInfo;
    /* 作品的最后一个章节的id */
    @SerializedName("last_chapter_id")
    public String lastChapterId;
    /* 作品索引 */
    @SerializedName("w_index")
    public int windex;

    public WorksInfoRWBean(String infoJson) {
        // Null or empty JSON leaves every field at its default: materialVer "v3", windex 0, the
        // rest null.
        if (TextUtils.isEmpty(infoJson))
            return;
        setInfoRW(infoJson);
    }

    @Override
    public String getFilePath(String infoId) {
        String filePath = "";
        if (!TextUtils.isEmpty(infoId)) {
            // No separator is added between rootPath and the id, so rootPath must end with one;
            // rootPath "/a/" and id "42" give "/a/42/" followed by fileName. An empty id returns
            // "".
            filePath = DataPathConfig.getInstance().rootPath + infoId + "/" + DataPathConfig.getInstance().fileName;
        }
        return filePath;
    }

    @Override
    public void setInfoRW(String infoJson) {
        try {
            // Gson fills a separate instance by the SerializedName keys; malformed JSON is caught
            // below and leaves this instance unchanged.
            WorksInfoRWBean rwBean = new Gson().fromJson(infoJson, WorksInfoRWBean.class);
            // fromJson returns null for input such as the literal "null", which leaves the fields
            // untouched.
            if (rwBean == null) return;
            setInfoRWParam(rwBean.copyRight, rwBean.dataVer, rwBean.projectId, rwBean.wVer, rwBean.windex, rwBean.authorId,
                    rwBean.workName, rwBean.worksDesc, rwBean.worksIntro, rwBean.createTime,
                    rwBean.worksCover, rwBean.tags, rwBean.worksTemplateInfo, rwBean.lastChapterId);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain assignment with no checks, so null arguments overwrite existing values.
     */
    public void setInfoRWParam(String copyRight, int dataVer, String projectId, int wVer, int windex, String authorId, String workName, String worksDesc, String worksIntro
            , String createTime, WorksCoverBean worksCover, List<TagBean> tags, WorksTemplateInfoBean worksTemplateInfo, String lastChapterId) {
        this.copyRight = copyRight;
        this.dataVer = dataVer;
        this.windex = windex;
        this.projectId = projectId;
        this.wVer = wVer;
        this.authorId = authorId;
        this.workName = workName;
        this.worksDesc = worksDesc;
        this.worksIntro = worksIntro;
        this.createTime = createTime;
        this.worksCover = worksCover;
        this.tags = tags;
        this.worksTemplateInfo = worksTemplateInfo;
        this.lastChapterId = lastChapterId;
    }

    /**
     * 设置uibean转换rwbean的数据
     *
     * @param uiBean 对应的uibean
     */
    @Override
    public void setData(BaseUiBean uiBean) {
        // Any other BaseUiBean type leaves the instance unchanged.
        if (uiBean instanceof WorksInfoBean) {
            WorksInfoBean bean = (WorksInfoBean) uiBean;
            this.projectId = bean.projectId;
            this.wVer = bean.wver;
            this.copyRight = "";
            this.dataVer = 1;
            this.windex = bean.windex;
            this.authorId = bean.authorId;
            this.workName = bean.workName;
            this.worksDesc = bean.worksDesc;
            this.worksIntro = bean.worksIntro;
            this.worksCover = bean.worksCoverBean;
            this.tags = bean.tags;
            this.worksTemplateInfo = bean.worksTemplateInfoBean;

            // Static shared state, read elsewhere through DataVersionConstants.
            DataVersionConstants.workName = bean.workName; // 得到作品名后赋值
            this.lastChapterId = bean.lastChapterId;
        }
    }

    /**
     * 得到rwbean的uibean数据
     */
    @Override
    public BaseUiBean getUiBean() {
        // A new UI bean on each call, but the cover, tag list and template info are the same
        // object references as this record's, so changing them through the UI bean also changes
        // this record.
        WorksInfoBean bean = new WorksInfoBean();
        bean.projectId = this.projectId;
        bean.wver = this.wVer;
        bean.windex = this.windex;
        bean.authorId = this.authorId;
        bean.workName = this.workName;
        bean.worksDesc = this.worksDesc;
        bean.worksIntro = this.worksIntro;
        bean.worksCoverBean = this.worksCover;
        bean.tags = this.tags;
        bean.worksTemplateInfoBean = this.worksTemplateInfo;

        DataVersionConstants.workName = this.workName; // 得到作品名后赋值
        bean.lastChapterId = this.lastChapterId;
        return bean;
    }
}
