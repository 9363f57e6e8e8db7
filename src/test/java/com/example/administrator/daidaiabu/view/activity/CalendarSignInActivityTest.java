/*
 * Drives CalendarSignInActivity against the server for a newly logged-in user. The first test
 * signs in by tapping a mood, then checks the count, the coins, the drawn mark, what the server
 * stored, and the share made through the share dialog. The second puts an older record into the
 * server's attends list by reflection and signs in by direct request. It then pages the calendar
 * back and forth, including across a year boundary. marks reads the drawn marks by drawing the
 * calendar onto a shadow canvas.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.model.result.LoginResultMessage;
import com.example.administrator.daidaiabu.view.widget.calendar.SignCalendar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 15. 签到日历：选心情签到、累计天数、签到后分享、前后翻月 */
public class CalendarSignInActivityTest extends AppTestBase {

    @Test
    public void signsInWithMoodThenSharesTheMoodPicture() throws Exception {
        LoginResultMessage.LoginResultMessageData user = loginAs("13555015001");
        // ShareAction keeps the last share statically, so it is cleared here to avoid seeing a
        // share left over from an earlier test.
        ShareAction.clearLastShare();
        CalendarSignInActivity activity = Robolectric.buildActivity(CalendarSignInActivity.class).setup().get();
        LocalDate today = LocalDate.now();
        // A new user starts on the current month with 0 coins.
        assertEquals(today.getMonthValue() + "月", text(activity, R.id.calendar_signin_activity_down_month));
        assertEquals("呆币：0", text(activity, R.id.calendar_signin_activity_daibi));

        // Tapping the cry mood signs in, and the share panel appears once that is handled.
        activity.findViewById(R.id.calendar_signin_activity_layout_cry).performClick();
        View share = activity.findViewById(R.id.calendar_signin_activity_share_layout);
        waitFor(share::isShown);
        // 分享信息还没回来时点分享不出错
        activity.findViewById(R.id.calendar_signin_activity_share_btn).performClick();
        assertEquals("签到成功！", lastToast());
        // After sign-in, the mood picker is hidden and the count shows 1.
        assertEquals(View.GONE, activity.findViewById(R.id.calendar_signin_activity_siginin_layout).getVisibility());
        assertEquals("1", text(activity, R.id.calendar_signin_activity_number));
        // The coin label updates separately from the count, so it is waited for: 10 coins after
        // this first sign-in.
        waitFor(() -> text(activity, R.id.calendar_signin_activity_daibi).equals("呆币：10"));
        // Only today carries a circle, and the mood text drawn under it is 哭 for the cry tap.
        assertEquals(List.of(today.getDayOfMonth() + "哭"), marks(activity));
        // The server stores the cry tap as iconType 1. The date parameter is the first seven
        // characters of LocalDate's ISO form, which is the year and month.
        assertTrue(call("/i/getAttend/?uid=" + user.getId() + "&date=" + today.toString().substring(0, 7)
                + "&token=" + user.getToken()).contains("\"iconType\":1"));
        ImageView picture = (ImageView) activity.findViewById(R.id.calendar_signin_activity_share_img);
        // The share picture is set asynchronously, and sharing is only checked once a drawable is
        // in place.
        waitFor(() -> picture.getDrawable() != null);

        activity.findViewById(R.id.calendar_signin_activity_share_btn).performClick();
        // Item 4 of the share dialog is expected to share to WEIXIN. Both the target URL and the
        // media point at the mood1 picture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        ShareAction shared = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        assertEquals("呆呆签到", shared.text);
        assertTrue(shared.targetUrl.endsWith("/img/mood1.png"));
        assertEquals(shared.targetUrl, shared.media.toUrl());
    }

