package com.renvafen.muxi.commonbase.bean.muccytool.rw;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomStringBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomValueBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.SystemValueBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.TermValueBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.ValuesBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ValuesRwBean extends RWBean {

    /**
     * 系统变量
     */
    @SerializedName(value = "system_value")
    public List<SystemValueBean> mSystemValueBeans;

    /**
     * 自定义变量
     */
    @SerializedName(value = "values")
    public List<CustomValueBean> mCustomValueBeans;

    @SerializedName(value = "string_list")
    public List<CustomStringBean> mCustomStringBeans;

    @SerializedName(value = "term_list")
    public List<TermValueBean> mTermValueBeans;

    /**
     * Unlike the roles and works beans, this constructor has no empty check: the argument always
     * reaches setInfoRW, where a null or empty string makes Gson return null and the bean keeps
     * its defaults.
     */
    public ValuesRwBean(String projectId){
        setInfoRW(projectId);
    }

    @Override
    public String getFilePath(String projectId) {
        // Uses the same layout as the other RW beans: base path + project id + "/" + the values
        // file name, or "" for an empty id.
        if(TextUtils.isEmpty(projectId)){
            return "";
        }

        return QcBaseFilePath.NewInstance().QINGCHENG_BASE_PATH +
                projectId  + "/" +
                QcBaseFilePath.NewInstance().QINGCHENG_VALUE_FILE;
    }

    @Override
    public void setInfoRW(String resultData) {
        // Only JsonSyntaxException is caught; in that case, or when parsing gives null, the
        // current lists stay unchanged.
        try{
            ValuesRwBean valuesRwBeans = new Gson().fromJson(resultData, ValuesRwBean.class);
            if(valuesRwBeans == null){
                return;
            }

            setInfoRWParam(valuesRwBeans.mSystemValueBeans,
                    valuesRwBeans.mCustomValueBeans,
                    valuesRwBeans.mCustomStringBeans,
                    valuesRwBeans.mTermValueBeans,
                    valuesRwBeans.pcDeskTopData);


        }catch (JsonSyntaxException e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void setInfoRWParam(List<SystemValueBean> systemValueBeans,
                               List<CustomValueBean> customValueBeans,
                               List<CustomStringBean> customStringBeans,
                               List<TermValueBean> termValueBeans,
                               HashMap<String,Object> pcData){

        this.mSystemValueBeans = systemValueBeans;
        this.mCustomValueBeans = customValueBeans;
        this.mCustomStringBeans = customStringBeans;
        this.mTermValueBeans = termValueBeans;
        this.pcDeskTopData = pcData;
    }

    @Override
    public void setData(IMakeBean data) {
        // Input other than a ValuesBean is ignored. The project id is written through super, the
        // same inherited field the other beans set through this; the version markers are reset to
        // QcMakerConstant values, and dataVer is set to 10.
        if(data instanceof ValuesBean){
            ValuesBean valuesBean = (ValuesBean) data;
            super.projectId = valuesBean.projectId;
            this.copyRight =  QcMakerConstant.KEY_COPY_RIGHT ;
            this.dataVer = 10;
            this.wVer = QcMakerConstant.KEY_WVER;

            this.mSystemValueBeans = valuesBean.mSystemValueBeans;
            this.mCustomValueBeans = valuesBean.mCustomValueBeans;
            this.mCustomStringBeans = valuesBean.mCustomStringBeans;
            this.mTermValueBeans = valuesBean.mTermValueBeans;
            this.pcDeskTopData = valuesBean.pcData;
        }
    }

    @Override
    public IMakeBean getUiBean() {
        ValuesBean valuesBean = new ValuesBean();
        // Each list is replaced by a new empty ArrayList when it is null or empty, so JSON without
        // "term_list" still gives the UI an empty, modifiable list; non-empty lists are shared by
        // reference.
        if(this.mSystemValueBeans == null || this.mSystemValueBeans.size() == 0){
            valuesBean.mSystemValueBeans = new ArrayList<>();
        }else{
            valuesBean.mSystemValueBeans = this.mSystemValueBeans;
        }

        if(this.mCustomValueBeans == null || this.mCustomValueBeans.size() == 0){
            valuesBean.mCustomValueBeans = new ArrayList<>();
        }else{
            valuesBean.mCustomValueBeans = this.mCustomValueBeans;
        }

        if(this.mCustomStringBeans == null || this.mCustomStringBeans.size() == 0){
            valuesBean.mCustomStringBeans = new ArrayList<>();
        }else{
            valuesBean.mCustomStringBeans = this.mCustomStringBeans;
        }

        if(this.mTermValueBeans == null || this.mTermValueBeans.size() == 0){
            valuesBean.mTermValueBeans = new ArrayList<>();
        }else{
            valuesBean.mTermValueBeans = this.mTermValueBeans;
        }

        // Apart from the lists, only the desktop map is handed over; the projectId of the result
        // is left unset.
        valuesBean.pcData = this.pcDeskTopData;

        return valuesBean;
    }
}
