/*
 * Carries one mini-tutorial usage report: a type, a token and a choice code, all fixed at
 * construction and exposed through no getter.
 */
package com.renvafen.muxi.commonbase.minitutorialcomponents.bean;

/**
 * 上报迷你教程的使用情况
 */
public class HelpUseInfo {
    private int type;
    private String token;
    private int chooseType;

    public HelpUseInfo(int type, String token, int chooseType) {
        this.type = type;
        this.token = token;
        this.chooseType = chooseType;
    }
}
