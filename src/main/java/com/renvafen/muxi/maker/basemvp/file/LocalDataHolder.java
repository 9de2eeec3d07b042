/*
 * Forwards local read, write, set and delete calls to the IRWBean held in rwBean, and silently
 * does nothing while that field is null.
 */
package com.renvafen.muxi.maker.basemvp.file;

import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.IRWBean;

public class LocalDataHolder<RW extends IRWBean> implements LocalDataStore {
    /**
     * This class never assigns rwBean; a caller must set it, or every operation below has no
     * effect.
     */
    public RW rwBean;

    @Override
    public IMakeBean getData() {
        return null;
    }

    @Override
    public void readLocal(String key) {
        if (rwBean != null) {
            // The key is passed through unchanged, so the read depends only on the bean's own
            // handling.
            rwBean.readfromLocal(key);
        }
    }

    @Override
    public void writeLocal() {
        if (rwBean != null) {
            rwBean.writeLocal();
        }
    }

    @Override
    public void setData(IMakeBean data) {
        if (rwBean != null) {
            rwBean.setData(data);
        }
    }

    @Override
    public void deleteLocal(String constant) {
        if (rwBean != null) {
            rwBean.deleteLocalDate(constant);
        }
    }
}
