/*
 * Copies the "isWorkBack" boolean extra from the intent that started a SafeActivity into its
 * workBack field; inject must receive that activity as its target.
 */
package com.renvafen.muxi.login.accountsafe;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SafeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // A target of any other type fails here with a ClassCastException.
    SafeActivity substitute = (SafeActivity)target;
    // Passing the field's current value as the default leaves it unchanged when the intent lacks
    // this extra.
    substitute.workBack = substitute.getIntent().getBooleanExtra("isWorkBack", substitute.workBack);
  }
}
