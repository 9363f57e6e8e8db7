/*
 * Tests for article search. They cover hot words shown as tag views, keywords submitted through
 * the search editor action, the result list and its load-more, the nothing-found message, and
 * cancelling back to the tags. search sets the text and fires IME_ACTION_SEARCH on the EditText,
 * as the keyboard's search key does.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 4. 搜索：热词显示为标签，关键词找到攻略，找不到时提示，空关键词只提示 */
public class SearchArticleActivityTest extends AppTestBase {

    @Test
    public void hotWordsKeywordsAndNothingFound() {
        SearchArticleActivity activity = Robolectric.buildActivity(SearchArticleActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        ViewGroup tags = (ViewGroup) activity.findViewById(R.id.search_article_activity_cancle_flow);
        waitFor(() -> tags.getChildCount() == 6);
        assertTrue(shows(tags, "辅食") && shows(tags, "绘本") && shows(tags, "发烧"));

        // 点热词标签就搜这个词
        tags.getChildAt(3).performClick();
        // Tag 3 holds "绘本". Tapping it fills the editor with that word and runs the search.
        waitFor(() -> shows(screen, "绘本阅读从几岁开始"));
        EditText edit = (EditText) activity.findViewById(R.id.search_article_activity_edit);
        assertEquals("绘本", edit.getText().toString());

        search(edit, "睡眠");
        waitFor(() -> shows(screen, "培养宝宝好睡眠的五个习惯") && shows(screen, "夜醒频繁怎么办"));
        assertFalse(shows(screen, "绘本阅读从几岁开始"));

        search(edit, "恐龙");
        // A keyword with no match shows a message that quotes the keyword and hides the refresh
        // layout that holds the results.
        waitFor(() -> shows(screen, "呆呆酱下次带你找“恐龙”"));
        assertFalse(activity.findViewById(R.id.search_article_activity_refresh).isShown());

        // An empty keyword only shows a toast. The earlier message is still on screen, so no new
        // search replaced it.
        search(edit, "");
        assertEquals("请输入要搜素的关键词！", lastToast());
        assertTrue(shows(screen, "呆呆酱下次带你找“恐龙”"));
    }

    /** 搜索结果：没有下一页时提示且保留已有结果，条目打开攻略，取消回到热词 */
    @Test
    public void loadMoreKeepsResultsRowOpensStrategyAndCancelClears() throws Exception {
        SearchArticleActivity activity = Robolectric.buildActivity(SearchArticleActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        EditText edit = (EditText) activity.findViewById(R.id.search_article_activity_edit);
        search(edit, "出行");
        waitFor(() -> shows(screen, "第一次带宝宝坐飞机"));
        ListView list = (ListView) activity.findViewById(R.id.search_article_activity_listview);
        // "出行" finds 2 articles, less than one page, so any load-more finds nothing new.
        assertEquals(2, list.getAdapter().getCount());

        // 断网时加载更多失败：收起加载框和转圈，联网后再拉还是要这一页
        BGARefreshLayout refresh = (BGARefreshLayout) activity.findViewById(R.id.search_article_activity_refresh);
        offline(true);
        refresh.beginLoadingMore();
        // Offline, the load-more fails at once and leaves no spinner. The retry online asks for
        // the same page again and gets nothing, so the 2 rows remain.
        assertFalse(loading());
        offline(false);
        refresh.beginLoadingMore();
        waitFor(() -> "没有更多了！".equals(lastToast()));
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(shows(screen, "带娃自驾出行清单"));

        // Row 1 is article 8; its URL is the server base plus "/page/8".
        shadowOf(list).performItemClick(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StrategyDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/page/8", started.getStringExtra("URL"));
        assertEquals("8", started.getStringExtra("ID"));

        activity.findViewById(R.id.search_article_activity_cancle).performClick();
        // Cancel empties the editor, hides the results and shows the hot-word tags again.
        assertEquals("", edit.getText().toString());
        assertFalse(activity.findViewById(R.id.search_article_activity_refresh).isShown());
        assertTrue(activity.findViewById(R.id.search_article_activity_cancle_flow).isShown());
    }

    private static void search(EditText edit, String word) {
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
