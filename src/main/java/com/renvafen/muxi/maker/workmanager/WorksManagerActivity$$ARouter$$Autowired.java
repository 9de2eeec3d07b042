/*
 * Fills three fields of WorksManagerActivity from the extras of its launch Intent: the project id,
 * the target tab index and the list-origin flag.
 */
package com.renvafen.muxi.maker.workmanager;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WorksManagerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WorksManagerActivity substitute = (WorksManagerActivity)target;
    substitute.projectId = substitute.getIntent().getStringExtra("project_id");
    // When an extra is missing, the field's current value is the default, so the activity's
    // initial value survives; projectId has no default and becomes null if absent.
    substitute.targetIndex = substitute.getIntent().getIntExtra("target_index", substitute.targetIndex);
    substitute.fromList = substitute.getIntent().getBooleanExtra("FROM_LIST", substitute.fromList);
  }
}
