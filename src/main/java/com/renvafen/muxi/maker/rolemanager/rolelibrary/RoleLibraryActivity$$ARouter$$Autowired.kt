/*
 * Serves as ARouter's ISyringe injector for RoleLibraryActivity, copying launch extras from the
 * activity's intent into its fields.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibrary

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean

class `RoleLibraryActivity$$ARouter$$Autowired`
    : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type fails this cast with a ClassCastException.
        val substitute: RoleLibraryActivity = target as RoleLibraryActivity
        substitute.projectId = substitute.intent.getStringExtra("project_id")
        // Each boolean extra defaults to the field's current value, so a missing key leaves the
        // field unchanged.
        substitute.isAdd = substitute.intent.getBooleanExtra("IS_ADD", substitute.isAdd)
        substitute.fromWorkManager = substitute.intent.getBooleanExtra("FROM_WORK_MANAGER", substitute.fromWorkManager)
        substitute.fromRoleManager = substitute.intent.getBooleanExtra("FROM_ROLE_MANAGER", substitute.fromRoleManager)
        substitute.fromCreateArea = substitute.intent.getBooleanExtra("FROM_CREATE_AREA", substitute.fromCreateArea)
        // A missing role extra yields null, while a present extra of another type fails the cast.
        substitute.role = substitute.intent.getSerializableExtra("role") as RoleBean?
        substitute.appearRole = substitute.intent.getSerializableExtra("APPEAR_ROLE")
        substitute.fromRoleStory = substitute.intent.getBooleanExtra("FROM_ROLE_STORY", substitute.fromRoleStory)

    }
}
