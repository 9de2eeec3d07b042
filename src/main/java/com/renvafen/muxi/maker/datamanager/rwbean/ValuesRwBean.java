/*
 * Keeps a project's system variables, custom variables and custom strings as three lists in one
 * JSON file. The constructor parses the given content. setData copies the lists and project id
 * from a ValuesBean and stamps the version constants; getUiBean builds a new ValuesBean whose
 * lists are never null.
 */
package com.renvafen.muxi.maker.datamanager.rwbean;

import android.text.TextUtils;

import com.google.a.a.a.a.a.a_2;
import com.google.gson.Gson;
import com.google.gson.t;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.maker.base.bean.BaseUiBean;
import com.renvafen.muxi.maker.constants.DataVersionConstants;
import com.renvafen.muxi.maker.bean.values.CustomStringBean;
import com.renvafen.muxi.maker.bean.values.CustomValueBean;
import com.renvafen.muxi.maker.bean.values.SystemValueBean;
import com.renvafen.muxi.maker.bean.values.ValuesBean;
import com.renvafen.muxi.maker.datamanager.config.DataPathConfig;
import com.renvafen.muxi.maker.datamanager.basefilebean.RWBean;

import java.util.ArrayList;
import java.util.List;

public class ValuesRwBean extends RWBean {

    @SerializedName("system_value")
    public List<SystemValueBean> mSystemValueBeans; //系统变量
    @SerializedName("values")
    public List<CustomValueBean> mCustomValueBeans; //自定义变量
    @SerializedName("string")
    public List<CustomStringBean> mCustomStringBeans; //自定义字符串

    /**
     * Null or empty content makes Gson return null, so the lists stay null.
     */
    public ValuesRwBean(String content) {
        setInfoRW(content);
    }

    @Override
    public String getFilePath(String projectId) {
        // An empty id gives an empty path instead of one under the root.
        if (TextUtils.isEmpty(projectId)) {
            return "";
        }
        return DataPathConfig.getInstance().rootPath + projectId + "/" + DataPathConfig.getInstance().valuesFileName;
    }

    @Override
    public void setInfoRW(String content) {
        try {
            Gson gson = new Gson();
            // The class has no no-argument constructor, so Gson fills this temporary copy without
            // calling the String constructor.
            ValuesRwBean bean = gson.fromJson(content, ValuesRwBean.class);
            if (bean == null)
                return;
            // Only the three lists are copied; projectId and the version fields keep their current
            // values, so a bean built from file text has a null projectId until setData or
            // setProjectId sets it.
            setInfoRWParam(bean.mSystemValueBeans,
                    bean.mCustomValueBeans,
                    bean.mCustomStringBeans);
        } catch (t e) {
            a_2.a(e);
        }
    }

    public void setInfoRWParam(List<SystemValueBean> systemValueBeans,
                               List<CustomValueBean> customValueBeans,
                               List<CustomStringBean> customStringBeans) {
        this.mSystemValueBeans = systemValueBeans;
        this.mCustomValueBeans = customValueBeans;
        this.mCustomStringBeans = customStringBeans;
    }

    @Override
    public void setData(BaseUiBean uiBean) {
        if (uiBean instanceof ValuesBean) {
            ValuesBean bean = (ValuesBean) uiBean;
            // writeLocal and upload use this project id for the path and the request.
            projectId = bean.projectId;
            copyRight = DataVersionConstants.COPY_RIGHT;
            dataVer = DataVersionConstants.DATA_VER;
            wVer = DataVersionConstants.W_VER;
            // The lists are shared by reference, so edits in the UI reach this bean.
            mSystemValueBeans = bean.mSystemValueBeans;
            mCustomValueBeans = bean.mCustomValueBeans;
            mCustomStringBeans = bean.mCustomStringBeans;
        }
    }

    @Override
    public BaseUiBean getUiBean() {
        ValuesBean valuesBean = new ValuesBean();

        // Each null or empty list is replaced by a new ArrayList, so callers can add to it without
        // a null check; a filled list is shared with this bean.
        if (mSystemValueBeans == null || mSystemValueBeans.size() == 0) {
            valuesBean.mSystemValueBeans = new ArrayList<>();
        } else {
            valuesBean.mSystemValueBeans = mSystemValueBeans;
        }
        if (mCustomValueBeans == null || mCustomValueBeans.size() == 0) {
            valuesBean.mCustomValueBeans = new ArrayList<>();
        } else {
            valuesBean.mCustomValueBeans = mCustomValueBeans;
        }
        if (mCustomStringBeans == null || mCustomStringBeans.size() == 0) {
            valuesBean.mCustomStringBeans = new ArrayList<>();
        } else {
            valuesBean.mCustomStringBeans = mCustomStringBeans;
        }

        return valuesBean;
    }

}
