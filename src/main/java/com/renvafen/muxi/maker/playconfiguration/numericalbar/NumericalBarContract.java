package com.renvafen.muxi.maker.playconfiguration.numericalbar;

import com.renvafen.muxi.commonbase.mvp.view.BaseView;
import com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.mvp.FirstValueView;

/**
 * 数值条搭建逻辑
 */
public interface NumericalBarContract extends BaseView, FirstValueView {

}
