/*
 * Draws one dot per page of the attached ViewPager, all outlined, plus one filled dot for the
 * current page. setViewPager installs this view as the pager's page-change listener and passes
 * each event on to the listener given through setOnPageChangeListener. onPageScrolled feeds
 * currentPage and pageOffset so the filled dot slides with the drag; snapPage changes only when a
 * page is selected or set, and snap mode draws from it alone. Measure and draw share one geometry:
 * dots spaced three radii apart, centred along the chosen orientation.
 */
package com.example.administrator.daidaiabu.view.layout.autoscroll.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 功能描述： 圆点指示器，每页一个圆点，当前页实心，其余空心
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private int orientation = LinearLayout.HORIZONTAL;
    // true时圆点在选中后才跳到新页，false时跟随滑动
    private boolean snap;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private int snapPage;
    private float pageOffset;
    /**
     * The last state from onPageScrollStateChanged; onPageSelected uses it to tell a settled
     * selection from one made mid-scroll.
     */
    private int scrollState;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        // The default radius is 3 dp converted to pixels, and the outline is 1 dp wide.
        radius = 3 * density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFFFFF);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFFDDDDDD);
        strokePaint.setStrokeWidth(density);
    }

    @Override
    public void setViewPager(ViewPager view) {
        viewPager = view;
        // This replaces any page-change listener already on the pager; other code should register
        // through setOnPageChangeListener to keep getting events.
        viewPager.setOnPageChangeListener(this);
        currentPage = snapPage = viewPager.getCurrentItem();
        pageOffset = 0;
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // viewPager must already be set through setViewPager.
        viewPager.setCurrentItem(item);
        currentPage = snapPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Without snap, while scrolling, onPageScrolled already moves the dot, so the selection is
        // only recorded when snap is on or the pager is idle.
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = snapPage = position;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    // 圆点个数即适配器的页数
    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // 长边：count个直径加count-1个半径的间隔
        int longSize = count == 0 ? 0 : (int) (count * 2 * radius + (count - 1) * radius + strokePaint.getStrokeWidth()) + 1;
        int shortSize = (int) (2 * radius + strokePaint.getStrokeWidth()) + 1;
        if (orientation == LinearLayout.HORIZONTAL) {
            setMeasuredDimension(resolveSize(longSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                    resolveSize(shortSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(shortSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                    resolveSize(longSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        boolean horizontal = orientation == LinearLayout.HORIZONTAL;
        int longSize = horizontal ? getWidth() : getHeight();
        int longPaddingBefore = horizontal ? getPaddingLeft() : getPaddingTop();
        int longPaddingAfter = horizontal ? getPaddingRight() : getPaddingBottom();
        int shortSize = horizontal ? getHeight() : getWidth();
        int shortPaddingBefore = horizontal ? getPaddingTop() : getPaddingLeft();
        int shortPaddingAfter = horizontal ? getPaddingBottom() : getPaddingRight();

        float threeRadius = radius * 3;
        // 圆点居中
        float longOffset = longPaddingBefore + radius
                + (longSize - longPaddingBefore - longPaddingAfter) / 2f - (count * threeRadius - radius) / 2f;
        float shortOffset = shortPaddingBefore + (shortSize - shortPaddingBefore - shortPaddingAfter) / 2f;

        for (int i = 0; i < count; i++) {
            float dx = longOffset + i * threeRadius;
            drawCircle(canvas, horizontal, dx, shortOffset, strokePaint);
        }
        // Example without snap: currentPage 1 and pageOffset 0.5 give 1.5 * 18 = 27, so the filled
        // dot sits at 34.5, halfway between the second and third dots.
        float current = (snap ? snapPage : currentPage) * threeRadius;
        if (!snap) {
            current += pageOffset * threeRadius;
        }
        drawCircle(canvas, horizontal, longOffset + current, shortOffset, fillPaint);
    }

    /**
     * Swaps the coordinates so the same long and short positions serve both orientations.
     */
    private void drawCircle(Canvas canvas, boolean horizontal, float longPos, float shortPos, Paint paint) {
        if (horizontal) {
            canvas.drawCircle(longPos, shortPos, radius, paint);
        } else {
            canvas.drawCircle(shortPos, longPos, radius, paint);
        }
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }
}
