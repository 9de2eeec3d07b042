/*
 * Joins BaseView and FirstValueView into one view interface and adds nothing of its own.
 */
package com.renvafen.muxi.maker.termLibrary.contract;

import com.renvafen.muxi.commonbase.mvp.view.BaseView;
import com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.mvp.FirstValueView;

public interface TermContract extends BaseView, FirstValueView {

}
