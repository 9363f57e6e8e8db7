/*
 * Robolectric tests of the strategy details bottom bar: the counts, collect, like, share and
 * opening the comments. `open` builds the activity with the URL and ID extras for one strategy.
 * `details` reads that strategy from the server as a given user, and the tests compare the screen
 * against that snapshot before and after each tap. `icon` and `thumbIcon` read back the resource
 * id each icon drawable was created from. Share results are read through `ShareAction`'s last
 * recorded share after tapping an item in the latest alert dialog.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.GsonUtils;
import com.example.administrator.daidaiabu.model.result.LoginResultMessage;
import com.example.administrator.daidaiabu.model.result.StrategyDetailsBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 7. 攻略详情：显示数量，收藏/点赞及取消，未登录去登录，分享，打开评论 */
public class StrategyDetailsActivityTest extends AppTestBase {

    @Test
    public void collectsLikesSharesAndOpensComments() throws Exception {
        LoginResultMessage.LoginResultMessageData user = loginAs("13900020001");
        // The snapshot is taken as this user before the screen opens, so its counts are the
        // baseline for the +1 and -1 checks.
        StrategyDetailsBean.StrategyDetailsBeanData before = details(6, user.getId());
        StrategyDetailsActivity activity = open(6);
        TextView thumb = thumb(activity);
        ImageView collect = activity.findViewById(R.id.strategy_details_bottom_collectnum);
        // The three counts are checked together, so the test does not act before the details reply
        // has filled the bar.
        waitFor(() -> thumb.getText().toString().equals(before.getPraiseCount() + "")
                && shows(activity.findViewById(R.id.strategy_details_bottom_sharenum), before.getShareCount() + "")
                && shows(activity.findViewById(R.id.strategy_details_bottom_commentsnum), before.getDiscussCount() + ""));

        collect.performClick();
        waitFor(() -> icon(collect) == R.drawable.strategy_details_collection_yes);
        // The server must also record the collect, not only the icon change.
        assertEquals(true, details(6, user.getId()).isCollect());
        collect.performClick();
        waitFor(() -> icon(collect) == R.drawable.strategy_details_collection);

        activity.findViewById(R.id.strategy_details_bottom_layout_thumb).performClick();
        // The first tap adds a like: the count is the snapshot count + 1 and the thumb_up icon
        // shows. The second tap undoes it.
        waitFor(() -> thumb.getText().toString().equals(before.getPraiseCount() + 1 + "")
                && thumbIcon(thumb) == R.drawable.thumb_up);
        activity.findViewById(R.id.strategy_details_bottom_layout_thumb).performClick();
        waitFor(() -> thumb.getText().toString().equals(before.getPraiseCount() + "")
                && thumbIcon(thumb) == R.drawable.thumb_unup);

        // The recorded share is cleared so the checks below see only this tap's share.
        ShareAction.clearLastShare();
        activity.findViewById(R.id.strategy_details_bottom_layout_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);//QQ
        assertEquals(SHARE_MEDIA.QQ, ShareAction.getLastShare().platform);
        assertEquals(before.getTitle(), ShareAction.getLastShare().title);
        // The target URL must equal the URL extra that `open` passed in.
        assertEquals(server.getBaseUrl() + "/page/6", ShareAction.getLastShare().targetUrl);
        // The share count is read from the server as user 0 until it is one above the snapshot.
        waitFor(() -> sharesOf(6) == before.getShareCount() + 1);

        activity.findViewById(R.id.strategy_details_bottom_layout_comments).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), next.getComponent().getClassName());
        // The strategy id goes to CommentsActivity as the string "6".
        assertEquals("6", next.getStringExtra("ID"));
    }

    /** 未登录的收藏、点赞、评论都去登录；服务器记着的收藏/点赞状态决定图标和点一下做什么；新浪只带文字 */
    @Test
    public void loggedOutGoesToLoginAndTapsFollowServerState() throws Exception {
        // User id 0 is used before anyone logs in.
        int praises = details(7, 0).getPraiseCount();
        StrategyDetailsActivity loggedOut = open(7);
        waitFor(() -> thumb(loggedOut).getText().toString().equals(praises + ""));
        // `getNextStartedActivity` removes each intent it returns, so each loop turn checks only
        // its own tap's LoginActivity intent.
        for (int id : new int[]{R.id.strategy_details_bottom_collectnum, R.id.strategy_details_bottom_layout_thumb,
                R.id.strategy_details_bottom_layout_comments}) {
            loggedOut.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        }

        LoginResultMessage.LoginResultMessageData user = loginAs("13900020002");
        String who = "?userId=" + user.getId() + "&id=7&token=" + user.getToken();
        // Collect and like are set on the server before the screen opens. The screen must start
        // with both icons on, and a tap must undo each one.
        call("/strategy/i/collectRaiders" + who);
        call("/strategy/i/praiseRaiders" + who);
        StrategyDetailsBean.StrategyDetailsBeanData before = details(7, user.getId());
        StrategyDetailsActivity activity = open(7);
        ImageView collect = activity.findViewById(R.id.strategy_details_bottom_collectnum);
        TextView thumb = thumb(activity);
        waitFor(() -> icon(collect) == R.drawable.strategy_details_collection_yes && thumbIcon(thumb) == R.drawable.thumb_up);
        collect.performClick();
        waitFor(() -> icon(collect) == R.drawable.strategy_details_collection);
        activity.findViewById(R.id.strategy_details_bottom_layout_thumb).performClick();
        // Undoing the stored like gives the snapshot count − 1. The snapshot already includes this
        // user's like.
        waitFor(() -> thumb.getText().toString().equals(before.getPraiseCount() - 1 + "")
                && thumbIcon(thumb) == R.drawable.thumb_unup);

        activity.findViewById(R.id.strategy_details_bottom_layout_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);//新浪
        assertEquals(SHARE_MEDIA.SINA, ShareAction.getLastShare().platform);
        // For Sina the share has no title; the strategy title is sent as its text.
        assertNull(ShareAction.getLastShare().title);
        assertEquals(before.getTitle(), ShareAction.getLastShare().text);

        // 攻略不存在：详情应答为否，收藏、点赞、分享点了都不出错
        StrategyDetailsActivity missing = open(9999);
        // Id 9999 has no strategy. The test passes only if the three taps below throw nothing.
        waitForReplies();
        for (int id : new int[]{R.id.strategy_details_bottom_collectnum, R.id.strategy_details_bottom_layout_thumb,
                R.id.strategy_details_bottom_layout_share}) {
            missing.findViewById(id).performClick();
        }
    }

    private static StrategyDetailsActivity open(int id) {
        Intent intent = new Intent(context(), StrategyDetailsActivity.class);
        // The URL extra is the same server page that the share test expects as its target URL.
        intent.putExtra("URL", server.getBaseUrl() + "/page/" + id);
        intent.putExtra("ID", id + "");
        return Robolectric.buildActivity(StrategyDetailsActivity.class, intent).setup().get();
    }

    private static StrategyDetailsBean.StrategyDetailsBeanData details(int id, int uid) throws Exception {
        // The query uses type=0; only the `data` part of the parsed reply is returned.
        return GsonUtils.jsonToBean(call("/strategy/details?userId=" + uid + "&id=" + id + "&type=0"),
                StrategyDetailsBean.class).getData();
    }

    /**
     * The checked exception from `details` is rethrown unchecked so this can be used inside the
     * `waitFor` condition.
     */
    private static int sharesOf(int id) {
        try {
            return details(id, 0).getShareCount();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static TextView thumb(Activity activity) {
        return activity.findViewById(R.id.strategy_details_bottom_thumb);
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static int thumbIcon(TextView view) {
        // Index 0 of `getCompoundDrawables` is the left drawable, which holds the thumb icon.
        return shadowOf(view.getCompoundDrawables()[0]).getCreatedFromResId();
    }
}
