/*
 * Fills a RoleManagerActivity's projectId field from the "project_id" string extra of the intent
 * that launched it, when ARouter injects the activity.
 */
package com.renvafen.muxi.maker.rolemanager.rolemanager;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RoleManagerActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if the target is not a RoleManagerActivity.
        RoleManagerActivity substitute = (RoleManagerActivity)target;
        // If the intent has no "project_id" extra, projectId is set to null.
        substitute.projectId = substitute.getIntent().getStringExtra("project_id");
    }
}
