package com.renvafen.muxi.main.self.setting.autobuyoption.mvp;

import com.renvafen.muxi.commonbase.base.view.contract.MvpView;
import com.renvafen.muxi.commonbase.mvp.view.BaseView;

public interface PurchaseOptionsView extends MvpView, BaseView {
}
