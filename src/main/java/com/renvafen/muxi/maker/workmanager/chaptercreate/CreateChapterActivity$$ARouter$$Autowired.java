/*
 * Reads the "project_id" string extra from the launching intent of a CreateChapterActivity into
 * its projectId field; inject must run after the intent is available, and when the extra is absent
 * projectId becomes null.
 */
package com.renvafen.muxi.maker.workmanager.chaptercreate;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class CreateChapterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreateChapterActivity substitute = (CreateChapterActivity)target;
    substitute.projectId = substitute.getIntent().getStringExtra("project_id");
  }
}
