package com.renvafen.muxi.commonbase.bean.muccytool.rw;

import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;

/**
 * 文件读取接口
 */

public interface IRWBean {
    /**
     * 获取uibean
     *
     * @return
     */
    IMakeBean getUiBean();

    /**
     * 从uibean设置数据
     *
     * @param iMakeBean
     */
    void setData(IMakeBean iMakeBean);

    /**
     * 从文件中读数据
     *
     * @param path
     */
    void readfromLocal(String path);

    /**
     * 本地生成文件
     */
    void writeLocal();

    /**
     * 输出数据
     */
    void log();

    /**
     * 下载
     *
     * @param url       下载链接
     * @param filePath  -下载路径
     * @param fileNmae- 下载文件名
     * @param saveKey-选择标示
     * @return
     */
    DResult downLoad(String url, String filePath, String fileNmae, String saveKey);

    /**
     * 上传
     *
     * @param url
     * @param path
     * @param fileName
     * @return
     */
    DResult upload(String url, String path, String fileName);

    /**
     * In the implementations shown, setData and getUiBean hand lists and maps over by reference,
     * so the file bean and the ui bean share them.
     */
    void deleteLocalDate(String path);
}
