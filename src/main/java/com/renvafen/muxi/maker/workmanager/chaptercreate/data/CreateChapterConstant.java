/*
 * Constants for chapter creation: distinct integer request and result codes for creating or
 * revising a chapter, plus string keys and numeric codes for the kind of chapter being created.
 */
package com.renvafen.muxi.maker.workmanager.chaptercreate.data;

/**
 * 创建章节的一些常数
 */

public class CreateChapterConstant {
    /**
     * 跳转创建章节的请求码
     */
    public static final int CREATE_CHAPTER_REQUEST = 1;
    /**
     * 创建章节返回的结果码
     */
    public static final int CREATE_CHAPTER_RESULT = 2;
    /**
     * 修改章节的请求码
     */
    public static final int REVISE_CHAPTER_REQUEST = 3;
    /**
     * Key names for passing a title and a chapter kind; TYPE_KEY pairs with one of the four
     * TYPE_VALUE codes below, numbered 0 to 3.
     */
    public static final String TITLE_KEY = "title";
    public static final String TYPE_KEY = "type";
    /**
     * 创建第一个章节 value=0
     */
    public static final int TYPE_VALUE_FIRST = 0;
    /**
     * 创建普通章节 value=1
     */
    public static final int TYPE_VALUE_NORMOL = 1;
    /**
     * 创建普通结局 value=2
     */
    public static final int TYPE_VALUE_END = 2;
    /**
     * 创建子章节 value=3
     */
    public static final int TYPE_VALUE_CHILD = 3;
}
