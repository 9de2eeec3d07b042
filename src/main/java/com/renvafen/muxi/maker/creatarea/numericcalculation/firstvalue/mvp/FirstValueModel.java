/*
 * Holds a project's numeric values in one read/write bean and passes project id, data, reads from
 * a path and writes through to it. getData returns the bean's UI form, so data that is set or read
 * here is what the presenter gets back.
 */
package com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.mvp;

import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ValuesRwBean;
import com.renvafen.muxi.maker.basemvp.file.LocalDataHolder;
import com.renvafen.muxi.maker.basemvp.file.LocalDataStore;

public class FirstValueModel extends LocalDataHolder implements LocalDataStore {
    public FirstValueModel() {
    }

    /**
     * Created with an empty string; setProjectId supplies the project afterwards.
     */
    public ValuesRwBean valuesRwBean = new ValuesRwBean("");

    @Override
    public void readLocal(String path) {
        if (valuesRwBean != null) {
            valuesRwBean.readfromLocal(path);
        }
    }

    public void setProjectId(String projectId) {
        if (valuesRwBean != null) {
            valuesRwBean.setProjectId(projectId);
        }
    }

    @Override
    public void writeLocal() {
        if (valuesRwBean != null) {
            valuesRwBean.writeLocal();
        }
    }

    @Override
    public void setData(IMakeBean data) {
        if (valuesRwBean != null) {
            valuesRwBean.setData(data);
        }
    }

    @Override
    public IMakeBean getData() {
        return valuesRwBean.getUiBean();
    }


}
