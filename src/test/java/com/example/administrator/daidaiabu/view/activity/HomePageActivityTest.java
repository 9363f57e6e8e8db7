/*
 * Runs MainActivity's home screen against the test server in four scenarios: server-driven tabs,
 * carousel and refresh; the music button; clicks that open StrategyDetailsActivity; and refreshes
 * while offline. Pages of the home ViewPager are fetched by FragmentPagerAdapter's tag format,
 * android:switcher:<pager id>:<position>, so position 0 is the recommend page and 4 is the travel
 * tab. The helpers pop the next started Intent, read the fragment's private isPlay by reflection,
 * and identify an icon by the resource its drawable came from.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.view.fragment.HomePagerFragmentContent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 2、3. 首页：服务器标签、推荐页、其它标签列表与背景音乐 */
public class HomePageActivityTest extends AppTestBase {

    /** 2. 首页：标签来自服务器，推荐页有轮播、专栏、今日攻略，下拉刷新重载，其它标签列出本标签攻略并加载下一页 */
    @Test
    public void showsServerTabsRecommendPageAndOtherTabList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = activity.getWindow().getDecorView();
        // The wait covers an article, a columnist and the carousel adapter, so later assertions do
        // not run against a half-loaded page.
        waitFor(() -> shows(home, "幼儿园入园准备") && shows(home, "小米妈妈的育儿心得")
                && ((ViewPager) activity.findViewById(R.id.autoscroll_pager)).getAdapter() != null);
        // The tab strip's first child holds one view per tab; five are expected, with 推荐 first and
        // 出行 at index 4.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.homepage_tabs)).getChildAt(0);
        assertEquals(5, tabs.getChildCount());
        assertTrue(shows(tabs, "推荐") && shows(tabs, "睡眠") && shows(tabs, "出行"));
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.autoscroll_pager)).getAdapter().getCount());

        BGARefreshLayout refresh = (BGARefreshLayout) activity.findViewById(R.id.homepage_fragment_refresh);
        // REFRESHING is asserted at once and IDLE only after waiting, which shows that the reload
        // both starts and closes the header.
        refresh.beginRefreshing();
        assertEquals(BGARefreshLayout.RefreshStatus.REFRESHING, refresh.getCurrentRefreshStatus());
        waitFor(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);

        // 点“出行”标签：列出该标签的两篇攻略（“第一次带宝宝坐飞机”不在推荐里）
        tabs.getChildAt(4).performClick();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.homepage_viewpager);
        assertEquals(4, pager.getCurrentItem());
        View other = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.homepage_viewpager + ":4").getView();
        waitFor(() -> shows(other, "第一次带宝宝坐飞机") && shows(other, "带娃自驾出行清单"));
        ListView list = (ListView) other.findViewById(R.id.homepager_other_fragment_refresh_textlistview);
        // This count of 2 is checked again after load-more to prove nothing was appended.
        assertEquals(2, list.getAdapter().getCount());
        // 下一页（每页 10 条）已没有：提示且列表不变
        ((BGARefreshLayout) other.findViewById(R.id.homepager_other_fragment_refresh)).beginLoadingMore();
        waitFor(() -> "没有更多了！".equals(lastToast()));
        assertEquals(2, list.getAdapter().getCount());
    }

    /** 3. 首页音乐：播放按钮播放取到的音乐并能暂停、继续，放完回到开始图标 */
    @Test
    public void playButtonPlaysPausesAndResumesTheMusic() {
        String link = server.getBaseUrl() + "/music/bgm.mp3";
        // ShadowMediaPlayer needs media info for a data source before it can prepare it. This
        // registers a 60000 ms track with no preparation delay at the URL the app is expected to
        // fetch.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePagerFragmentContent page = (HomePagerFragmentContent) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.homepage_viewpager + ":0");
        // 音乐地址取到之前按钮还不会播放：等它的应答（isPlay 变为 1）
        waitFor(() -> page != null && musicFetched(page));
        ImageView button = (ImageView) activity.findViewById(R.id.homepage_music_img_static);
        assertEquals(R.drawable.begin_icon, iconOf(button));

        button.performClick();
        // The first click starts playback; the switch to gif_imageview is awaited before the
        // player's source and state are checked.
        waitFor(() -> iconOf(button) == R.drawable.gif_imageview);
        ShadowMediaPlayer player = shadowOf(page.mediaPlayer);
        assertEquals(DataSource.toDataSource(link), player.getDataSource());
        assertTrue(player.isReallyPlaying());

        // The second click pauses with pause_icon and the third resumes with gif_imageview; both
        // are checked without waiting.
        button.performClick();
        assertEquals(R.drawable.pause_icon, iconOf(button));
        assertFalse(player.isReallyPlaying());

        button.performClick();
        assertEquals(R.drawable.gif_imageview, iconOf(button));
        assertTrue(player.isReallyPlaying());

        // Advancing the main looper 61 s passes the registered 60 s duration, so completion fires
        // and the icon returns to begin_icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(R.drawable.begin_icon, iconOf(button));
    }

    /** 首页推荐页：轮播图、专栏、今日攻略各自打开对应攻略（带地址与 ID） */
    @Test
    public void carouselColumnistAndRecommendRowsOpenTheirStrategy() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = activity.getWindow().getDecorView();
        ViewPager carousel = (ViewPager) activity.findViewById(R.id.autoscroll_pager);
        waitFor(() -> shows(home, "幼儿园入园准备") && shows(home, "王阿姨说健康") && carousel.getChildCount() > 0);

        carousel.getChildAt(0).performClick();
        // Each click is checked straight after it because assertOpens consumes the next started
        // Intent. Carousel page 0 opens /page/1, columnist 2 opens /page/9, and today's row 1
        // opens /page/3.
        assertOpens(activity, "/page/1", "1");
        ViewGroup columnists = (ViewGroup) activity.findViewById(R.id.homepage_zhuanti_recy);
        columnists.getChildAt(2).performClick();
        assertOpens(activity, "/page/9", "9");
        ListView today = (ListView) activity.findViewById(R.id.homepage_textlistview);
        shadowOf(today).performItemClick(1);
        assertOpens(activity, "/page/3", "3");
    }

    /** 断网时下拉刷新：推荐页和其它标签页都收起加载框和刷新，其它标签首次失败后上拉取第一页；推荐页销毁时放掉播放器 */
    @Test
    public void failedRefreshesCloseTheSpinnersAndThePlayerIsReleased() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor(() -> shows(activity.getWindow().getDecorView(), "幼儿园入园准备"));
        // Replies to the initial loads are awaited before going offline, so only the refreshes
        // below meet the network failure.
        waitForReplies();
        offline(true);
        BGARefreshLayout refresh = (BGARefreshLayout) activity.findViewById(R.id.homepage_fragment_refresh);
        refresh.beginRefreshing();
        // This is checked with no wait: the failed refresh must already have hidden the loading
        // dialog and returned the header to IDLE.
        assertFalse(loading());
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, refresh.getCurrentRefreshStatus());

        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.homepage_tabs)).getChildAt(0)).getChildAt(4).performClick();
        View other = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.homepage_viewpager + ":4").getView();
        BGARefreshLayout otherRefresh = (BGARefreshLayout) other.findViewById(R.id.homepager_other_fragment_refresh);
        waitForReplies();
        otherRefresh.beginRefreshing();
        assertFalse(loading());
        // Back online, load-more on a tab whose first load failed must fetch page one, so both of
        // its articles appear.
        offline(false);
        otherRefresh.beginLoadingMore();
        waitFor(() -> shows(other, "第一次带宝宝坐飞机") && shows(other, "带娃自驾出行清单"));

        HomePagerFragmentContent page = (HomePagerFragmentContent) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.homepage_viewpager + ":0");
        // Destroying the activity must release the recommend page's MediaPlayer, which
        // ShadowMediaPlayer reports as state END.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(page.mediaPlayer).getState());
    }

    /**
     * Pops the next started Intent and checks the target class plus the URL (server base URL plus
     * page path) and ID extras. If no Intent was started, started is null and getComponent throws.
     */
    private static void assertOpens(MainActivity activity, String page, String id) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StrategyDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + page, started.getStringExtra("URL"));
        assertEquals(id, started.getStringExtra("ID"));
    }

    /**
     * Reads the private int isPlay by reflection; a missing field or refused access becomes an
     * AssertionError carrying the cause.
     */
    private static boolean musicFetched(HomePagerFragmentContent page) {
        try {
            java.lang.reflect.Field isPlay = HomePagerFragmentContent.class.getDeclaredField("isPlay");
            isPlay.setAccessible(true);
            return isPlay.getInt(page) == 1;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * getCreatedFromResId gives the drawable resource the image was loaded from, so the result
     * compares directly with R.drawable constants.
     */
    private static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
