/*
 * Holds one mini-tutorial tip for a page component: its remarks, two pictures, a description and
 * the user's current choice code.
 */
package com.renvafen.muxi.commonbase.minitutorialcomponents.bean;

/**
 * 迷你教程提示：type对应页面组件，chooseType 1已查看 2已解决 3未解决
 */
public class MiniTutorialCompentBean {
    private int type;
    private String remarks;
    private String picA;
    private String picB;
    private String description;
    private int chooseType;

    public int getType() {
        return type;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getPicA() {
        return picA;
    }

    public String getPicB() {
        return picB;
    }

    public String getDescription() {
        return description;
    }

    public int getChooseType() {
        return chooseType;
    }

    /**
     * This is the only setter, so callers can record the user's choice on the object; every other
     * field keeps the value the object was created with.
     */
    public void setChooseType(int chooseType) {
        this.chooseType = chooseType;
    }
}
