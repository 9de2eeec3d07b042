package com.renvafen.muxi.commonbase.protocol;

public class AppConstants {
    public static String LOCALE_KEY = "locale";
    public static String PRIVACY_URL = "https://portal.example/#/Privacy";
    public static String SERVICE_URL = "https://portal.example/#/Service";
    public static String SOURCE_KEY = "source";
    public static String KEY_COMPANY = "company";
}
