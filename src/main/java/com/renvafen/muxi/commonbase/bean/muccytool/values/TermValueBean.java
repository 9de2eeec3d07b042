/*
 * Holds one term entry: a fixed index plus a name, full content, short content and an int
 * first-show flag, each mapped to its own Gson key. Access goes through final getters and setters,
 * and every field except index can be changed after construction; log() is empty.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.values;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.UiBean;

import java.io.Serializable;

/**
 * 条款
 */
public final class TermValueBean extends UiBean  implements Serializable {


    /**
     * Being final, index is set only by the constructor and has a getter but no setter.
     */
    @SerializedName("index")
    private final int index;
    @SerializedName("term_name")
    private String termName;
    @SerializedName("term_content")
    private String termContent;
    @SerializedName("term_simple_content")
    private String termSimpleContent;
    @SerializedName("term_first_show")
    private int termFirstShow;

    public final int getIndex() {
        return index;
    }

    public final String getTermName() {
        return termName;
    }

    public final void setTermName(String termName) {
        this.termName = termName;
    }

    public final String getTermContent() {
        return termContent;
    }

    public final void setTermContent(String termContent) {
        this.termContent = termContent;
    }

    public final String getTermSimpleContent() {
        return termSimpleContent;
    }

    public final void setTermSimpleContent(String termSimpleContent) {
        this.termSimpleContent = termSimpleContent;
    }

    @Override
    public void log() {

    }

    /**
     * Calls super() on UiBean first, then copies all five arguments into the fields without
     * checks, so nulls are stored as given.
     */
    public TermValueBean(int index, String termName, String termContent, String termSimpleContent, int termFirstShow) {
        super();
        this.index = index;
        this.termName = termName;
        this.termContent = termContent;
        this.termSimpleContent = termSimpleContent;
        this.termFirstShow = termFirstShow;
    }

    public final int getTermFirstShow() {
        return termFirstShow;
    }

    public final void setTermFirstShow(int termFirstShow) {
        this.termFirstShow = termFirstShow;
    }
}
