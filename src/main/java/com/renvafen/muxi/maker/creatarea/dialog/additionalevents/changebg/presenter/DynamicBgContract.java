package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.changebg.presenter;

public interface DynamicBgContract extends com.renvafen.muxi.commonbase.mvp.view.base.BaseView, com.renvafen.muxi.commonbase.ui.view.BaseView {
}
