/*
 * Provides recursive directory helpers: one empties a directory tree, and one sums the byte length
 * of every file in it. A formatter turns a byte count into a short string with a binary unit and
 * two decimals.
 */
package app.init;

import java.io.File;
import java.math.BigDecimal;
import java.util.Objects;

public class FileUtils {

    /** 删除文件夹和里面的文件 **/
    public static void deleteDir(File file) {
        // A null, missing or non-directory argument is a no-op.
        if (null == file || !file.exists() || !file.isDirectory()) {
            return;
        }

        // listFiles returns null when the directory cannot be listed, and requireNonNull then
        // throws instead of skipping it.
        for (File lFile : Objects.requireNonNull(file.listFiles())) {
            if (lFile.isDirectory()) {
                deleteDir(lFile);
            }
            // Subdirectories are emptied first so that delete can succeed on them. The directory
            // passed in is emptied but never deleted itself.
            lFile.delete();
        }
    }

    /** 获取目录文件大小 **/
    public static long getDirSize(File fDir) {
        long lSize = 0L;
        try {
            File[] lListFiles = fDir.listFiles();
            // A null listing throws here and is caught below, so the size counted so far is
            // returned, which is 0 for an unreadable top directory.
            for (int i = 0; i < lListFiles.length; i++) {
                if (lListFiles[i].isDirectory()) {
                    lSize += getDirSize(lListFiles[i]);
                } else {
                    lSize += lListFiles[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lSize;
    }

    /**
     * Each step divides by 1024. For example, 1536 gives 1.5 KB and returns "1.50K", while 500
     * stays below 1 KB and returns "500.0B", because the double is concatenated directly.
     */
    public static String formatSize(double lSize) {
        double lDoubleKb = lSize / 1024;
        if (lDoubleKb < 1) {
            return lSize + "B";
        }
        double lDoubleMb = lDoubleKb / 1024;
        if (lDoubleMb < 1) {
            return new BigDecimal(Double.toString(lDoubleKb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double lDoubleGb = lDoubleMb / 1024;
        if (lDoubleGb < 1) {
            return new BigDecimal(Double.toString(lDoubleMb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        double lDoubleTb = lDoubleGb / 1024;
        if (lDoubleTb < 1) {
            return new BigDecimal(Double.toString(lDoubleGb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
        }
        return new BigDecimal(lDoubleTb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
    }
}
