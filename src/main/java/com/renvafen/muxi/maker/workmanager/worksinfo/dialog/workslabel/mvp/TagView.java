/*
 * Callbacks that the tag presenter invokes on the main thread, one for the loaded configuration
 * and one for a failure.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.workslabel.mvp;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.TagConfigBean;
import com.renvafen.muxi.commonbase.view.BaseView;

public interface TagView extends BaseView {
    void onTagConfigLoaded(TagConfigBean convertToTagConfig);

    void onLoadError(boolean isNetError);

}
