/*
 * Carries nine values in private fields exposed through getters. Only isNewMessage and isWifi have
 * setters, so they are the only two that can be changed after construction.
 */
package com.renvafen.muxi.main.self.bean;

/**
 * 个人页数据
 */
public class MinePageBean {
    private int crystalNum;
    /** -1 未开通会员，0 会员已过期，1 会员 */
    private int isVip;
    /**
     * freeReadTime and overdueDate are kept as strings, so any date or duration parsing is left to
     * the caller.
     */
    private String freeReadTime;
    private int freeType;
    private String overdueDate;
    /** "1" 有新消息 */
    private String isNewMessage;
    private String invitationCode;
    /** "2" 已领取邀请奖励 */
    private String isAward;
    /** wifi在线加载开关，"0" 为打开 */
    private String isWifi;

    public int getCrystalNum() {
        return crystalNum;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getFreeReadTime() {
        return freeReadTime;
    }

    public int getFreeType() {
        return freeType;
    }

    public String getOverdueDate() {
        return overdueDate;
    }

    public String getIsNewMessage() {
        return isNewMessage;
    }

    public void setIsNewMessage(String isNewMessage) {
        this.isNewMessage = isNewMessage;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getIsAward() {
        return isAward;
    }

    public String getIsWifi() {
        return isWifi;
    }

    public void setIsWifi(String isWifi) {
        this.isWifi = isWifi;
    }
}
