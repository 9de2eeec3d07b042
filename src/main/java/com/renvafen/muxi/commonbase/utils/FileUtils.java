/*
 * Path helpers built on java.io.File. The String overloads convert through toFile, which gives
 * null for empty input, and the File overloads treat null as failure. ensureDirectory depends on
 * createDirectory, and deleteRecursive depends on deleteFile for plain children.
 */
package com.renvafen.muxi.commonbase.utils;

import java.io.File;
import java.io.IOException;

/**
 * 一些文件操作工具
 *
 */
public class FileUtils {
    /**
     * 把字符转换成文件
     *
     * @param pathname
     *            文件路径或文件地址
     * @return 转换后的文件对象, 返回空的条件是传入pathname为null或空字符串
     */
    public static File toFile(String pathname) {
        // Empty is whatever StringUtils.isEmpty reports; per the Javadoc that covers null and "".
        if (StringUtils.isEmpty(pathname)) {
            return null;
        } else {
            return new File(pathname);
        }
    }

    /**
     * 检测文件是否存在
     *
     * @param pathname
     * @return 存在返回true, 否则false
     */
    public static boolean isFileExisting(String pathname) {
        return isExisting(toFile(pathname));
    }
    public static boolean isExisting(File file) {
        return file != null && file.exists();
    }

    /**
     * 保证文件夹存在
     *
     * @param fileName
     * @return 成功true
     */
    public static boolean ensureDirectory(String fileName) {
        return ensureDirectory(toFile(fileName));
    }

    /**
     * 保证文件夹存在
     *
     * @param directory
     * @return 成功true
     */
    public static boolean ensureDirectory(File directory) {
        if (directory == null) {
            return false;
        }
        if (directory.exists()) {
            // If a plain file already sits at this path, the result is false and nothing is
            // replaced.
            return directory.isDirectory();
        } else {
            return createDirectory(directory);
        }
    }

    /**
     * 创建文件的目标
     *
     * @param target
     * @return
     */
    public static boolean createDirectory(File target) {
        // Any existing path returns false, even a directory, which is why ensureDirectory checks
        // existence first.
        if (target.exists())
            return false;
        if (target.mkdir()) {
            return true;
        }

        // 可能是无法创建多级目录
        File _target;
        try {
            // Resolves the path so that a bare relative name such as "a", whose File has no
            // parent, gets a real parent directory.
            _target = target.getCanonicalFile();
        } catch (IOException e) {
            return false;
        }
        File parentDir = _target.getParentFile();
        if (parentDir == null) {
            return false;
        }
        // mkdirs returns false when the parent already exists, so the exists check lets that case
        // go on to create the last level.
        if (!parentDir.mkdirs() && !parentDir.exists()) {
            return false;
        }
        return _target.mkdir();
    }

    /**
     * 递归删除该文件
     *
     * @param fileName
     * @return
     */
    public static boolean deleteRecursive(String fileName) {
        return deleteRecursive(toFile(fileName));
    }

    /**
     * 递归删除该文件
     *
     * @param file
     * @return
     */
    public static boolean deleteRecursive(File file) {
        if (file == null) {
            return false;
        }
        // A missing path counts as already deleted.
        if (!file.exists()) {
            return true;
        }
        // A plain file is neither deleted nor accepted here; plain files go through deleteFile
        // instead.
        if (!file.isDirectory()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            // Stops at the first child that fails, and children deleted before it stay deleted.
            for (File f : children) {
                if (f.isFile()) {
                    if (!deleteFile(f))
                        return false;
                } else if (f.isDirectory()) {
                    if (!deleteRecursive(f))
                        return false;
                }
            }
        } else {
            // listFiles returns null on an I/O error, which aborts before anything is deleted.
            return false;
        }
        // Deleting the directory itself succeeds only once it is empty.
        return file.delete();
    }

    /**
     * 删除文件
     *
     * @param fileName
     * @return
     */
    public static boolean deleteFile(String fileName) {
        return deleteFile(toFile(fileName));
    }

    /**
     * 删除文件
     *
     * @param file
     * @return
     */
    public static boolean deleteFile(File file) {
        // True when the file is missing or was a plain file that got deleted; false for null and
        // for directories.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    /**
     * 取得文件所在的父目录
     *
     * @param str
     * @return
     */
    public static String parentDirectory(String str) {
        if (StringUtils.isEmpty(str)) {
            return str;
        }
        int s = str.lastIndexOf(File.separator);
        // Keeps the trailing separator: "a/b/c.txt" gives "a/b/", a name without a separator gives
        // "", and null or empty input comes back unchanged.
        return s == -1 ? "" : str.substring(0, s + 1);
    }
}
