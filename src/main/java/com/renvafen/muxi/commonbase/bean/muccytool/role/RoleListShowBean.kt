package com.renvafen.muxi.commonbase.bean.muccytool.role

/**
 *@desc: 角色列表显示
 */
data class RoleListShowBean(
        var type: RoleTypeBean,
        //角色
        var roleBeanList: MutableList<RoleBean>
)
