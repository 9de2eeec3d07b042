/*
 * Writes MuxiReader/env.bin on external storage as an int environment type followed by a string
 * suffix. It then runs EnvConfigLoader.loadEnvConfig on a fresh WebConfig and checks the URLs and
 * AppPaths.rootDir the loader leaves behind. Type 1 puts the suffix and a dash in front of each
 * host and moves rootDir to testDir, while type 0 leaves both as configured.
 */
package com.renvafen.muxi.commonbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.renvafen.muxi.commonbase.bean.WebConfig;
import com.renvafen.muxi.commonbase.utils.BinaryBuffer;
import com.renvafen.muxi.commonbase.storage.AppPaths;
import com.renvafen.muxi.commonbase.utils.EnvConfigLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 环境文件 MuxiReader/env.bin 切换接口地址
 */
@RunWith(RobolectricTestRunner.class)
public class EnvConfigLoaderTest {
    /**
     * Captured when the test instance is built, before any loader runs, because loadEnvConfig may
     * reassign the static AppPaths.rootDir.
     */
    private final String rootDir = AppPaths.rootDir;

    @After
    public void restoreRootDir() {
        // Puts the static root directory back, so a switch to the test environment does not leak
        // into later tests.
        AppPaths.rootDir = rootDir;
    }

    /**
     * The record is written as writeInt then writeString, the same order in which the loader reads
     * it.
     */
    private static void writeEnvFile(int envType, String suffix) {
        File dir = new File(Environment.getExternalStorageDirectory(), "MuxiReader");
        dir.mkdirs();
        List<Byte> bytes = new ArrayList<>();
        BinaryBuffer.writeInt(envType, bytes);
        BinaryBuffer.writeString(suffix, bytes);
        assertTrue(BinaryBuffer.writeFile(new File(dir, "env.bin").getPath(), bytes));
    }

    @Test
    public void testEnvironmentPrefixesEveryServiceHost() {
        WebConfig webConfig = new WebConfig(RuntimeEnvironment.getApplication());
        writeEnvFile(1, "test");
        EnvConfigLoader loader = new EnvConfigLoader();
        loader.loadEnvConfig(webConfig);

        assertEquals(1, loader.getEnvType());
        assertEquals("http://test-" + webConfig.community, webConfig.communityUrl);
        assertEquals("http://test-" + webConfig.apiTool, webConfig.aipToolUrl);
        assertEquals("https://test-" + webConfig.shareCommunity, webConfig.shareCommunityUrl);
        // The test environment swaps in the test variant of the file URL.
        assertEquals(webConfig.detailGetFileTest, webConfig.detailGetFile);
        assertEquals(AppPaths.testDir, AppPaths.rootDir);
    }

    @Test
    public void onlineEnvironmentKeepsTheConfiguredServer() {
        WebConfig webConfig = new WebConfig(RuntimeEnvironment.getApplication());
        String communityUrl = webConfig.communityUrl;
        writeEnvFile(0, "test");
        EnvConfigLoader loader = new EnvConfigLoader();
        loader.loadEnvConfig(webConfig);

        assertTrue(loader.isOnline());
        assertEquals(communityUrl, webConfig.communityUrl);
        assertEquals("http://127.0.0.1:18080/community", communityUrl);
        // The online type leaves the root directory where it was before the test.
        assertEquals(rootDir, AppPaths.rootDir);
    }
}
