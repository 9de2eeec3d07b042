/*
 * Holds a work's descriptive metadata: name, description, intro, cover, tags, template info, last
 * chapter, creation time and index. It loads these from JSON or from a WorksInfoBean and turns
 * them back into one. The constructor passes a non-empty argument to setInfoRW, which parses it
 * with Gson into a temporary instance and copies fourteen values across through setInfoRWParam.
 * setData and getUiBean map fields by reference, and both also write the work name into the static
 * QcMakerConstant.KEY_PROJECT_NAME, so whichever runs last decides that shared value.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.rw;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.TagConfigBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksCoverBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksTemplateInfoBean;

import java.util.HashMap;
import java.util.List;

public class WorksInfoRWBean extends RWBean implements IRWBean {

    private static final String TAG = "WorksInfoRWBean";

    /**
     * 素材版本号
     */
    @SerializedName(value = "material_ver")
    public String materialVer = "v3";

    @SerializedName(value = "work_name")
    public String workName;

    @SerializedName(value = "works_desc")
    public String worksDesc;

    @SerializedName(value = "works_intro")
    public String worksIntro;

    @SerializedName(value = "create_time")
    public String createTime;

    @SerializedName(value = "works_cover")
    public WorksCoverBean worksCover;

    @SerializedName(value = "tags")
    public List<TagConfigBean.TagBean> tags;

    @SerializedName(value = "works_template_info")
    public WorksTemplateInfoBean worksTemplateInfo;

    /**
     * This is a plain int, so JSON without "w_index" leaves it at 0.
     */
    @SerializedName(value = "w_index")
    public int windex;

    @SerializedName(value = "last_chapter_id")
    public String lastChapterId;


    public WorksInfoRWBean(String projectId){
        // Null or empty input skips parsing, which leaves every field null or zero apart from
        // materialVer.
        if(TextUtils.isEmpty(projectId)){
            return;
        }

        setInfoRW(projectId);
    }

    @Override
    public String getFilePath(String projectId) {
        // Builds base path + project id + "/" + the works-info file name, or "" when the id is
        // empty.
        if(TextUtils.isEmpty(projectId)){
            return "";
        }

        return QcBaseFilePath.NewInstance().QINGCHENG_BASE_PATH +
                projectId  + "/" +
                QcBaseFilePath.NewInstance().QINGCHENG_WORKS_INFO_FILE;
    }


    @Override
    public void setInfoRW(String resultData) {
        // Parsing that gives null, or malformed JSON, leaves the current fields as they were; only
        // JsonSyntaxException is caught.
        try{
            WorksInfoRWBean projectWorksInfoRWBeans = new Gson().fromJson(resultData, WorksInfoRWBean.class);
            if(projectWorksInfoRWBeans == null){
                return;
            }

            setInfoRWParam(projectWorksInfoRWBeans.copyRight,
                    projectWorksInfoRWBeans.dataVer,
                    projectWorksInfoRWBeans.projectId,
                    projectWorksInfoRWBeans.wVer,
                    projectWorksInfoRWBeans.windex,
                    projectWorksInfoRWBeans.workName,
                    projectWorksInfoRWBeans.worksDesc,
                    projectWorksInfoRWBeans.worksIntro,
                    projectWorksInfoRWBeans.createTime,
                    projectWorksInfoRWBeans.worksCover,
                    projectWorksInfoRWBeans.tags,
                    projectWorksInfoRWBeans.worksTemplateInfo,
                    projectWorksInfoRWBeans.lastChapterId,
                    projectWorksInfoRWBeans.pcDeskTopData);


        }catch (JsonSyntaxException e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The parameters are positional, and dataVer, wVer and windex are all int, so a call that
     * swaps them still compiles; projectId comes before wVer here. materialVer is not among them,
     * so it keeps its initial "v3" whatever the parsed JSON held.
     */
    public void setInfoRWParam(String copyRight,
                               int dataVer,
                               String projectId,
                               int wVer,
                               int windex,
                               String workName,
                               String worksDesc,
                               String worksIntro,
                               String createTime,
                               WorksCoverBean worksCover,
                               List<TagConfigBean.TagBean> tags,
                               WorksTemplateInfoBean worksTemplateInfo,
                               String lastChapterId,
                               HashMap<String,Object> pcDeskTopData){
        this.copyRight = copyRight;
        this.dataVer = dataVer;
        this.windex = windex;
        this.projectId = projectId;
        this.wVer = wVer;

        this.workName = workName;
        this.worksDesc = worksDesc;
        this.worksIntro = worksIntro;
        this.createTime = createTime;

        this.worksCover = worksCover;
        this.tags = tags;
        this.worksTemplateInfo = worksTemplateInfo;

        this.lastChapterId = lastChapterId;

        this.pcDeskTopData = pcDeskTopData;
    }

    @Override
    public void setData(IMakeBean data) {
        if (data instanceof WorksInfoBean) {
            WorksInfoBean worksInfoBean = (WorksInfoBean) data;
            this.projectId = worksInfoBean.projectId;
            this.wVer = worksInfoBean.wver;
            this.copyRight = "SampleApp-Android";
            this.dataVer = 10;
            this.windex =  worksInfoBean.windex;
            this.workName = worksInfoBean.workName;
            this.worksDesc = worksInfoBean.worksDesc;
            this.worksIntro = worksInfoBean.worksIntro;
            this.worksCover = worksInfoBean.worksCoverBean;
            this.tags = worksInfoBean.tags;
            this.worksTemplateInfo = worksInfoBean.worksTemplateInfoBean;
            // Setting data also updates the static project name, and that change is visible to any
            // code that reads QcMakerConstant.
            QcMakerConstant.KEY_PROJECT_NAME = worksInfoBean.workName;
            this.lastChapterId = worksInfoBean.lastChapterId;
            this.createTime = worksInfoBean.createTime;
            this.pcDeskTopData = worksInfoBean.pcData;
        }
    }

    @Override
    public IMakeBean getUiBean() {
        WorksInfoBean worksInfoBean = new WorksInfoBean();
        worksInfoBean.projectId = this.projectId;
        worksInfoBean.wver = this.wVer;
        worksInfoBean.windex = this.windex;
        worksInfoBean.workName = this.workName;
        worksInfoBean.worksDesc = this.worksDesc;
        worksInfoBean.worksIntro = this.worksIntro;
        worksInfoBean.worksCoverBean = this.worksCover;
        worksInfoBean.tags = this.tags;
        worksInfoBean.worksTemplateInfoBean = this.worksTemplateInfo;
        // Building the UI bean also overwrites the static project name with this bean's workName,
        // even when that name is null.
        QcMakerConstant.KEY_PROJECT_NAME = this.workName;
        worksInfoBean.lastChapterId = this.lastChapterId;
        worksInfoBean.createTime = this.createTime;
        worksInfoBean.pcData = this.pcDeskTopData;

        return worksInfoBean;
    }
}
