/*
 * Integer codes that DetailPresenter passes as the mark to the view's applyActionResult, telling
 * it which action succeeded.
 */
package com.renvafen.muxi.detail.detail.data;

public class DetailUtil {
    public static final int REWARD_1 = 1;
    public static final int PRAICE_2 = 2;
    public static final int COLLOCT_3 = 3;
    public static final int COLLOCT_CANCEL_4 = 4;
    public static final int SHARE_5 = 5;
    public static final int FOLLOW_SUCESS_6 = 6;
    public static final int FOLLOW_CANCEL_7 = 7;
}
