/*
 * View contract joining the base view and first-value view contracts; it adds no methods.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.config;

import com.renvafen.muxi.commonbase.mvp.view.BaseView;
import com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.mvp.FirstValueView;

public interface NumberBarConfigView extends BaseView, FirstValueView {
}
