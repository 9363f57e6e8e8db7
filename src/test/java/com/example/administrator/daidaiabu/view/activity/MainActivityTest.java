/*
 * Opens MainActivity and checks each bottom tab in turn so that only its page is visible, then
 * ends with back-key and other-key handling.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.view.KeyEvent;
import android.widget.RadioButton;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 1. 启动：首页打开，底部四个选项切换页面，第一次返回提示退出 */
public class MainActivityTest extends AppTestBase {

    @Test
    public void opensOnHomeSwitchesTabsAndWarnsOnFirstBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shows(activity.getWindow().getDecorView(), "宝宝第一口辅食怎么选"));
        // tabs and pages are parallel arrays: checking tab i must show page i and hide the other
        // three. Home comes last, so the loop ends where it began.
        int[] tabs = {R.id.rb_main_project, R.id.rb_main_classification, R.id.rb_main_my, R.id.rb_main_homepage};
        int[] pages = {R.id.project_title_group, R.id.classification_recy, R.id.user_name, R.id.homepage_viewpager};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) activity.findViewById(tabs[i])).setChecked(true);
            waitFor(() -> true);
            for (int j = 0; j < pages.length; j++) {
                // A page that is not yet inflated gives null from findViewById and counts as not
                // shown.
                assertEquals("tab " + i + " page " + j, i == j, activity.findViewById(pages[j]) != null
                        && activity.findViewById(pages[j]).isShown());
            }
        }
        // The first back press only warns; the activity must not start finishing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(activity.isFinishing());
        // 音量等别的键不由主页吞掉
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
