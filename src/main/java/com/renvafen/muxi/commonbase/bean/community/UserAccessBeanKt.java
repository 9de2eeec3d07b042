/*
 * Holds the access code string that UserAccessBean.canDeleteComment looks for in its list.
 */
package com.renvafen.muxi.commonbase.bean.community;

public final class UserAccessBeanKt {
    public static final String ACCESS_DELETE_COMMENT = "2";

}
