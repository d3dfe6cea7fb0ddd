/*
 * Deletes a file or a whole directory tree: deleteCacheFileWithName rejects a null or empty path,
 * hands the File to the recursive delete, and then judges success by checking whether the path
 * still exists.
 */
package com.telbelio.app.ahuitu.util.config;

import java.io.File;

/**
 * 缓存文件的删除.
 */
public class FileConfig {

    /**
     * 删除给定路径的文件或目录(含其内容); 空路径不删除任何东西.
     * @return 删除后该路径不再存在时为 true
     */
    public static boolean deleteCacheFileWithName(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        // The results of the individual deletes are ignored; only the existence check after this
        // call decides the return value.
        delete(file);
        return !file.exists();
    }

    /**
     * Works depth-first, deleting children before their parent, because File.delete fails on a
     * directory that is not empty; listFiles returns null for a plain file or an unreadable
     * directory, and that ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
