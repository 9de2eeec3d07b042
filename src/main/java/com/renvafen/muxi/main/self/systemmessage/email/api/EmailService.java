package com.renvafen.muxi.main.self.systemmessage.email.api;

import com.renvafen.muxi.commonbase.view.BaseView;

public interface EmailService extends BaseView {
}
