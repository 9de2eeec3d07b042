/*
 * Mutable analytics snapshot for the making tool: idle state, session and project ids, and counts
 * of chapters, resources, words and roles, all held as public fields that also have setters.
 */
package com.renvafen.muxi.commonbase.sensors.data;

/**
 * 制作工具的统计数据
 */
public class McToolEventBean {
    /** 无操作超过一分钟为空闲 */
    public boolean idle;
    /** 最后一次操作的时间，秒 */
    public int lastActiveTime;

    /** 正在制作中 */
    public boolean active;
    /** 一次制作的会话id */
    public String sessionId;
    /** 一次创作的id */
    public String oneId;
    /** 正在制作的作品id */
    public String projectId;
    /** 作品的章节数 */
    public int chaptersNum;
    /** 作品用到的素材数 */
    public int resourcesNum;

    /**
     * Word count written through setWordsNum, kept apart from savedWordsNum, which has its own
     * setter.
     */
    public int wordsNum;
    /** 作品的角色数 */
    public int rolesNum;
    /** 已保存的字数 */
    public int savedWordsNum;

    public void setIdle(boolean idle) {
        this.idle = idle;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Here and below, setter names differ from field names: setChapterNum fills chaptersNum,
     * setRoleCount fills rolesNum and setSavedWordCount fills savedWordsNum.
     */
    public void setChapterNum(int chaptersNum) {
        this.chaptersNum = chaptersNum;
    }

    public void setResourcesNum(int resourcesNum) {
        this.resourcesNum = resourcesNum;
    }

    public void setWordsNum(int wordsNum) {
        this.wordsNum = wordsNum;
    }

    public void setRoleCount(int rolesNum) {
        this.rolesNum = rolesNum;
    }

    public void setSavedWordCount(int savedWordsNum) {
        this.savedWordsNum = savedWordsNum;
    }
}
