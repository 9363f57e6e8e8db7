/*
 * Measures and clears the app's internal cache directory and, when one exists, its external cache
 * directory. getTotalCacheSize adds up the file sizes in both trees with the recursive
 * getFolderSize, then turns the byte count into text through getFormatSize. clearAllCache walks
 * the same two roots with deleteDirContents, and the root folders themselves are kept.
 */
package com.example.administrator.daidaiabu.common;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小计算和清理
 */
public class DataCleanManager {

    // 获取缓存大小（内部缓存 + 外部缓存）
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        File externalCacheDir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is not available, so in that case
        // only the internal total is counted.
        if (externalCacheDir != null) {
            cacheSize += getFolderSize(externalCacheDir);
        }
        return getFormatSize(cacheSize);
    }

    // 清除缓存
    public static void clearAllCache(Context context) {
        deleteDirContents(context.getCacheDir());
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            deleteDirContents(externalCacheDir);
        }
    }

    // 删除文件夹里的内容，文件夹本身保留
    private static void deleteDirContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are deleted first because File.delete fails on a directory that is not
                // empty. Its result is ignored, so a file that cannot be deleted is left without
                // notice.
                deleteDirContents(file);
            }
            file.delete();
        }
    }

    // 文件夹大小
    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a plain file or on an I/O error, and that case counts as zero
        // bytes.
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                size += getFolderSize(f);
            } else {
                size += f.length();
            }
        }
        return size;
    }

    // 格式化大小：0.0B、12.5KB、2.0MB、1.0GB
    private static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit is GB. For example, 12800
        // bytes gives 12.5KB, and 5 TB stays as 5120.0GB.
        while (size >= 1024 && unit < units.length - 1) {
            size = size / 1024;
            unit++;
        }
        return new BigDecimal(size).setScale(1, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
