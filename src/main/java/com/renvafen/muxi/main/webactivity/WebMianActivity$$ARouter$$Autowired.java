/*
 * Copies launch Intent extras into a WebMianActivity's fields when ARouter injects it, reading
 * "url" as a string and "isWorkBack" as a boolean.
 */
package com.renvafen.muxi.main.webactivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class WebMianActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebMianActivity substitute = (WebMianActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
    // The field's current value is passed as the default, so a missing extra leaves workBack
    // unchanged.
    substitute.workBack = substitute.getIntent().getBooleanExtra("isWorkBack", substitute.workBack);
  }
}
