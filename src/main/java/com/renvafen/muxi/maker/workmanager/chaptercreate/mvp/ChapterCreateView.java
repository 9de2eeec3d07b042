package com.renvafen.muxi.maker.workmanager.chaptercreate.mvp;

import com.renvafen.muxi.maker.basemvp.view.base.BaseMvpView;

/**
 * Marker view for the chapter-creation screen, adding nothing to BaseMvpView.
 */
public interface ChapterCreateView extends BaseMvpView {
}
