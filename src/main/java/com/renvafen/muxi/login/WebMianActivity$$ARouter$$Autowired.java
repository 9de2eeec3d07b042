/*
 * ARouter injector that fills WebMianActivity fields from its launching intent when inject is
 * called with the activity.
 */
package com.renvafen.muxi.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebMianActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebMianActivity substitute = (WebMianActivity)target;
    // The field's current value is the default, so an intent without the isWorkBack extra leaves
    // the field unchanged.
    substitute.isWorkBack = substitute.getIntent().getBooleanExtra("isWorkBack", substitute.isWorkBack);
  }
}
