/*
 * Carries the client platform fields (platform name, channel, package name and version code) sent
 * under fixed JSON keys. The four-argument constructor takes explicit values and rejects nulls.
 * The mask constructor and the no-argument constructor fill any missing field from the running
 * application's info, so the no-argument form needs BaseApplication to be set up before it is
 * called. Every field is final, so an instance never changes after it is built.
 */
package com.renvafen.muxi.login.model;

import com.google.gson.annotations.SerializedName;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.utils.AppUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PlatformParams {
    @SerializedName(value = "plat")
    private final String plat;

    @SerializedName(value = "channel")
    private final String channel;

    @SerializedName(value = "pack_name")
    private final String packName;

    @SerializedName(value = "ver_code")
    private final String verCode;

    public PlatformParams(String plat, String channel, String packName, String verCode) {
        // Each check throws as soon as a null argument arrives, naming the parameter, so no field
        // can be stored as null.
        Intrinsics.checkParameterIsNotNull(plat, "plat");
        Intrinsics.checkParameterIsNotNull(channel, "channel");
        Intrinsics.checkParameterIsNotNull(packName, "packName");
        Intrinsics.checkParameterIsNotNull(verCode, "verCode");
        this.plat = plat;
        this.channel = channel;
        this.packName = packName;
        this.verCode = verCode;
    }

    // each bit set in mask replaces the matching argument with its default value
    public PlatformParams(String plat, String channel, String packName, String verCode, int mask, DefaultConstructorMarker marker) {
        // For example, mask 15 (1|2|4|8) replaces all four arguments, while mask 1 replaces only
        // plat with "Android" and keeps the other three arguments as passed.
        this((mask & 1) != 0 ? "Android" : plat,
                (mask & 2) != 0 ? defaultChannel() : channel,
                (mask & 4) != 0 ? defaultPackName() : packName,
                (mask & 8) != 0 ? defaultVerCode() : verCode);
    }

    public PlatformParams() {
        // The null arguments are never read, because mask 15 sets every bit and so every value
        // comes from a default.
        this(null, null, null, null, 15, null);
    }

    /**
     * Reads the channel id through the main application's context; the check fails fast if no main
     * application is registered or the lookup returns null.
     */
    private static String defaultChannel() {
        AppUtils.AppInfo appInfo = BaseApplication.getAppInfo();
        BaseApplication application = BaseApplication.getMainApplication();
        Intrinsics.checkExpressionValueIsNotNull(application, "BaseApplication.getMainApplication()");
        String channel = appInfo.getChannelId(application.getApplicationContext());
        Intrinsics.checkExpressionValueIsNotNull(channel, "BaseApplication.getAppIn\u2026ion().applicationContext)");
        return channel;
    }

    private static String defaultPackName() {
        AppUtils.AppInfo appInfo = BaseApplication.getAppInfo();
        Intrinsics.checkExpressionValueIsNotNull(appInfo, "BaseApplication.getAppInfo()");
        String packName = appInfo.getPackageName();
        Intrinsics.checkExpressionValueIsNotNull(packName, "BaseApplication.getAppInfo().packageName");
        return packName;
    }

    /**
     * Converts the numeric version code to its decimal text, so a version code of 42 is sent as
     * "42".
     */
    private static String defaultVerCode() {
        AppUtils.AppInfo appInfo = BaseApplication.getAppInfo();
        Intrinsics.checkExpressionValueIsNotNull(appInfo, "BaseApplication.getAppInfo()");
        return String.valueOf(appInfo.getVersionCode());
    }
}
