/*
 * A ViewPager that pages itself: startAutoScroll posts a runnable on the main-thread handler that
 * advances one page and reposts itself every interval milliseconds, until the view is detached. At
 * the last page it wraps to the first only when cycling is on. In border mode 2, touch dispatch
 * lets the parent take over a drag past the first or last page.
 */
package com.example.administrator.daidaiabu.view.layout.autoscroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 功能描述： 自动轮播的ViewPager，每隔interval翻到下一页
 */
public class AutoScrollViewPager extends ViewPager {

    // 滑到第一页或最后一页的边界时，把滑动交给父控件
    private static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    // 翻页间隔
    private long interval = 1500;
    /**
     * Only SLIDE_BORDER_MODE_TO_PARENT changes touch handling; any other value leaves it to
     * ViewPager.
     */
    private int slideBorderMode = 0;
    // 最后一页之后是否回到第一页
    private boolean isCycle = true;
    // 回到第一页时是否有动画
    private boolean isBorderAnimation = true;
    private float downX;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // interval is read on each repost, so setInterval takes effect from the next page
            // turn.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    // 开始轮播，重复调用不会叠加
    public void startAutoScroll() {
        // Removing first keeps a single pending runnable, so the pace stays at one page per
        // interval.
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, interval);
    }

    // 翻到下一页
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With zero or one page there is nothing to turn to, but the runnable keeps being
        // reposted.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next < count) {
            setCurrentItem(next, true);
        } else if (isCycle) {
            setCurrentItem(0, isBorderAnimation);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        boolean handled = super.dispatchTouchEvent(ev);
        if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT && getAdapter() != null && getParent() != null) {
            // dx is measured from the last ACTION_DOWN; a rightward drag on page 0 or a leftward
            // drag on the last page is what gets passed up.
            float dx = ev.getX() - downX;
            int current = getCurrentItem();
            if ((current == 0 && dx > 0) || (current == getAdapter().getCount() - 1 && dx < 0)) {
                // 已到边界，父控件可以接管
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return handled;
    }

    @Override
    protected void onDetachedFromWindow() {
        // 页面移除后不再轮播
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public void setBorderAnimation(boolean isBorderAnimation) {
        this.isBorderAnimation = isBorderAnimation;
    }
}
