/*
 * Stores and exchanges a JSON snapshot of the concrete subclass's fields. Subclasses choose the
 * file path for each project id and parse incoming JSON in setInfoRW. Reading the local file and
 * downloading both end in setInfoRW. Writing and uploading both serialize the whole object with
 * Gson. writeLocal and upload use the projectId field, while readfromLocal, downLoad and
 * deleteLocalDate take the id as a parameter.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.rw;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.utils.BinaryBuffer;
import com.renvafen.muxi.commonbase.utils.FileUtils;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class RWBean implements IRWBean {

    private static final String TAG = "RWBean";

    @SerializedName(value = "copy_right")
    public String copyRight;

    @SerializedName(value = "pc_desktop_data")
    public HashMap<String,Object> pcDeskTopData = new HashMap<>();

    @SerializedName(value = "data_ver")
    public int dataVer;

    @SerializedName(value = "project_id")
    public String projectId;

    @SerializedName(value = "w_ver")
    public int wVer;

    /**
     * 设置作品 id
     * @param projectId
     */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }



    /**
     * 通过project id 获取文件路径
     * @param projectId
     * @return
     */
    public abstract String getFilePath(String projectId);

    /**
     * 设置文件解析resultDate
     * @param resultData
     */
    public abstract void setInfoRW(String resultData);


    /**
     *
     * @param projectId 需要设置文件名称
     */
    @Override
    public void readfromLocal(String projectId){
        // The path comes from the subclass, and the parameter, not the projectId field, picks the
        // file.
        String filePath = getFilePath(projectId);

        if(FileUtils.isFileExisting(filePath)){
            // 数据存在
            BinaryBuffer file = new BinaryBuffer(filePath);
            String readData = file.readString();
            file.clear();
            // The text read here is what writeLocal stored: the Gson JSON of a whole instance.
            setInfoRW(readData);
            LogUtils.info(TAG,"read data is [" +  readData + "}");
        }else{
            // 数据不存在 做空处理
            LogUtils.warn(TAG,"file is not exist read data failed :" + filePath);
        }
    }

    /**
     * 写入数据到本地
     */
    @Override
    public void writeLocal(){
        // String.valueOf turns a null projectId into the text "null", so a path is still built.
        String filePath = getFilePath(String.valueOf(projectId));
        FileUtils.ensureDirectory(FileUtils.parentDirectory(filePath));

        // Any earlier file is removed first, so the file afterwards holds only this snapshot.
        if (FileUtils.isFileExisting(filePath)) {
            FileUtils.deleteFile(filePath);
        }

        ArrayList<Byte> dateCacheList = new ArrayList<>();
        // Gson serializes every non-transient field of the runtime subclass, plus the header
        // fields declared here.
        String json = new Gson().toJson(this);
        BinaryBuffer.writeString(json,dateCacheList);

        LogUtils.info(TAG,"write data is [" +  json + "}");
        BinaryBuffer.writeFile(filePath,dateCacheList);
    }

    @Override
    public void log() {
        LogUtils.info(TAG,"json " + new Gson().toJson(this));
    }

    @Override
    public DResult downLoad(String releaseUrl, String structureName, String token , String projectId) {
        try {

            HashMap<String, String> params = new HashMap<>();
            params.put("project_id", projectId);

            params.put("structure_name", structureName);
            params.put("token", token);
            DResult dResult = HttpHelper.getResult(releaseUrl, params);
            // json解析
            if (dResult != null && dResult.isOk()) {
                Gson gson = new Gson();
                // The data object is turned back into JSON and then read as ResultData, so
                // whatever type Gson first built for it is mapped to that class.
                String dataJson = gson.toJson(dResult.getData());

                ResultData resultData = gson.fromJson(dataJson, ResultData.class);
                // Empty structure content yields null, the same value a caught exception yields.
                if (resultData == null || TextUtils.isEmpty(resultData.structureContent)){
                    return null;
                }
                // 解析
                setInfoRW(resultData.structureContent);
            }
            return dResult;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    @Override
    public DResult upload(String releaseUrl, String structureName, String token) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("project_id", projectId);

            params.put("structure_name", structureName);

            // This field carries the same JSON that writeLocal stores, so a later downLoad hands
            // setInfoRW text in the format it already reads from disk.
            params.put("structure_content", new Gson().toJson(this));
            params.put("token", token);
            LogUtils.info("upload", "structure_name" + structureName);
            LogUtils.info("upload", new Gson().toJson(this));
            DResult dResult = HttpHelper.postForm(releaseUrl, params);
            return dResult;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return null;
    }

    @Override
    public void deleteLocalDate(String projectId){
        // The path is built the same way as in writeLocal, so the same id targets the same file.
        String filePath = getFilePath(String.valueOf(projectId));
        FileUtils.ensureDirectory(FileUtils.parentDirectory(filePath));

        if (FileUtils.isFileExisting(filePath)) {
            FileUtils.deleteFile(filePath);
        }

    }
}
