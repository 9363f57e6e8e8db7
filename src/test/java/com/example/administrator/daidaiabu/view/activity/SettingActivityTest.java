/*
 * Tests for the settings screen: the version label, the cache size and clearing it through a
 * confirm dialog, the up-to-date toast, and five rows that each open their own page. The cache is
 * seeded by writing files into the app's cache directory before the activity is built, because the
 * size label is asserted right after setup.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 22. 设置：显示版本，清除缓存，最新版本提示，打开吐槽、投稿、加入、关于、呆呆酱页面 */
public class SettingActivityTest extends AppTestBase {

    @Test
    public void showsVersionClearsCacheAndOpensPages() throws Exception {
        // 2048 bytes is expected to display as "2.0KB"; after clearing, the label reads "0.0B".
        Files.write(new File(context().getCacheDir(), "img.cache").toPath(), new byte[2048]);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.setting_cachesize);
        assertEquals("v1.0", ((TextView) activity.findViewById(R.id.setting_versioncode)).getText().toString());
        assertEquals("2.0KB", size.getText().toString());

        activity.findViewById(R.id.setting_cleancache).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "确定要清除缓存吗？"));
        // Confirming clears the cache, updates the label, shows the done toast and closes the
        // dialog.
        dialog.findViewById(R.id.btn_operator_ok).performClick();
        assertEquals("0.0B", size.getText().toString());
        assertEquals("清理完成！", lastToast());
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.setting_current_version).performClick();
        assertEquals("已是最新版本！", lastToast());

        // items and pages are parallel arrays: the i-th row must start the i-th activity class.
        int[] items = {R.id.setting_teasing, R.id.setting_contribute, R.id.setting_add_ddup, R.id.setting_about_ddup,
                R.id.setting_daidaijiang};
        Class<?>[] pages = {TeasingActivity.class, ContributeActivity.class, AddDDUPActivity.class,
                AboutDDUPActivity.class, DaiDaiJiangActivity.class};
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            assertEquals(pages[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** 缓存已空只提示不弹框；取消则缓存留着 */
    @Test
    public void emptyCacheSaysSoAndCancelKeepsCache() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With an empty cache the click only shows a toast and no dialog, so getLatestDialog
        // returns null.
        activity.findViewById(R.id.setting_cleancache).performClick();
        assertEquals("空空如也！", lastToast());
        assertNull(ShadowDialog.getLatestDialog());

        File file = new File(context().getCacheDir(), "img.cache");
        Files.write(file.toPath(), new byte[10]);
        activity.findViewById(R.id.setting_cleancache).performClick();
        // Cancelling closes the dialog and leaves the 10-byte file in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_operator_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(file.exists());
    }
}
