/*
 * Static helpers that sum the sizes of files under a folder, format that sum for display, and
 * delete a folder's contents depth first. All three methods recurse into subfolders.
 */
package com.welnevex.flower.util;

import java.io.File;
import java.util.Locale;

/**
 * Measures and empties the cache folder.
 */
public class DataCleanManager {

    /**
     * Bytes of every file under the folder; 0 when it does not exist.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        // listFiles returns null for a plain file, a missing path or an unreadable folder. This
        // branch therefore also sizes a single file.
        File[] files = file.listFiles();
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * Deletes everything under filePath, and the folder itself when deleteThisPath.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                // Each child is deleted together with its own folder, because File.delete cannot
                // remove a directory that is not empty.
                deleteFolderFile(f.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    /**
     * The folder's size with one decimal: "0.0KB", "12.5KB", "1.2MB", "1.0GB".
     */
    public static String getCacheSize(File file) {
        // For example, 1,572,864 bytes is 1536.0 KB, which passes 1024 and becomes "1.5MB".
        double size = getFolderSize(file) / 1024.0;
        String unit = "KB";
        if (size >= 1024) {
            size /= 1024;
            unit = "MB";
        }
        if (size >= 1024) {
            size /= 1024;
            unit = "GB";
        }
        return String.format(Locale.US, "%.1f%s", size, unit);
    }
}
