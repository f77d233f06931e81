/*
 * Sums the sizes of files under a directory recursively and formats byte counts in 1024-based
 * units.
 */
package com.telrinia.util;

import java.io.File;
import java.util.Locale;

public class FileUtils {
    /** Total bytes of the files under dir (0 when it is missing). */
    public static long getDirLength(File dir) {
        if (dir == null || !dir.exists()) return 0;
        if (dir.isFile()) return dir.length();
        long length = 0;
        File[] children = dir.listFiles();
        // listFiles returns null on an I/O error, and such a directory adds 0.
        if (children != null) {
            for (File child : children) {
                length += getDirLength(child);
            }
        }
        return length;
    }

    /** Human-readable size, e.g. 0B, 512B, 1.50KB, 3.20MB. */
    public static String size(long bytes) {
        if (bytes < 1024) return bytes + "B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        // For example, 1536 bytes divides once to 1.5 with unit 0, giving "1.50KB". Sizes beyond
        // TB stay in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point regardless of the device locale.
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
