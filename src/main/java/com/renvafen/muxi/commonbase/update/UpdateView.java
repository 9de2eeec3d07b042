/*
 * Callback through which an update check hands the download link, force flag, tip text and version
 * name to the screen.
 */
package com.renvafen.muxi.commonbase.update;

import com.renvafen.muxi.commonbase.view.BaseView;

public interface UpdateView extends BaseView {

    void showUpdate(String downloadUrl, boolean isForceUpdate, String updateContent, String showName);
}
