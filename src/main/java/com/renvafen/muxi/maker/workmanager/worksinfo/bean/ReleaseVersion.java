/*
 * Gson-mapped record of one release update: the JSON keys in the annotations fill the fields, and
 * plain getters and setters expose them with no checks or conversion.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 版本更新bean
 */

public class ReleaseVersion {

    @SerializedName("game_node")
    private String gameNode;
    /**
     * Stored as an int, so a response without is_end leaves it 0 rather than null.
     */
    @SerializedName("is_end")
    private int isEnd;
    @SerializedName("project_id")
    private String projectId;
    /**
     * Kept as text; Gson's string adapter also accepts a JSON number here and stores its digits as
     * a string.
     */
    @SerializedName("release_word_sum")
    private String releaseWordSum;
    @SerializedName("update_content")
    private String updateContent;

    public String getGameNode() {
        return gameNode;
    }

    public void setGameNode(String gameNode) {
        this.gameNode = gameNode;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getReleaseWordSum() {
        return releaseWordSum;
    }

    public void setReleaseWordSum(String releaseWordSum) {
        this.releaseWordSum = releaseWordSum;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}
