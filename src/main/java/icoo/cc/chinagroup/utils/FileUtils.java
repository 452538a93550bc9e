/*
 * Walks a directory tree recursively to sum sizes or delete it, and turns a byte count into a
 * short size label.
 */
package icoo.cc.chinagroup.utils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class FileUtils {

    /**
     * Bytes of every file under the folder; 0 when it does not exist.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        // listFiles gives null for a plain file or a missing path, so both count as 0 rather than
        // a file's own length.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    /**
     * e.g. 0KB, 12.5KB, 3.2MB.
     */
    public static String getFormatSize(double size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024;
        int i = 0;
        // Divides by 1024 until the value drops below 1024 or TB is reached. For example,
        // 3,355,443 bytes is 3276.8 KB, which becomes 3.2 MB after rounding to two places and
        // dropping trailing zeros.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        if (value == 0) {
            return "0" + units[0];
        }
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[i];
    }

    /**
     * Deletes everything under path, and path itself when deleteThisPath is true.
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are deleted first, because a directory can only be removed once it is
                // empty.
                deleteFolderFile(f.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
