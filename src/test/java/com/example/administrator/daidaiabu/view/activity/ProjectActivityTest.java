/*
 * Tests for the project tab. It has a selected list and a column list that share one layout and
 * are switched by two radio buttons; load-more and pull-to-refresh go through BGARefreshLayout.
 * Both lists carry the same view id, so shownList looks for the visible one. Opening the tab sends
 * the same request twice, so settle waits for the xUtils HTTP executor to go idle before the tests
 * count rows. offline and loading from AppTestBase are used to show that a failed load-more stops
 * its spinner.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;
import com.lidroid.xutils.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 5. 项目页：精选与专栏两个列表，来回切换，加载更多 */
public class ProjectActivityTest extends AppTestBase {

    @Test
    public void showsSelectedAndColumnListsAndLoadsMore() {
        MainActivity activity = openProjectTab();
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> shows(screen, "绘本阅读从几岁开始"));
        // The selected list starts with 5 rows; the column list is expected to have 6.
        assertEquals(5, shownList(screen).getAdapter().getCount());
        assertFalse(shows(screen, "夜醒频繁怎么办"));

        ((RadioButton) activity.findViewById(R.id.project_title_radiobtn_right)).setChecked(true);
        waitFor(() -> shows(screen, "夜醒频繁怎么办") && shows(screen, "米粉之后的辅食添加顺序"));
        // Waiting for both duplicate replies first keeps a late reply from changing the adapter
        // after the checks.
        settle();
        assertFalse(shows(screen, "绘本阅读从几岁开始"));
        ListView column = shownList(screen);
        assertEquals(6, column.getAdapter().getCount());
        // 每页 20 条，第二页没有了
        ((BGARefreshLayout) column.getParent()).beginLoadingMore();
        // The column has 6 items, fewer than a page of 20, so page two is empty. A toast reports
        // it and the count stays 6.
        waitFor(() -> "没有更多了！".equals(lastToast()));
        assertEquals(6, column.getAdapter().getCount());

        ((RadioButton) activity.findViewById(R.id.project_title_radiobtn_left)).setChecked(true);
        waitFor(() -> shows(screen, "绘本阅读从几岁开始"));
        assertFalse(shows(screen, "夜醒频繁怎么办"));
    }

    /** 项目页：加载更多后下拉刷新只重载第一页，条目打开攻略，搜索按钮打开搜索页 */
    @Test
    public void refreshAfterLoadMoreReloadsFirstPageAndRowsOpen() {
        MainActivity activity = openProjectTab();
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> shows(screen, "绘本阅读从几岁开始"));
        settle();
        ListView selected = shownList(screen);
        BGARefreshLayout refresh = (BGARefreshLayout) selected.getParent();
        refresh.beginLoadingMore();
        waitFor(() -> "没有更多了！".equals(lastToast()));
        // A refresh after load-more must reload only page 1 and replace the rows rather than
        // append them, so the count is 5 again once the status is IDLE.
        refresh.beginRefreshing();
        waitFor(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
        assertEquals(5, selected.getAdapter().getCount());

        // Position 4 is the last of the 5 rows. Its id 10 appears in the ID extra and in the URL,
        // which is the server base plus "/page/10".
        shadowOf(selected).performItemClick(4);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StrategyDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/page/10", started.getStringExtra("URL"));
        assertEquals("10", started.getStringExtra("ID"));

        activity.findViewById(R.id.project_search).performClick();
        assertEquals(SearchArticleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** 断网时加载更多失败：精选和专栏都收起加载框和转圈，联网后还能再拉 */
    @Test
    public void failedLoadMoreEndsTheSpinnersOfBothLists() throws Exception {
        MainActivity activity = openProjectTab();
        View screen = activity.getWindow().getDecorView();
        int[] tabs = {R.id.project_title_radiobtn_left, R.id.project_title_radiobtn_right};
        String[] titles = {"绘本阅读从几岁开始", "夜醒频繁怎么办"};
        for (int i = 0; i < 2; i++) {
            ((RadioButton) activity.findViewById(tabs[i])).setChecked(true);
            String title = titles[i];
            waitFor(() -> shows(screen, title));
            settle();
            BGARefreshLayout refresh = (BGARefreshLayout) shownList(screen).getParent();
            offline(true);
            refresh.beginLoadingMore();
            // With the network off the load-more fails at once, so the loading indicator is
            // already gone without waiting.
            assertFalse(loading());
            offline(false);
            // Clears earlier toasts so the following wait cannot match the "no more" toast from
            // the previous tab.
            ShadowToast.reset();
            refresh.beginLoadingMore();
            waitFor(() -> "没有更多了！".equals(lastToast()));
        }
    }

    private static MainActivity openProjectTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.rb_main_project)).setChecked(true);
        waitFor(() -> activity.findViewById(R.id.project_title_group) != null);
        return activity;
    }

    /** 等已发出的请求都应答并处理完（页面打开时 findView 与 onResume 各发一次同样的请求） */
    private static void settle() {
        waitFor(() -> {
            try {
                // Reads the private static EXECUTOR of HttpUtils by reflection. Idle means no
                // active task and an empty queue; a reflection failure becomes an AssertionError.
                Field field = HttpUtils.class.getDeclaredField("EXECUTOR");
                field.setAccessible(true);
                ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
                return executor.getActiveCount() == 0 && executor.getQueue().isEmpty();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // An always-true waitFor runs once more after the executor is idle, so whatever waitFor
        // processes on each pass also covers results the finished requests handed back.
        waitFor(() -> true);
    }

    /** 正在显示的那个列表（精选与专栏用同一布局） */
    private static ListView shownList(View view) {
        // Depth-first search that returns the first visible view with the list id, or null if none
        // is shown.
        if (view.getId() == R.id.project_select_fragment_grid && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
