/*
 * Base class for project data beans kept as JSON. Subclasses supply a file path per project id and
 * a parser. This class handles reading, writing, deleting, downloading and uploading. Gson
 * serializes the whole object, including subclass fields, under their @SerializedName keys, and
 * that same text is used for the local file and for the upload body. Text that is read or
 * downloaded goes back through setInfoRW.
 */
package com.renvafen.muxi.maker.datamanager.basefilebean;

import android.text.TextUtils;

import com.google.a.a.a.a.a.a_2;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.io.FileIo;
import com.renvafen.muxi.commonbase.log.AppLogger;
import com.renvafen.muxi.commonbase.utils.FileUtils;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.client.NetWorkClient;
import com.renvafen.muxi.maker.creatarea.bean.ResultData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 数据层数据读写bean
 */
public abstract class RWBean implements IRWBean{
    private static final String TAG = "RWBean";

    @SerializedName("copy_right")
    public String copyRight;//权利声明
    @SerializedName("data_ver")
    public int dataVer;//版本号
    @SerializedName("project_id")
    public String projectId;//项目ID
    @SerializedName("w_ver")
    public int wVer;

    public RWBean() {
    }

    /**
     * Must give the same path for the same id, so that writeLocal, readfromLocal and
     * deleteLocalDate all reach one file.
     */
    abstract public String getFilePath(String projectId);
    /**
     * Parses a JSON string and copies its values into this instance; readfromLocal and downLoad
     * call it with the raw text.
     */
    abstract public void setInfoRW(String json);

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * 本地读取
     */
    @Override
    public void readfromLocal(String projectId) {
        // If the file is missing, nothing changes: the bean keeps its current values and only an
        // error is logged.
        String path = getFilePath(projectId);
        if (FileUtils.exists(path)) {
            FileIo fileIo = new FileIo(path);
            String data = fileIo.readText();
            fileIo.close();
            setInfoRW(data);
            AppLogger.info(TAG, "read data is [" + data + "}");
        } else {
            AppLogger.error(TAG, "file is not exist read data failed :" + path);
        }
    }

    /**
     * 本地存储
     */
    @Override
    public void writeLocal() {
        // Uses the projectId field, not a parameter; String.valueOf turns a null id into the text
        // "null", which is not empty, so a path is still built from it.
        String path = getFilePath(String.valueOf(projectId));
        String parentPath = FileUtils.getParentPath(path);
        // Parent directories are created and any old file is removed before writing, so the file
        // holds only this JSON.
        FileUtils.createDirs(parentPath);
        if (FileUtils.exists(path)) {
            FileUtils.deleteFile(path);
        }

        ArrayList<Byte> data = new ArrayList<>();
        Gson gson = new Gson();
        // Gson skips static fields such as TAG, so only bean data reaches the file.
        String json = gson.toJson(this);
        FileIo.encodeString(json, data);
        AppLogger.info(TAG, "write data is [" + json + "}");
        FileIo.writeBytes(path, data);
    }

    /**打印对象*/
    @Override
    public void log() {
        Gson gson = new Gson();
        AppLogger.info(TAG, "json " +gson.toJson(this));
    }

    /**
     * 下載
     */
    @Override
    public DResult downLoad(String url, String struName, String token, String projectId) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("project_id", projectId);
            params.put("structure_name", struName);
            params.put("token", token);
            // project_id, structure_name and token are sent as GET parameters.
            DResult dResult = NetWorkClient.get(url, params);
            if (dResult != null && dResult.isOk()) {
                Gson gson = new Gson();
                // The data part arrives as a generic structure; writing it back to JSON and
                // parsing it as ResultData gives typed access to structureContent.
                ResultData resultData = gson.fromJson(gson.toJson(dResult.getData()), ResultData.class);
                // An ok reply with no content yields null, the same result as a thrown exception,
                // and leaves this bean unchanged.
                if (resultData == null || TextUtils.isEmpty(resultData.structureContent)) {
                    return null;
                }
                setInfoRW(resultData.structureContent);
            }
            // A null or not-ok reply is returned as it is, without touching the bean.
            return dResult;
        } catch (Exception e) {
            a_2.a(e);
        }
        return null;
    }

    /**
     * 上傳
     *
     * @param url 网络地址
     */
    @Override
    public DResult upload(String url, String struName, String token) {

        try {
            HashMap<String, String> params = new HashMap<>();
            // Takes the projectId field rather than a parameter, so it has to be set before this
            // call.
            params.put("project_id", projectId);

            params.put("structure_name", struName);

            // The content is this bean's full JSON, the same text that writeLocal stores.
            params.put("structure_content", new Gson().toJson(this));

            params.put("token", token);
            AppLogger.info("upload", "structure_name" + struName);
            AppLogger.info("upload", new Gson().toJson(this));
            // Returns the server reply; any exception yields null.
            return NetWorkClient.post(url, params);
        } catch (Exception e) {
            a_2.a(e);
        }
        return null;
    }

    @Override
    public void deleteLocalDate(String projectId) {
        // Makes sure the parent directory exists, then removes only the file; the directory itself
        // stays.
        String path = getFilePath(String.valueOf(projectId));
        String parentPath = FileUtils.getParentPath(path);
        FileUtils.createDirs(parentPath);
        if (FileUtils.exists(path)) {
            FileUtils.deleteFile(path);
        }
    }
}
