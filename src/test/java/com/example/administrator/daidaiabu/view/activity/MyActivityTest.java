/*
 * Robolectric tests of the "My" tab inside MainActivity, run against the test server that
 * AppTestBase helpers such as loginAs and call reach. openMyTab builds the activity, selects the
 * tab and keeps its controller in a field. A test can later pause and resume that same activity,
 * which makes the tab reload after the login or the server data has changed. Collections are
 * created or cancelled directly on the server. The tests then check the header text, the swipe
 * list of collected strategies and the activity that each entry starts.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.model.result.LoginResultMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 11. 我的：未登录和已登录的头部，收藏的攻略（删除、打开），各入口打开页面，购物车不可用 */
public class MyActivityTest extends AppTestBase {

    /**
     * Assigned only by openMyTab. A test must call openMyTab before it uses
     * controller.pause().resume(), otherwise the field is still null.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Checking the radio button swaps in the My fragment. The wait on user_name is needed because
     * findViewById returns null until that fragment's views exist, and later lookups would fail
     * without it.
     */
    private MainActivity openMyTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ((RadioButton) activity.findViewById(R.id.rb_main_my)).setChecked(true);
        waitFor(() -> activity.findViewById(R.id.user_name) != null);
        return activity;
    }

    private static ViewGroup list(Activity activity) {
        return (ViewGroup) activity.findViewById(R.id.mylikeitems_fragment_swipemenulistview);
    }

    /**
     * Clicks the view and returns the class of the activity the click started, or null if nothing
     * was started. getNextStartedActivity consumes the intent, so each consecutive tap sees only
     * its own start.
     */
    private static Class<?> tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : shadowOf(next).getIntentClass();
    }

    /**
     * Reads the user's collected strategies straight from the server (page 1, size 20). This lets
     * a test check deletions without relying on the screen.
     */
    private static String myRaiders(LoginResultMessage.LoginResultMessageData user) throws Exception {
        return call("/strategy/i/myRaiders?userId=" + user.getId() + "&num=1&size=20&token=" + user.getToken());
    }

    /**
     * Returns true only when an entry under the "daidaiabu" tag has exactly this message; a
     * partial match returns false.
     */
    private static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("daidaiabu")) {
            if (msg.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void headerCollectionsAndEntries() throws Exception {
        MainActivity activity = openMyTab();
        // Logged-out state: the name shows the placeholder text and the collection list is GONE
        // rather than empty.
        waitFor(() -> shows(activity.findViewById(R.id.user_name), "未登录")
                && list(activity).getVisibility() == View.GONE);
        assertTrue(shows(activity.findViewById(R.id.user_daibi), "快快一起探索二次元圣殿"));
        assertEquals(LoginActivity.class, tap(activity, R.id.camouflage_headricon));

        // 登录回来：头部显示昵称、呆币，列出收藏（新的在前）
        LoginResultMessage.LoginResultMessageData user = loginAs("13940000001");
        // Collects items 1, 3 and 5 in that order. The list is expected newest first, so row 0 is
        // item 5, which the detail intent's ID extra "5" confirms below.
        for (String id : new String[]{"1", "3", "5"}) {
            call("/strategy/i/collectRaiders?userId=" + user.getId() + "&id=" + id + "&token=" + user.getToken());
        }
        // Pausing and resuming makes the tab re-read the login and refetch collections. Without it
        // the logged-out header would stay.
        controller.pause().resume();
        waitFor(() -> shows(activity.findViewById(R.id.user_name), "呆呆0001")
                && shows(activity.findViewById(R.id.user_daibi), "呆币：0") && list(activity).getChildCount() == 3);
        assertTrue(shows(list(activity).getChildAt(0), "在家就能玩的早教游戏"));
        assertTrue(shows(list(activity).getChildAt(1), "培养宝宝好睡眠的五个习惯"));

        // 点一条打开详情
        list(activity).getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(StrategyDetailsActivity.class, shadowOf(details).getIntentClass());
        assertEquals("5", details.getStringExtra("ID"));

        // 左滑打开前两行，应答回来前都点删除：服务器上和屏幕上都少了这两条
        for (int i = 0; i < 2; i++) {
            ((BGASwipeItemLayout) list(activity).getChildAt(i)).open();
            // Both delete clicks happen before any reply is handled, so index 1 still means the
            // second original row when it is clicked. Afterwards only item 1 must remain, both on
            // screen and on the server.
            list(activity).getChildAt(i).findViewById(R.id.collection_strategry_item_swipe_delete).performClick();
        }
        waitForReplies();
        assertEquals(1, list(activity).getChildCount());
        assertTrue(shows(list(activity).getChildAt(0), "宝宝第一口辅食怎么选"));
        assertFalse(myRaiders(user).contains("在家就能玩的早教游戏"));
        assertFalse(myRaiders(user).contains("培养宝宝好睡眠的五个习惯"));

        // 各入口
        assertEquals(PushMessageActivity.class, tap(activity, R.id.my_activity_message));
        assertEquals(SettingActivity.class, tap(activity, R.id.my_activity_setting));
        assertEquals(CalendarSignInActivity.class, tap(activity, R.id.sign_frame));
        assertEquals(StayCurrencyActivity.class, tap(activity, R.id.coin_frame));
        assertEquals(InvitationFriendsActivity.class, tap(activity, R.id.yaoqing_frame));
        // Once logged in, the avatar opens the profile page, whereas before login it opened
        // LoginActivity.
        assertEquals(MyInformationActivity.class, tap(activity, R.id.camouflage_headricon));
        // 购物车：淘宝交易不可用，只记日志，页面不变、不提示
        assertNull(tap(activity, R.id.shopping_cart_frame));
        assertNull(lastToast());
        assertTrue(shows(activity.findViewById(R.id.user_name), "呆呆0001"));
    }

    @Test
    public void likedItemsTabEmptiesListFailedDeleteKeepsRowAndExpiredLoginHidesList() throws Exception {
        // The collection is made before the tab opens, so the very first load already has one row.
        LoginResultMessage.LoginResultMessageData user = loginAs("13940000002");
        call("/strategy/i/collectRaiders?userId=" + user.getId() + "&id=1&token=" + user.getToken());
        MainActivity activity = openMyTab();
        waitFor(() -> list(activity).getChildCount() == 1);

        // 喜欢的宝贝：列表清空，离开再回来也不填上攻略；切回呆呆攻略：重新取回
        ((RadioButton) activity.findViewById(R.id.rb_my_likeitems)).setChecked(true);
        // Switching to the liked-items tab empties the list at once. The pause/resume and
        // waitForReplies that follow check that the resume reload does not refill it with
        // strategies.
        assertEquals(0, list(activity).getChildCount());
        controller.pause().resume();
        waitForReplies();
        assertEquals(0, list(activity).getChildCount());
        ((RadioButton) activity.findViewById(R.id.rb_my_daidaistrategy)).setChecked(true);
        waitFor(() -> list(activity).getChildCount() == 1);

        // 别处已取消收藏：服务器拒绝，这一行留着
        call("/strategy/i/cancleCollectRaiders?userId=" + user.getId() + "&id=1&token=" + user.getToken());
        ((BGASwipeItemLayout) list(activity).getChildAt(0)).open();
        // The item was already cancelled on the server, so this delete is refused. The row must
        // stay, and the failure appears only in the log.
        list(activity).getChildAt(0).findViewById(R.id.collection_strategry_item_swipe_delete).performClick();
        waitFor(() -> logged("取消收藏失败！"));
        assertEquals(1, list(activity).getChildCount());

        // 在别处登录后旧 token 失效：回到本页时列表隐藏
        call("/sendVerCode?tel=13940000002");
        // A fresh login with a new verification code replaces the token, leaving the one the app
        // holds stale. On resume the list must then be hidden.
        call("/login?id=13940000002&type=1&name=&password=" + server.lastVerCode("13940000002"));
        controller.pause().resume();
        waitFor(() -> list(activity).getVisibility() == View.GONE);
    }
}
