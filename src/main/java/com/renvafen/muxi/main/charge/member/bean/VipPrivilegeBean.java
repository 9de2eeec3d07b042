/*
 * Immutable value describing one VIP privilege: icon and large-image resource ids plus name, short
 * description and body text. The constructor rejects null strings, and the getters return the
 * stored values unchanged.
 */
package com.renvafen.muxi.main.charge.member.bean;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * Implements Serializable so VipPrivilegeFragment.Factory can put the whole bean into a Bundle as
 * its argument.
 */
public final class VipPrivilegeBean implements Serializable {

    // 图标资源 id
    private final int iconId;
    private final String name;
    private final String description;
    private final String content;
    // 展示大图资源 id
    private final int imageId;

    /**
     * Each Kotlin intrinsic check throws on a null string, so every string getter returns
     * non-null.
     */
    public VipPrivilegeBean(int iconId, String name, String description, String content, int imageId) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(description, "description");
        Intrinsics.checkParameterIsNotNull(content, "content");
        this.iconId = iconId;
        this.name = name;
        this.description = description;
        this.content = content;
        this.imageId = imageId;
    }

    public final int getIconId() {
        return iconId;
    }

    public final String getName() {
        return name;
    }

    public final String getContent() {
        return content;
    }

    public final String getDescription() {
        return description;
    }

    public final int getImageId() {
        return imageId;
    }


}
