/*
 * Measures and empties cache folders by walking them recursively. Sizes are summed file by file
 * and shown in binary units. Deletion empties each child before deleting it, since a folder must
 * be empty to be deleted.
 */
package com.calrivan.master.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class DataCleanManager {

    /** The size of everything under the folder, e.g. "0B", "512B", "1.5MB". */
    public static String getCacheSize(File dir) {
        double size = getFolderSize(dir);
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit is GB, e.g. 1,572,864 bytes
        // gives 1.5 in MB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Bytes print as a whole number and larger units with one decimal. Locale.US keeps the
        // decimal point a '.'.
        return (unit == 0 ? String.valueOf((long) size) : String.format(Locale.US, "%.1f", size)) + units[unit];
    }

    private static long getFolderSize(File file) {
        File[] files = file.listFiles();
        // listFiles returns null for a plain file or a missing or unreadable folder, so those
        // count their own length, which is 0 if missing.
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    /** Empties the app's internal and external caches and each given folder. */
    public static void cleanApplicationData(Context context, String... paths) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        for (String path : paths) {
            deleteContents(new File(path));
        }
    }

    private static void deleteContents(File dir) {
        // A null folder, such as a missing external cache, is skipped.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            deleteContents(f);
            // Failed deletes are ignored, and whatever can't be deleted stays.
            f.delete();
        }
    }
}
