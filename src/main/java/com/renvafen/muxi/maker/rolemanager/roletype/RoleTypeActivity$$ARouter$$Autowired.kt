/*
 * Injects RoleTypeActivity's fields for ARouter. inject casts the target to that activity, fetches
 * ARouter's SerializationService and copies the launching intent's "project_id" string extra into
 * projectId, which becomes null when the extra is absent.
 */
package com.renvafen.muxi.maker.rolemanager.roletype

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RoleTypeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        this.serializationService =
                ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as RoleTypeActivity

        substitute.projectId = substitute.intent.getStringExtra("project_id")
    }
}
