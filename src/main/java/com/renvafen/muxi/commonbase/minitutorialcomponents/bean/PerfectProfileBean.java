/*
 * Read-only holder for a profile-completion mail: its text, one image and the list of entries to
 * fill in, all exposed only through getters.
 */
package com.renvafen.muxi.commonbase.minitutorialcomponents.bean;

import java.util.List;

/**
 * 完善资料邮件：说明文字、配图和需要填写的条目
 */
public class PerfectProfileBean {
    private String content;
    private String image;
    private List<ContentItem> contentItems;

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public List<ContentItem> getContentItems() {
        return contentItems;
    }
}
