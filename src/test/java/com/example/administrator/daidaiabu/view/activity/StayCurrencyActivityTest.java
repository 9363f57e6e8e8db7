/*
 * Robolectric tests of the coin screen: the gift list, the exchange-record tab, the rules tab and
 * the coin-record button. Each test logs in with its own phone number and sets up server state
 * through direct `call` requests before the activity is built. It then switches the radio tabs and
 * checks rows, toasts and the intents the screen starts. The `row` helper finds a list row by its
 * visible text. The last test writes 23 orders straight into the server's private `orders` array
 * by reflection, so the record list has more than one page.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.model.result.LoginResultMessage;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** 16. 呆币：礼品列表（无货置灰、呆币不足提示）、兑换记录看详情、呆币规则 */
public class StayCurrencyActivityTest extends AppTestBase {

    @Test
    public void listsGiftsRecordsAndRules() throws Exception {
        LoginResultMessage.LoginResultMessageData user = loginAs("13555016001");
        // The uid/token query string is built once and reused for both server calls, so the
        // sign-in and the exchange both count for this user.
        String auth = "uid=" + user.getId() + "&token=" + user.getToken();
        // The test at the next-but-one method sees 呆币：10 after the same call on a fresh user. The
        // exchange below then spends a 10-coin gift, which is why the header must show 呆币：0.
        call("/i/attend?" + auth + "&type=0");
        // Gift id 1 is the 卡通贴纸 row priced at 呆币：10. The exchange uses up the coins from the
        // sign-in and creates the order that the record tab later lists.
        call("/i/exchange?" + auth + "&id=1&name=lisi&phone=13900001111&address=shanghai");
        StayCurrencyActivity activity = Robolectric.buildActivity(StayCurrencyActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The header is checked only once the gift list has loaded, so the assertion does not run
        // against an empty screen.
        waitFor(() -> shows(screen, "卡通贴纸"));
        assertTrue(shows(screen, "呆呆6001") && shows(screen, "呆币：0"));

        Button soldOut = (Button) row(activity, R.id.staycurrencyexchange_fragment_list, "亲子乐园门票")
                .findViewById(R.id.staycurrency_exchange_adapter_btn);
        assertEquals("无货", soldOut.getText().toString());
        assertFalse(soldOut.isEnabled());
        // `getCreatedFromResId` gives the drawable resource the background was inflated from, so
        // this compares the gray and red button styles by resource id.
        assertEquals(R.drawable.staycurrency_exchange_adapter_btn_background_gray,
                shadowOf(soldOut.getBackground()).getCreatedFromResId());
        View sticker = row(activity, R.id.staycurrencyexchange_fragment_list, "卡通贴纸");
        assertTrue(shows(sticker, "呆币：10") && shows(sticker, "余量："));
        Button exchange = (Button) sticker.findViewById(R.id.staycurrency_exchange_adapter_btn);
        assertEquals("去兑换", exchange.getText().toString());
        assertEquals(R.drawable.staycurrency_exchange_adapter_btn_background_red,
                shadowOf(exchange.getBackground()).getCreatedFromResId());
        // With 0 coins and a 10-coin price, the click must stop at the 呆币不足 toast and start
        // nothing.
        exchange.performClick();
        assertEquals("呆币不足", lastToast());
        // `getNextStartedActivity` removes the intent it returns from Robolectric's queue. Because
        // this one is null, the later checks for ExchangeDetailsActivity and CoinRecordActivity
        // see only their own clicks.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((RadioButton) activity.findViewById(R.id.staycurrency_activity_forrecord)).setChecked(true);
        // 兑换号： appears only in record rows, so seeing it means the record fragment has loaded.
        waitFor(() -> shows(screen, "兑换号："));
        View order = row(activity, R.id.staycurrencyexchangerecord_fragment_list, "卡通贴纸");
        assertTrue(shows(order, "呆币：10"));
        // The order's detail button must open ExchangeDetailsActivity.
        order.findViewById(R.id.staycurrencyexchangeorder_adapter_btn).performClick();
        assertEquals(ExchangeDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ((RadioButton) activity.findViewById(R.id.staycurrency_activity_staycurrencyrules)).setChecked(true);
        waitFor(() -> shows(screen, "每天签到可获得呆币"));
        // Once the rules tab is chosen, no record row may still be visible.
        assertFalse(shows(screen, "兑换号："));

        activity.findViewById(R.id.staycurrency_activity_coin_record).performClick();
        assertEquals(CoinRecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** 断网时打开：礼品列表请求失败也收起加载框 */
    @Test
    public void failedGiftListClosesTheLoadingDialog() throws Exception {
        // A separate user keeps this test's server state apart from the other tests.
        loginAs("13555016004");
        // Going offline before the activity is built makes its first gift-list request fail.
        offline(true);
        Robolectric.buildActivity(StayCurrencyActivity.class).setup();
        // The loading dialog must already be closed after the failed request.
        assertFalse(loading());
    }

    /** 打开时按服务器更新呆币，够了就不提示；兑换记录没有下一页时提示，下拉刷新显示新记录 */
    @Test
    public void refreshesBalanceAndPagesRecords() throws Exception {
        // This user has signed in once and has no orders, so the balance is 10 and the record list
        // starts empty.
        LoginResultMessage.LoginResultMessageData user = loginAs("13555016002");
        String auth = "uid=" + user.getId() + "&token=" + user.getToken();
        call("/i/attend?" + auth + "&type=0");
        StayCurrencyActivity activity = Robolectric.buildActivity(StayCurrencyActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Waiting for both texts ensures the balance came from the server before the click. Ten
        // coins exactly pay for the 10-coin sticker.
        waitFor(() -> shows(screen, "呆币：10") && shows(screen, "卡通贴纸"));
        row(activity, R.id.staycurrencyexchange_fragment_list, "卡通贴纸")
                .findViewById(R.id.staycurrency_exchange_adapter_btn).performClick();
        // Having enough coins means no refusal toast; the click goes on to CashGiftActivity.
        assertNotEquals("呆币不足", lastToast());
        Intent cashGift = shadowOf(activity).getNextStartedActivity();
        assertEquals(CashGiftActivity.class.getName(), cashGift.getComponent().getClassName());
        // The extras are strings: the gift id "1", its name and its price "10".
        assertEquals("1", cashGift.getStringExtra("Id"));
        assertEquals("卡通贴纸", cashGift.getStringExtra("GiftName"));
        assertEquals("10", cashGift.getStringExtra("Coin"));

        ((RadioButton) activity.findViewById(R.id.staycurrency_activity_forrecord)).setChecked(true);
        waitForReplies();
        // The exchange is made only after the empty record page has loaded, so the order exists on
        // the server but not on screen.
        call("/i/exchange?" + auth + "&id=1&name=wangwu&phone=13900002222&address=beijing");
        BGARefreshLayout refresh = (BGARefreshLayout) activity.findViewById(R.id.staycurrencyexchangerecord_fragment_refresh);
        // Loading more asks for the next page. The first page was empty, so this must give the
        // 没有更多了！ toast and must not bring in the new order.
        refresh.beginLoadingMore();
        waitFor(() -> "没有更多了！".equals(lastToast()));
        assertFalse(shows(screen, "兑换号："));
        // A pull-to-refresh reloads from the first page, which does contain the new order.
        refresh.beginRefreshing();
        waitFor(() -> shows(screen, "兑换号："));
    }

    /** 兑换记录多于一页：加载更多后去看详情再回来，从第一页重新列出，每条只列一次 */
    @Test
    public void resumeAfterLoadMoreListsEachOrderOnce() throws Exception {
        LoginResultMessage.LoginResultMessageData user = loginAs("13555016003");
        // `orders` is private on the server object, so it is opened by reflection.
        Field field = server.getClass().getDeclaredField("orders");
        field.setAccessible(true);
        // The array is changed only while holding the server object's lock.
        synchronized (server) {
            JsonArray orders = (JsonArray) field.get(server);
            // 23 orders is one more page than the 20 rows the first page shows, leaving 3 for
            // load-more. `%02d` turns i = 3 into 2024-06-03.
            for (int i = 1; i <= 23; i++) {
                JsonObject order = new JsonObject();
                order.addProperty("id", "16003-" + i);
                order.addProperty("userId", user.getId());
                order.addProperty("createTime", String.format("2024-06-%02d 09:00:00", i));
                JsonObject product = new JsonObject();
                product.addProperty("name", "卡通贴纸");
                JsonArray products = new JsonArray();
                products.add(product);
                // Each order carries a one-item `dBProducts` array, whose product name is what the
                // record row displays.
                order.add("dBProducts", products);
                orders.add(order);
            }
        }
        ActivityController<StayCurrencyActivity> controller = Robolectric.buildActivity(StayCurrencyActivity.class).setup();
        StayCurrencyActivity activity = controller.get();
        ((RadioButton) activity.findViewById(R.id.staycurrency_activity_forrecord)).setChecked(true);
        waitForReplies();
        ListView list = (ListView) activity.findViewById(R.id.staycurrencyexchangerecord_fragment_list);
        // The first page holds 20 of the 23 orders.
        assertEquals(20, list.getCount());
        ((BGARefreshLayout) activity.findViewById(R.id.staycurrencyexchangerecord_fragment_refresh)).beginLoadingMore();
        // Load-more adds the remaining 3, making 23.
        waitFor(() -> list.getCount() == 23);

        list.getChildAt(0).findViewById(R.id.staycurrencyexchangeorder_adapter_btn).performClick();
        // Pausing, stopping, restarting and resuming acts like coming back from the detail screen
        // the click opened.
        controller.pause().stop().restart().start().resume();
        // After resuming, the list must reload page one and show 20 rows. If the reload were added
        // to the loaded rows it would show 43, so 20 proves each order is listed once.
        waitFor(() -> list.getCount() == 20);
    }

    /** 列表里显示这个名字的那一行，先在顶部找，再滚到底找 */
    private static View row(StayCurrencyActivity activity, int listId, String name) {
        // Only rows at the two ends of the list are checked: first the top, then the last
        // position. A matching row in the middle of a long list is not found.
        ListView list = (ListView) activity.findViewById(listId);
        for (int top : new int[]{0, list.getCount() - 1}) {
            // `setSelection` takes effect only at the next layout. The always-true `waitFor` sits
            // between it and the child scan below.
            list.setSelection(top);
            waitFor(() -> true);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), name)) {
                    return list.getChildAt(i);
                }
            }
        }
        // `fail` throws, so the `return null` after it is never reached.
        fail("no row " + name);
        return null;
    }
}
