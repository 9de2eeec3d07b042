/*
 * Keeps one RolesInfoRWBean in memory and passes each local-data call straight to it: reading from
 * a local file, writing it back, replacing its contents with a UI bean and returning that UI bean.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.mvp;

import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.RolesInfoRWBean;
import com.renvafen.muxi.maker.basemvp.file.LocalDataHolder;
import com.renvafen.muxi.maker.basemvp.file.LocalDataStore;

/**
 * 角色剧情
 */
public class RoleStoryModel extends LocalDataHolder implements LocalDataStore {
    public RolesInfoRWBean rolesInfo = new RolesInfoRWBean("");


    /**
     * Does nothing if rolesInfo has been set to null.
     */
    public void setProjectId(String projectId) {
        if (rolesInfo != null) {
            rolesInfo.setProjectId(projectId);
        }
    }

    //读取本地
    @Override
    public void readLocal(String fName) {
        rolesInfo.readfromLocal(fName);
    }

    //写入本地
    @Override
    public void writeLocal() {
        rolesInfo.writeLocal();
    }

    //保存事件到对象,更新内存对象
    @Override
    public void setData(IMakeBean uiBean) {
        rolesInfo.setData(uiBean);
    }

    //获取内存对象
    @Override
    public IMakeBean getData() {
        // Returns the UI bean that rolesInfo exposes, not the read/write wrapper itself.
        return rolesInfo.getUiBean();
    }
}
