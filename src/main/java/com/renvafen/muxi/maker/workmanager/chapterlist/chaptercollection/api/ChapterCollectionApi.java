/*
 * Builds the three recycle-bin GET requests, each sending token and project id through the
 * inherited get call and, for restore and recycle, the chapter's structure name. Each method
 * catches any exception, prints its stack trace and returns null, so callers get null on failure
 * instead of an exception.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.chaptercollection.api;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.request.NetworkRequester;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;

import java.util.HashMap;

/**
 * 结构回收模块网络请求
 */
public class ChapterCollectionApi extends NetworkRequester {

    /**
     * 请求 回收标记的模块章节
     */

    public DResult fetchChapterList(String url, String projectId, String token) {
        DResult result = null;
        try {
            HashMap<String, String> pairs = new HashMap<>();
            pairs.put("project_id", projectId);
            pairs.put("token", token);
            // The URL comes from the caller; the other two requests build theirs from the
            // application's web config.
            result = get(url, pairs);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    public DResult requestRestoreChapter(String token, String structure_name, String projectId) {
        DResult dResult = null;
        try {
            HashMap<String, String> k = new HashMap<>();
            k.put("token", token);
            k.put("structure_name", structure_name);
            k.put("project_id", projectId);
            // Base aipToolUrl plus the restore path, read from the shared web config on every
            // call.
            dResult = get(BaseApplication.getInstance().getWebConfig().aipToolUrl + BaseApplication.getInstance().getWebConfig().restoreChapter, k);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return dResult;
    }

    /**
     * 章节回收请求
     *
     * @param token          userInfo的token
     * @param structure_name 章节的文件位置
     * @param projectId      项目的id
     */
    public DResult requestRecycleChapter(String token, String structure_name, String projectId) {
        DResult dResult = null;
        try {
            HashMap<String, String> k = new HashMap<>();
            k.put("token", token);
            k.put("structure_name", structure_name);
            k.put("project_id", projectId);
            // Same parameters as restore, differing only in the configured path.
            dResult = get(BaseApplication.getInstance().getWebConfig().aipToolUrl + BaseApplication.getInstance().getWebConfig().recycleChapter, k);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return dResult;
    }

}
