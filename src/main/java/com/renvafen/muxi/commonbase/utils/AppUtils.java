/*
 * Reads the running app's own package data into an AppInfo holder, and tests whether a given
 * package owns the top activity of the first running task. getAppInfo looks up the package by the
 * application context's name and hands the result to buildAppInfo, returning null when the lookup
 * fails. AppInfo stores its values through its setters from the constructor, and reads the channel
 * value from manifest meta-data only when asked.
 */
package com.renvafen.muxi.commonbase.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.List;

public class AppUtils {

    public static AppInfo getAppInfo(Context context) {
        PackageInfo packageInfo = null;
        AppInfo appInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            String packageNameSearch = context.getApplicationContext().getPackageName();
            packageInfo = packageManager.getPackageInfo(packageNameSearch, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            appInfo = buildAppInfo(packageManager, packageInfo);
        }
        return appInfo;
    }

    private static AppInfo buildAppInfo(PackageManager pm, PackageInfo pkgInfo) {
        ApplicationInfo info = pkgInfo.applicationInfo;
        // FLAG_SYSTEM is the bit value 1, so each of the last two arguments is true when that bit
        // is clear; both receive the same value.
        return new AppInfo(info.loadLabel(pm).toString(),
                info.loadIcon(pm),
                pkgInfo.packageName,
                info.sourceDir,
                pkgInfo.versionName,
                pkgInfo.versionCode,
                (info.flags & ApplicationInfo.FLAG_SYSTEM) != 1,
                (info.flags & ApplicationInfo.FLAG_SYSTEM) != 1);
    }

    /**
     * 判断是否应用在前台
     * @param context
     * @param packageName
     * @return false,应用退到后台了
     */
    public static boolean isAppInForeground(Context context, String packageName) {
        boolean result = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task is checked, so the result is true just when its top activity belongs
        // to packageName; an empty list or a missing top activity gives false.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(50);
        //应用程序位于堆栈的顶层
        if (!tasks.isEmpty()) {
            ActivityManager.RunningTaskInfo task = tasks.get(0);
            if (task.topActivity != null && task.topActivity.getPackageName().equals(packageName)) {
                result = true;
            }
        }
        return result;
    }

    public static class AppInfo {
        private String appName;
        private Drawable icon;
        private int versionCode;
        private String versionName;

        public AppInfo(String appName, Drawable icon, String packageName,
                       String sourceDir, String versionName, int versionCode,
                       boolean userApp, boolean userAppFlag) {
            setAppName(appName);
            setIcon(icon);
            setPackageName(packageName);
            setSourceDir(sourceDir);
            setVersionName(versionName);
            setVersionCode(versionCode);
            setUserApp(userApp);
            setUserAppFlag(userAppFlag);
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setUserApp(boolean mUserApp) {
            this.userApp = mUserApp;
        }

        public void setUserAppFlag(boolean userAppFlag) {
            this.userAppFlag = userAppFlag;
        }

        /**
         * buildAppInfo passes the same value for both of these flags.
         */
        private boolean userApp;
        private boolean userAppFlag;
        private String packageName;
        private String sourceDir;

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setSourceDir(String sourceDir) {
            this.sourceDir = sourceDir;
        }

        public String getVersionName() {
            // Strips every "-debug" occurrence on read, e.g. "1.4.0-debug" gives "1.4.0"; the
            // stored field keeps the suffix.
            return versionName.replaceAll("-debug", "");
        }

        /**
         * Uses the passed context rather than any field of this object, reading the TD_CHANNEL_ID
         * meta-data of that context's own package.
         */
        public String getChannelId(Context context) {
            try {
                String channelId = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("TD_CHANNEL_ID");
                return channelId;
            }catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Returned only when the package lookup throws; a missing key instead yields null from
            // getString.
            return "unknown chanel";
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }


    }
}
