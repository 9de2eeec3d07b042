/*
 * Reads an environment type and suffix from a binary file on external storage and, for the two
 * non-production types, switches the storage root in AppPaths and rewrites the WebConfig URLs to
 * suffixed hosts. loadEnvConfig drives the work: it reads the file through readEnvFile, validates
 * both values, then mutates the shared WebConfig and AppPaths state. When the file is missing or
 * its values fail validation, nothing is changed.
 */
package com.renvafen.muxi.commonbase.utils;

import android.os.Environment;

import com.renvafen.muxi.commonbase.bean.WebConfig;
import com.renvafen.muxi.commonbase.storage.AppPaths;

/**
 * 说明：读取环境配置文件
 */
public class EnvConfigLoader {
    private String envFilePath = Environment.getExternalStorageDirectory() + "/MuxiReader/env.bin";

    //环境类型 0为线上环境, 1为测试环境, 2为开发环境
    private int envType;
    //环境后缀
    public String envSuffix;

    public void loadEnvConfig(WebConfig webConfig) {
        if (FileUtils.isFileExisting(envFilePath)) {
            try {
                BinaryBuffer buf = new BinaryBuffer(envFilePath);
                readEnvFile(buf);

                // Only types 1 and 2 rewrite anything; type 0 or any other value leaves the
                // defaults in place.
                if (envType != 2 && envType != 1) {
                    return;
                }

                //后缀只能作为域名的一段
                if (envSuffix == null || !envSuffix.matches("[A-Za-z0-9-]+")) {
                    return;
                }

                if (envType == 2) {
                    AppPaths.rootDir = AppPaths.debugDir;
                } else if (envType == 1) {
                    AppPaths.rootDir = AppPaths.testDir;
                    webConfig.defaultRoleImage = webConfig.defaultTestRoleImage;
                    webConfig.detailGetFile = webConfig.detailGetFileTest;
                }

                //开始修改url
                webConfig.aipToolUrl = webConfig.HTTP + envSuffix + "-" + webConfig.apiTool;
                webConfig.apiUserUrl = webConfig.HTTP + envSuffix + "-" + webConfig.apiUser;
                webConfig.communityUrl = webConfig.HTTP + envSuffix + "-" + webConfig.community;
                webConfig.shareCommunityUrl = webConfig.HTTPS + envSuffix + "-" + webConfig.shareCommunity;
                webConfig.engineDetailUrl = webConfig.HTTP + envSuffix + "-" + webConfig.engineDetail;
                webConfig.apiMaterialUrl = webConfig.HTTP + envSuffix + "-" + webConfig.apiMaterial;
                webConfig.h5WorksDetailUrl = webConfig.HTTPS + envSuffix + "-" + webConfig.h5WorksDetail;
                webConfig.inTimepreViewUrl = webConfig.HTTPS + envSuffix + "-" + webConfig.inTimepreView;
                webConfig.mainFristUrl = webConfig.HTTPS + envSuffix + "-" + webConfig.mainFrist;
                webConfig.moreTaskRewardUrl = webConfig.HTTPS + envSuffix + "-" + webConfig.moreTaskReward;
                webConfig.newApiMaterialUrl = webConfig.HTTP + envSuffix + "-" + webConfig.newApiMaterial;
                webConfig.workBackFileUrl = webConfig.HTTPS + envSuffix + "-" + webConfig.workBackFile;
                webConfig.cgReleaseUrl = webConfig.HTTPS + envSuffix + "-" + webConfig.cgRelease;
                webConfig.cgLoginPageUrl = webConfig.HTTPS + envSuffix + "-" + webConfig.cgLoginPage;
                webConfig.minePageTotalWorks = webConfig.HTTPS + envSuffix + "-" + webConfig.totalWorks;
                webConfig.accountSafeUrl = webConfig.HTTP + envSuffix + "-" + webConfig.accountSafe;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取env文件
     * @param buffer
     */
    private void readEnvFile(BinaryBuffer buffer) {
        if (buffer == null) {
            return;
        }

        // Only NumberFormatException is caught here; other read failures reach the catch in
        // loadEnvConfig, which then skips every change.
        try {
            //读取环境类型
            envType = buffer.readInt();
            //读取环境后缀
            envSuffix = buffer.readString();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        buffer.clear();
    }

    public int getEnvType() {
        return envType;
    }

    /**
     * Also true when no file was loaded, since envType starts at the int default of 0.
     */
    public boolean isOnline() {
        return envType == 0;
    }

    public boolean isTestEnv() {
        return envType == 2;
    }
}
