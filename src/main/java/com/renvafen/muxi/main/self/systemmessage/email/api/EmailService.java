/*
 * View contract for the email list: the code that loads a page hands its UserEmailBean to
 * showEmails.
 */
package com.renvafen.muxi.main.self.systemmessage.email.api;

import com.renvafen.muxi.commonbase.view.BaseView;
import com.renvafen.muxi.main.self.systemmessage.email.bean.UserEmailBean;

public interface EmailService extends BaseView {

    /**
     * 一页邮件加载完成，失败时为null
     */
    void showEmails(UserEmailBean userEmailBean);
}
