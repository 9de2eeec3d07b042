/*
 * Declares getting and setting an IMakeBean, plus reading, writing and deleting its local copy.
 */
package com.renvafen.muxi.maker.basemvp.file;

import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;

public interface LocalDataStore {
    IMakeBean getData();

    void readLocal(String key);

    void writeLocal();

    void setData(IMakeBean data);

    void deleteLocal(String constant);
}
