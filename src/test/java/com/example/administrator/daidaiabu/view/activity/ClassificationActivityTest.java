/*
 * Opens the classification tab of MainActivity against the server and follows its links. In both
 * tests, a tap must start ArticleColumnListActivity with the right title, and that activity is
 * then built from the captured intent. The first test opens a category and then a row, which leads
 * to StrategyDetailsActivity. The second opens a column, tries to load a second page, and leaves
 * with the back button.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 6. 分类页：专栏与分类显示，分类打开它的攻略列表，列表条目打开攻略详情 */
public class ClassificationActivityTest extends AppTestBase {

    @Test
    public void categoryOpensItsStrategyListAndRowOpensDetails() throws Exception {
        MainActivity main = openClassificationTab();
        ViewGroup categories = (ViewGroup) main.findViewById(R.id.classification_recy);
        // The tab counts as ready once 5 category cells and 3 column cells are laid out.
        waitFor(() -> categories.getChildCount() == 5
                && ((ViewGroup) main.findViewById(R.id.classification_daidaicolumn_recy)).getChildCount() == 3);
        assertTrue(shows(categories, "0-1岁") && shows(categories, "营养") && shows(categories, "安全"));
        // 首次的两次应答只留一份格子间距
        waitForReplies();
        // After all replies plus one second of looper time, the first cell must sit exactly one
        // space_size_5 below the list's top padding. Spacing applied twice would push it lower.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(categories.getPaddingTop() + main.getResources().getDimensionPixelSize(R.dimen.space_size_5),
                categories.getChildAt(0).getTop());

        // Taps the fifth category, whose list is titled 安全.
        categories.getChildAt(4).performClick();
        ArticleColumnListActivity list = openList(main, "安全");
        waitFor(() -> shows(list.getWindow().getDecorView(), "宝宝发烧的家庭护理")
                && shows(list.getWindow().getDecorView(), "带娃自驾出行清单"));
        assertTrue(shows(list.findViewById(R.id.article_column_list_activity_title), "安全"));

        // Clicks the second row. Its intent must carry the server's /page/9 URL and the id 9 as a
        // string.
        shadowOf((ListView) list.findViewById(R.id.article_column_list_activity_list)).performItemClick(1);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(StrategyDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/page/9", started.getStringExtra("URL"));
        assertEquals("9", started.getStringExtra("ID"));
    }

    /** 专栏图标打开该专栏的列表；列表没有下一页时提示并保留，返回关闭列表 */
    @Test
    public void columnOpensItsListWhichKeepsRowsWhenNoMorePagesAndGoesBack() {
        MainActivity main = openClassificationTab();
        ViewGroup columns = (ViewGroup) main.findViewById(R.id.classification_daidaicolumn_recy);
        waitFor(() -> columns.getChildCount() == 3);
        columns.getChildAt(1).performClick();
        ArticleColumnListActivity list = openList(main, "亲子游戏");
        waitFor(() -> shows(list.getWindow().getDecorView(), "在家就能玩的早教游戏"));

        ((BGARefreshLayout) list.findViewById(R.id.article_column_list_activity_refresh)).beginLoadingMore();
        // The list has only one row, so loading more finds nothing: the toast shows and the
        // adapter keeps that single row.
        waitFor(() -> "没有更多了！".equals(lastToast()));
        assertEquals(1, ((ListView) list.findViewById(R.id.article_column_list_activity_list)).getAdapter().getCount());

        list.findViewById(R.id.article_column_list_activity_back).performClick();
        assertTrue(list.isFinishing());
    }

    /**
     * Checking the radio button switches tabs. The category list may not exist right away, so it
     * is waited for.
     */
    private static MainActivity openClassificationTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_main_classification)).setChecked(true);
        waitFor(() -> main.findViewById(R.id.classification_recy) != null);
        return main;
    }

    /** 取出分类页启动的列表页意图，检查标题并把列表页开起来 */
    private static ArticleColumnListActivity openList(MainActivity main, String title) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity can be read only once.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleColumnListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        return Robolectric.buildActivity(ArticleColumnListActivity.class, intent).setup().get();
    }
}
