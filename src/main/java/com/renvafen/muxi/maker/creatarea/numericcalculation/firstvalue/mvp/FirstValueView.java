/*
 * Screen contract that adds a callback for a successful save of the values.
 */
package com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.mvp;

import com.renvafen.muxi.maker.basemvp.view.base.BaseMvpView;

public interface FirstValueView extends BaseMvpView {
    void onSaveSuccess();
}
