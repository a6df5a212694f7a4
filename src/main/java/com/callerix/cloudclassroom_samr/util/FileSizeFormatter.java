/*
 * Turns byte counts into short size text and deletes files or whole folder trees.
 */
package com.callerix.cloudclassroom_samr.util;

import java.io.File;
import java.util.Locale;

/**
 * File sizes as text, and removal of a file or a folder with what it holds.
 */
public class FileSizeFormatter {

    public static String format(long bytes) {
        if (bytes < 1024) return bytes + "B";
        // Each unit starts at 1024 of the one below: 1536 bytes gives "1.5KB", and 1023 gives
        // "1023B".
        if (bytes < 1024 * 1024) return String.format(Locale.CHINA, "%.1fKB", bytes / 1024f);
        if (bytes < 1024L * 1024 * 1024) return String.format(Locale.CHINA, "%.1fMB", bytes / 1024f / 1024f);
        return String.format(Locale.CHINA, "%.2fGB", bytes / 1024f / 1024f / 1024f);
    }

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because a folder must be empty before it can be deleted.
                // listFiles returns null for a plain file, which skips this loop.
                deleteFile(child);
            }
        }
        file.delete();
    }
}
