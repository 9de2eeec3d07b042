/*
 * Pairs a project id and an int index with a map from string keys to Gson JsonObject values.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.uibean;

import com.google.gson.JsonObject;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：  UI--自定义 封面/icon/表情 信息处理
 */
public class FileMapBean extends UiBean implements IMakeBean {

    public String projectId;
    public int wIndex;

    public Map<String,JsonObject> fileList;


    /**
     * Keeps the caller's map as is and leaves projectId null.
     */
    public FileMapBean(int wIndex, Map<String,JsonObject> fileList) {
        this.wIndex = wIndex;
        this.fileList = fileList;
    }

    /**
     * Both this constructor and the no-argument one start with an empty HashMap; wIndex stays 0.
     */
    public FileMapBean(String projectId) {
        this.fileList = new HashMap<>();
        this.projectId = projectId;
    }

    public FileMapBean() {
        this.fileList = new HashMap<>();
    }

    @Override
    public void log() {
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
