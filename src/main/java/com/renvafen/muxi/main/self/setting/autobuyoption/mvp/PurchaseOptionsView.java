/*
 * View contract for the presenter that joins two BaseView interfaces and adds no methods.
 */
package com.renvafen.muxi.main.self.setting.autobuyoption.mvp;

import com.renvafen.muxi.commonbase.mvp.view.BaseView;

public interface PurchaseOptionsView extends com.renvafen.muxi.commonbase.view.BaseView, BaseView {
}
