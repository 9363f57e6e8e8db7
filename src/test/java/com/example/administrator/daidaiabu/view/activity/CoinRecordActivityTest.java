/*
 * Puts coin records for a new user straight into the server's private records list and opens
 * CoinRecordActivity, checking paging of 20 with the newest first. open adds n dated records plus
 * one sign-in, making n + 1 records in all. The tests then load more, reach the end, and refresh.
 * The third test also makes requests fail, first by going offline and then by using an expired
 * token.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.model.result.LoginResultMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 19. 呆币记录：最新的在前，每页 20 条，上拉加载更多 */
public class CoinRecordActivityTest extends AppTestBase {

    @Test
    public void listsNewestFirstAndLoadsMore() throws Exception {
        CoinRecordActivity activity = open("13555019001", 25, false);
        ListView list = (ListView) activity.findViewById(R.id.coinrecord_activity_list);
        // 25 seeded records plus today's sign-in make 26, and the first page holds 20 of them.
        waitFor(() -> list.getCount() == 20);
        View newest = list.getChildAt(0);
        // The newest row is today's sign-in, worth +10.
        assertTrue(shows(newest, "签到") && shows(newest, "+10") && shows(newest, LocalDate.now().toString()));

        ((BGARefreshLayout) activity.findViewById(R.id.coinrecord_activity_refresh)).beginLoadingMore();
        // The second page brings the remaining 6 records.
        waitFor(() -> list.getCount() == 26);
        // Scrolling to the last position gets its row laid out so it can be checked. 任务1 has an
        // odd index, so it shows -3, and its day and seconds come out as 1 from the format in
        // open.
        list.setSelection(25);
        waitFor(() -> shows(list, "任务1"));
        View oldest = list.getChildAt(list.getChildCount() - 1);
        assertTrue(shows(oldest, "任务1") && shows(oldest, "-3") && shows(oldest, "2024-05-01") && shows(oldest, "08:30:01"));
    }

    /** 没有更多时提示且列表不变，下拉刷新回到第一页 */
    @Test
    public void saysNoMoreAtTheEndAndRefreshGoesBackToTheFirstPage() throws Exception {
        // 20 seeded records plus the sign-in make 21. The second page holds one row, and a third
        // request finds nothing.
        CoinRecordActivity activity = open("13555019002", 20, false);
        ListView list = (ListView) activity.findViewById(R.id.coinrecord_activity_list);
        BGARefreshLayout refresh = (BGARefreshLayout) activity.findViewById(R.id.coinrecord_activity_refresh);
        waitFor(() -> list.getCount() == 20);
        refresh.beginLoadingMore();
        waitFor(() -> list.getCount() == 21);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        refresh.beginLoadingMore();
        waitFor(() -> "没有更多了！".equals(lastToast()));
        assertEquals(21, list.getCount());
        // Refreshing replaces the list with page one again, which is 20 rows.
        refresh.beginRefreshing();
        waitFor(() -> list.getCount() == 20);
    }

    /** 断网时打开：失败收起加载框，上拉加载第一页；加载更多失败收起转圈，那页下次再要；登录失效同样收起 */
    @Test
    public void failedRequestsEndTheSpinnersAndAskForTheSamePageAgain() throws Exception {
        // Opened offline, so the first request fails and the loading dialog must already be gone.
        CoinRecordActivity activity = open("13555019003", 25, true);
        ListView list = (ListView) activity.findViewById(R.id.coinrecord_activity_list);
        BGARefreshLayout refresh = (BGARefreshLayout) activity.findViewById(R.id.coinrecord_activity_refresh);
        assertFalse(loading());
        offline(false);
        // Back online, load-more asks for the first page, because none arrived before: 20 rows.
        refresh.beginLoadingMore();
        waitFor(() -> list.getCount() == 20);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        offline(true);
        // An offline load-more for page two must end both the loading dialog and the spinner at
        // once. After reconnecting, the same page is asked for again, which brings the total to
        // 26.
        refresh.beginLoadingMore();
        assertFalse(loading() || refresh.isLoadingMore());
        offline(false);
        refresh.beginLoadingMore();
        waitFor(() -> list.getCount() == 26);

        // The server does not accept this token. The refresh must still return to IDLE with no
        // loading dialog left up.
        SpUtils.getInstance(activity).putToken("expired");
        refresh.beginRefreshing();
        assertFalse(loading());
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, refresh.getCurrentRefreshStatus());
    }

    /** 给新用户放 n 条旧的呆币记录（任务1 最旧，单数扣 3、双数得 5），再签到一次，然后（断网时）打开页面 */
    private static CoinRecordActivity open(String tel, int n, boolean offline) throws Exception {
        LoginResultMessage.LoginResultMessageData user = loginAs(tel);
        // Records are added straight into the server's private records array by reflection, under
        // the server object's lock.
        Field field = server.getClass().getDeclaredField("records");
        field.setAccessible(true);
        synchronized (server) {
            JsonArray records = (JsonArray) field.get(server);
            for (int i = 1; i <= n; i++) {
                JsonObject record = new JsonObject();
                record.addProperty("userId", user.getId());
                // Record i is dated on day i with i seconds, so 任务1 is the oldest seeded record. n
                // must stay at most 31, or the day would not exist.
                record.addProperty("createTime", String.format("2024-05-%02d 08:30:%02d", i, i));
                record.addProperty("description", "任务" + i);
                record.addProperty("changes", i % 2 == 1 ? -3 : 5);
                records.add(record);
            }
        }
        // The sign-in carries today's time, so it is expected to come before every seeded record.
        call("/i/attend?uid=" + user.getId() + "&type=0&token=" + user.getToken());
        // Going offline only after seeding and sign-in lets those requests reach the server.
        offline(offline);
        return Robolectric.buildActivity(CoinRecordActivity.class).setup().get();
    }
}
