/* Stand-in for the BR class that the data-binding compiler generates for the main part (ids of the @Bindable
 * properties, in name order); no build step here runs that compiler. Holds the ids that the beans notify, with
 * the values that the binding classes in com.renvafen.muxi.main.binding check (SelfInfoBinding, MessageItemBinding). */
package com.renvafen.muxi.main;

/**
 * Lacks the generated _all field (0).
 */
public class BR {
    public static final int birthDay = 3;
    public static final int content = 4;
    public static final int createTime = 5;
    public static final int headUrl = 6;
    public static final int male = 7;
    public static final int nickName = 10;
    public static final int status = 12;
    public static final int title = 13;
    public static final int type = 14;
}
