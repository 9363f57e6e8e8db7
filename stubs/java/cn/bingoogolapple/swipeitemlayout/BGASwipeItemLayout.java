/* 替代 BGASwipeItemLayout：左滑露出底部操作按钮的条目布局 (stubs/ 中的小型替代实现) */
package cn.bingoogolapple.swipeitemlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 在 XML 里放两个子控件：第一个是底部（隐藏的操作按钮，如删除，靠右摆放），
 * 第二个是顶部（平时显示的内容）。左滑或 open() 把顶部左移露出底部，右滑或 close() 收回。
 */
public class BGASwipeItemLayout extends FrameLayout {
    private static final int CLOSE_DURATION = 200;

    private final int mTouchSlop;
    private BGASwipeItemLayoutDelegate mDelegate;
    private boolean mOpened;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;

    public BGASwipeItemLayout(Context context) {
        this(context, null);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    private View getBottomView() {
        return getChildAt(0);
    }

    private View getTopView() {
        return getChildAt(1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getBottomView().setVisibility(INVISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 底部控件靠右
        View bottomView = getBottomView();
        int end = getWidth() - getPaddingRight();
        bottomView.layout(end - bottomView.getMeasuredWidth(), bottomView.getTop(), end, bottomView.getBottom());
    }

    /**
     * 打开：露出底部控件
     */
    public void open() {
        if (mOpened) {
            return;
        }
        getTopView().animate().cancel();
        if (mDelegate != null) {
            mDelegate.onBGASwipeItemLayoutStartOpen(this);
        }
        mOpened = true;
        getBottomView().setVisibility(VISIBLE);
        getTopView().setTranslationX(-getBottomView().getWidth());
        if (mDelegate != null) {
            mDelegate.onBGASwipeItemLayoutOpened(this);
        }
    }

    /**
     * 立即关闭
     */
    public void close() {
        if (!mOpened) {
            return;
        }
        mOpened = false;
        getTopView().animate().cancel();
        getTopView().setTranslationX(0);
        onClosed();
    }

    /**
     * 动画关闭：动画结束后才回调 onBGASwipeItemLayoutClosed
     */
    public void closeWithAnim() {
        if (!mOpened) {
            return;
        }
        mOpened = false;
        getTopView().animate().translationX(0).setDuration(CLOSE_DURATION).withEndAction(this::onClosed);
    }

    private void onClosed() {
        getBottomView().setVisibility(INVISIBLE);
        if (mDelegate != null) {
            mDelegate.onBGASwipeItemLayoutClosed(this);
        }
    }

    /**
     * 记录按下位置，横向移动超过 touchSlop 算滑动；抬起时左滑打开、右滑关闭
     */
    private boolean handleSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The top view does not move while the finger drags. Only the direction at
                // ACTION_UP counts, so any leftward swipe past touchSlop snaps fully open and any
                // rightward one closes. The library instead drags the top view along with the
                // finger.
                if (mDragging) {
                    if (ev.getX() < mDownX) {
                        open();
                    } else {
                        close();
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleSwipe(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (handleSwipe(ev)) {
            // 滑动时取消自身的按下状态，不触发点击
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /**
     * 打开、关闭的回调
     */
    public interface BGASwipeItemLayoutDelegate {
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }
}
