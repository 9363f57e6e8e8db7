/*
 * Lays out its children vertically at their full natural height, keeps only the height the parent
 * gives it, and scrolls the extra content by touch. onMeasure records the total content height,
 * and scrollTo uses it to clamp the scroll range. onInterceptTouchEvent claims a gesture only once
 * it is mostly vertical and past the touch slop; onTouchEvent then turns each move into scrollBy.
 * Every scroll change is passed to the optional listener.
 */
package com.example.administrator.daidaiabu.view.widget.bga;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 功能描述： 竖直排列头部、导航和内容的布局，整体可上下拖动滚动，并把滚动距离回调出去
 */
public class BGAStickyNavLayout extends LinearLayout {

    /**
     * Distance in pixels a finger must travel before a drag counts as scrolling, taken from the
     * system's scaled value.
     */
    private final int touchSlop;
    // 子控件总高度
    private int contentHeight;
    /**
     * Only the intercept check reads this, to compare horizontal against vertical travel.
     */
    private float lastX;
    private float lastY;
    private OnBGANavScrollListener scrollListener;

    public BGAStickyNavLayout(Context context) {
        this(context, null);
    }

    public BGAStickyNavLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGAStickyNavLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 子控件按自身内容量高，布局本身只占父控件给的高度，多出的部分靠滚动查看
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The children were measured with no height limit, so this is their natural total height;
        // scrollTo relies on it.
        contentHeight = getMeasuredHeight();
        // When the parent sets no height limit either, the layout takes the whole content height,
        // so the scroll range becomes zero.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? contentHeight : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - lastX);
                float dy = Math.abs(ev.getY() - lastY);
                // 竖直拖动交给自己滚动，横向滑动（如侧滑删除）留给子控件
                if (dy > touchSlop && dy > dx) {
                    // Resetting lastY here makes the first scrollBy start from the interception
                    // point, so the content does not jump by the slop distance.
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // When the finger moves up, y decreases and the delta is positive, so the content
                // scrolls up; scrollBy goes through the overridden scrollTo and is clamped.
                scrollBy(0, (int) (lastY - event.getY()));
                lastY = event.getY();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        // 限制在0到多出的高度之间
        int maxY = Math.max(0, contentHeight - getHeight());
        // Example: content 1500 and view 1000 give maxY 500, so a request for 700 becomes 500 and
        // a request for -30 becomes 0.
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // The listener receives the new offsets after clamping; the old offsets are not passed
            // on.
            scrollListener.onScroll(l, t);
        }
    }

    public void setScrollListener(OnBGANavScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * 滚动监听
     */
    public interface OnBGANavScrollListener {
        void onScroll(int x, int y);
    }
}