    /** 已签到时直接显示分享；翻到别的月显示那个月的签到、年份跟着变，累计天数和分享不变 */
    @Test
    public void opensSignedInAndPagesMonthsWithTheirMarks() throws Exception {
        LoginResultMessage.LoginResultMessageData user = loginAs("13555015002");
        // before is the 15th of last month, so it is a valid day whatever the month's length.
        LocalDate today = LocalDate.now(), before = today.minusMonths(1).withDayOfMonth(15);
        JsonObject old = new JsonObject();
        old.addProperty("id", 9000);
        old.addProperty("userId", user.getId());
        old.addProperty("createTime", before + " 10:00:00");
        // The count asserted later stays 1 even though this record says cumulative 7.
        old.addProperty("cumulative", 7);
        // iconType 2 is expected to be drawn as 闷 on the 15th.
        old.addProperty("iconType", 2);
        // The old record goes straight into the server's private attends array by reflection. It
        // is added under the server object's lock before the activity starts requesting.
        Field attends = server.getClass().getDeclaredField("attends");
        attends.setAccessible(true);
        synchronized (server) {
            ((JsonArray) attends.get(server)).add(old);
        }
        // Signs in for today by direct request with type 3, which is drawn below as 怒.
        call("/i/attend?uid=" + user.getId() + "&type=3&token=" + user.getToken());

        CalendarSignInActivity activity = Robolectric.buildActivity(CalendarSignInActivity.class).setup().get();
        View share = activity.findViewById(R.id.calendar_signin_activity_share_layout);
        // The user has already signed in, so the share panel appears without a mood tap.
        waitFor(share::isShown);
        assertEquals("1", text(activity, R.id.calendar_signin_activity_number));
        assertEquals(List.of(today.getDayOfMonth() + "怒"), marks(activity));

        // Going back one month changes the month and year labels at once. The marks for that month
        // appear only after its data arrives, so they are waited for.
        activity.findViewById(R.id.calendar_signin_activity_up).performClick();
        assertEquals(before.getMonthValue() + "月", text(activity, R.id.calendar_signin_activity_down_month));
        assertEquals(before.getYear() + "", text(activity, R.id.calendar_signin_activity_down_year));
        waitFor(() -> marks(activity).equals(List.of("15闷")));
        assertEquals("1", text(activity, R.id.calendar_signin_activity_number));
        assertTrue(share.isShown());

        // Two steps forward from last month reach next month, which has no sign-ins and so no
        // marks.
        activity.findViewById(R.id.calendar_signin_activity_down).performClick();
        activity.findViewById(R.id.calendar_signin_activity_down).performClick();
        LocalDate next = today.plusMonths(1);
        assertEquals(next.getMonthValue() + "月", text(activity, R.id.calendar_signin_activity_down_month));
        assertEquals(next.getYear() + "", text(activity, R.id.calendar_signin_activity_down_year));
        waitFor(() -> marks(activity).isEmpty());
        // Steps back to January, taking at most 12 taps. One more tap must then wrap to December
        // of the previous year.
        for (int i = 0; i < 12 && !text(activity, R.id.calendar_signin_activity_down_month).equals("1月"); i++) {
            activity.findViewById(R.id.calendar_signin_activity_up).performClick();
        }
        int year = Integer.parseInt(text(activity, R.id.calendar_signin_activity_down_year));
        activity.findViewById(R.id.calendar_signin_activity_up).performClick();
        assertEquals("12月", text(activity, R.id.calendar_signin_activity_down_month));
        assertEquals(year - 1 + "", text(activity, R.id.calendar_signin_activity_down_year));
    }

    private static String text(CalendarSignInActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 日历上画了圆点的日子，后接其下方的心情字 */
    private static List<String> marks(CalendarSignInActivity activity) {
        SignCalendar calendar = (SignCalendar) activity.findViewById(R.id.calendar_signin_activity_layout);
        // Draws the calendar onto a fresh bitmap canvas of its own size. Casting the shadow to
        // ShadowLegacyCanvas assumes legacy graphics, where circles and text are kept as history
        // instead of pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888));
        calendar.draw(canvas);
        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
        List<String> days = new ArrayList<>();
        // Each circle is paired with any text drawn at its exact center, which is taken as the day
        // number. The mood is the very next text event, if it has the same x and a larger y. For
        // example, a circle at (100,200), text 15 at (100,200) and then 闷 at (100,230) give 15闷.
        // Without such a follower, only 15 is added.
        for (int i = 0; i < drawn.getCirclePaintHistoryCount(); i++) {
            ShadowCanvas.CirclePaintHistoryEvent circle = drawn.getDrawnCircle(i);
            for (int j = 0; j < drawn.getTextHistoryCount(); j++) {
                ShadowCanvas.TextHistoryEvent day = drawn.getDrawnTextEvent(j);
                if (day.x == circle.centerX && day.y == circle.centerY) {
                    ShadowCanvas.TextHistoryEvent mood = j + 1 < drawn.getTextHistoryCount() ? drawn.getDrawnTextEvent(j + 1) : null;
                    days.add(day.text + (mood != null && mood.x == day.x && mood.y > day.y ? mood.text : ""));
                }
            }
        }
        return days;
    }
}
