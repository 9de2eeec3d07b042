/*
 * Reads the extras of the Intent that started RoleLibraryActivity into its fields: the project id
 * string and three boolean flags, after fetching the serialization service.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibraryandedit;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class RoleLibraryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RoleLibraryActivity substitute = (RoleLibraryActivity)target;
    // getStringExtra gives null when the project_id key is missing.
    substitute.projectId = substitute.getIntent().getStringExtra("project_id");
    // Each boolean falls back to the field's current value, so an absent extra keeps the
    // activity's default.
    substitute.fromWorkManager = substitute.getIntent().getBooleanExtra("FROM_WORK_MANAGER", substitute.fromWorkManager);
    substitute.fromRoleManager = substitute.getIntent().getBooleanExtra("FROM_ROLE_MANAGER", substitute.fromRoleManager);
    substitute.isAdd = substitute.getIntent().getBooleanExtra("IS_ADD", substitute.isAdd);
  }
}
