/*
 * Holds the project storage root under the app root directory and the names of the binary files
 * kept inside a project, shared through one lazily created instance. Callers get that instance
 * from NewInstance, then may call createQcFile to make the root directory before using those file
 * names.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.constant;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.storage.AppPaths;
import com.renvafen.muxi.commonbase.utils.FileUtils;

public class QcBaseFilePath {

    private static final String TAG = "QcBaseFilePath";

    /**
     * The single shared instance; it stays null until the first NewInstance call.
     */
    private static QcBaseFilePath qcBaseFilePath;

    /**
     * 工程数据版本
     */
    public static final int DATA_VER = 10;

    /**
     * 工程的根目录
     */
    public String QINGCHENG_BASE_PATH = AppPaths.rootDir + "project/";

    /**
     * 作品信息文件
     */
    public String QINGCHENG_WORKS_INFO_FILE = "workinfo.bin";
    /**
     * 角色列表信息文件
     */
    public String QINGCHENG_ROLES_INFO_FILE = "rolelist.bin";
    /**
     * 章节信息文件
     */
    public String QINGCHENG_CHAPTER_LIST_INFO_FILE = "chapterinfo.bin";
    /**
     * 章节文件扩展名
     */
    public String QINGCHENG__FILE_EX = "chapter_.bin";

    /**
     * 各类资源的映射文件
     */
    public String QINGCHENG_FILE_MAP = "filemap.bin";

    /**
     * 变量内容
     */
    public String QINGCHENG_VALUE_FILE = "values.bin";


    /**
     * 版权所有
     */
    public static final String COPY_RIGHT = "ExampleSoft-Android";


    /**
     * Double-checked creation: the second null test inside the lock stops two threads that both
     * saw null from each building an instance.
     */
    public static QcBaseFilePath NewInstance() {
        if (qcBaseFilePath == null) {
            synchronized (QcBaseFilePath.class) {
                if (qcBaseFilePath == null) {
                    qcBaseFilePath = new QcBaseFilePath();
                }
            }
        }
        return qcBaseFilePath;
    }

    /**
     * The base path is built from AppPaths.rootDir once, when the instance is created, so later
     * changes to rootDir do not reach it.
     */
    private QcBaseFilePath() {
        QINGCHENG_BASE_PATH = AppPaths.rootDir + "project/";
        QINGCHENG_WORKS_INFO_FILE = "workinfo.bin";
        QINGCHENG_ROLES_INFO_FILE = "rolelist.bin";
        QINGCHENG_CHAPTER_LIST_INFO_FILE = "chapterinfo.bin";
        QINGCHENG__FILE_EX = "chapter_.bin";
        QINGCHENG_FILE_MAP = "filemap.bin";

    }



    /**
     * 生成文件目录
     */
    public boolean createQcFile() {

        // Stays false if ensureDirectory throws, so callers get false instead of an exception.
        boolean result = false;

        try {
            result = FileUtils.ensureDirectory(QINGCHENG_BASE_PATH);
            if (result) {
                LogUtils.debug(TAG, QINGCHENG_BASE_PATH + " is exist");
            } else {
                LogUtils.debug(TAG, QINGCHENG_BASE_PATH + " is not exist");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.debug(TAG, QINGCHENG_BASE_PATH + " make failed");
        }

        return result;
    }
}
