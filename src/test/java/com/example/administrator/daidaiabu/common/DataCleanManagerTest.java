/*
 * Fills the app's cache directory with files of chosen sizes and checks the text getTotalCacheSize
 * gives after each change. It starts from a cache emptied by clearAllCache.
 */
package com.example.administrator.daidaiabu.common;

import com.example.administrator.daidaiabu.AppTestBase;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

/** 缓存大小的显示：满1024进一级单位，保留一位小数，子文件夹也算 */
public class DataCleanManagerTest extends AppTestBase {

    @Test
    public void formatsCacheSizeByUnit() throws Exception {
        DataCleanManager.clearAllCache(context());
        assertEquals("0.0B", DataCleanManager.getTotalCacheSize(context()));
        File cache = context().getCacheDir();
        write(new File(cache, "a"), 1023);
        // 1023 bytes is still below 1024, so the size is shown in bytes.
        assertEquals("1023.0B", DataCleanManager.getTotalCacheSize(context()));
        File sub = new File(cache, "sub");
        sub.mkdirs();
        write(new File(sub, "b"), 1);
        // 1023 bytes plus 1 byte in sub makes 1024, exactly 1 KB, which shows that files in
        // subfolders are counted.
        assertEquals("1.0KB", DataCleanManager.getTotalCacheSize(context()));
        // Rewriting a replaces its contents: 1535 + 1 = 1536 bytes, which is 1.5KB.
        write(new File(cache, "a"), 1535);
        assertEquals("1.5KB", DataCleanManager.getTotalCacheSize(context()));
        // 1572863 + 1 = 1572864 bytes, which is 1536 KB, or 1.5MB.
        write(new File(cache, "a"), 3 * 512 * 1024 - 1);
        assertEquals("1.5MB", DataCleanManager.getTotalCacheSize(context()));
    }

    /**
     * FileOutputStream truncates the file first, so afterwards it holds exactly size bytes, all
     * zero.
     */
    private static void write(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }
}
