/*
 * Contract for a project data bean that saves itself to a local file per project, fetches or sends
 * its content as a named structure with a token, and converts to and from a UI bean.
 */
package com.renvafen.muxi.maker.datamanager.basefilebean;

import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.maker.base.bean.BaseUiBean;

public interface IRWBean {
    /**
     * 本地读取
     */
    void readfromLocal(String projectId);

    /**
     * 本地存储
     */
    void writeLocal();

    /**
     * 打印对象
     */
    void log();

    /**
     * 下載
     */
    DResult downLoad(String url, String struName, String token, String projectId);


    /**
     * 上傳
     *
     * @param url 网络地址
     */
    DResult upload(String url, String struName, String token);

    /**
     * 获取UiBean
     */
    BaseUiBean getUiBean();

    /**
     * set uibean数据到次bean中
     */
    void setData(BaseUiBean uIbean);

    /**
     * 删除本地数据
     */
    void deleteLocalDate(String projectId);
}
