/*
 * Holds shared keys and the privacy and service page addresses, which are built from the
 * muxi_server string resource.
 */
package com.renvafen.muxi.commonbase.protocol;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.R;

public class AppConstants {
    public static String LOCALE_KEY = "locale";
    /**
     * Built when the class first loads, so BaseApplication.getContext() must already return a
     * context by then.
     */
    public static String PRIVACY_URL = portal() + "/#/Privacy";
    public static String SERVICE_URL = portal() + "/#/Service";
    public static String SOURCE_KEY = "source";
    public static String KEY_COMPANY = "company";

    /** 协议网页的主机取自设置 muxi_server */
    private static String portal() {
        return "http://" + BaseApplication.getContext().getString(R.string.muxi_server) + "/portal";
    }
}
