/*
 * Source of tag configuration, adding one fetch method to the LocalDataStore contract.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.workslabel.mvp;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.TagConfigBean;
import com.renvafen.muxi.maker.basemvp.file.LocalDataStore;

public interface TagDataSource extends LocalDataStore {
    TagConfigBean getTagConfig();
}
