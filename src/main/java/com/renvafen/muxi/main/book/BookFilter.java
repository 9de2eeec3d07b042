/*
 * Holds the search and paging settings for a book list: a keyword, sort type, repeat-reading flag,
 * date range, selected page and page count. Each value is read and written through its own
 * accessor, and the class neither links the fields nor requires any order of calls.
 */
package com.renvafen.muxi.main.book;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BookFilter {
    /**
     * The single shared instance, built through the marker-taking constructor, which accepts null
     * and only delegates to the private one.
     */
    public static final Companion companion = new Companion(null);

    /**
     * 搜索关键字
     */
    private String keyword;

    /**
     * 排序类型
     */
    private String sortType = "3";
    /**
     * 是否重复阅读，默认为1
     */
    private String repeatFlag = "1";
    /**
     * 开始时间，默认为空
     */
    private String startDate = "";
    /**
     * 结束时间，默认为空
     */
    private String endDate = "";

    /**
     * 选中的页码 : 默认为 -1
     */
    private int selectedPage = -1;
    /**
     * 页码个数
     */
    private int pageCount;

    /**
     * A new filter has a null keyword, page count 0 and selected page -1.
     */
    public BookFilter() {
        super();
    }

    public final String getKeyword() {
        return this.keyword;
    }

    /**
     * Accepts null, unlike the string setters below.
     */
    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public final String getSortType() {
        return this.sortType;
    }


    public final void setRepeatFlag(String repeatFlag) {
        // Throws on null so the field keeps a non-null value; an empty string is accepted.
        Intrinsics.checkParameterIsNotNull(repeatFlag, "<set-?>");
        this.repeatFlag = repeatFlag;
    }

    public final String getRepeatFlag() {
        return this.repeatFlag;
    }

    public final void setStartDate(String startDate) {
        Intrinsics.checkParameterIsNotNull(startDate, "<set-?>");
        this.startDate = startDate;
    }

    public final String getStartDate() {
        return this.startDate;
    }

    public final void setEndDate(String endDate) {
        Intrinsics.checkParameterIsNotNull(endDate, "<set-?>");
        this.endDate = endDate;
    }

    public final String getEndDate() {
        return this.endDate;
    }

    /**
     * Any int is stored unchecked against pageCount, so callers must keep it in range.
     */
    public final void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
    }

    public final int getSelectedPage() {
        return this.selectedPage;
    }

    public final void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public final int getPageCount() {
        return this.pageCount;
    }

    public static final class Companion {


        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
