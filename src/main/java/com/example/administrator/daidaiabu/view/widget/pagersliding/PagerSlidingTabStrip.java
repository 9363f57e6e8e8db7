/*
 * A horizontally scrolling tab bar bound to a ViewPager. setViewPager builds one TextView per
 * adapter page inside a horizontal LinearLayout and installs a page listener. As the pager
 * scrolls, the listener stores the position and offset, scrolls the strip to keep the tab visible
 * and redraws. onDraw slides the indicator between neighbouring tabs by that offset and adds an
 * underline and dividers. Page selection and the text and size setters run updateTabStyles, which
 * restyles every tab from the shared fields.
 */
package com.example.administrator.daidaiabu.view.widget.pagersliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 功能描述： ViewPager的滑动标签栏，标签取自适配器的getPageTitle
 * 尺寸类的set方法单位为dp，文字大小为sp
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds the tabs in adapter order, so child index equals page index; onDraw and scrollToChild
     * rely on this.
     */
    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ViewPager pager;
    private int tabCount;
    // 滑动中的当前页和偏移，用于画指示条
    private int currentPosition;
    /**
     * Fraction from 0 to 1 of the way from currentPosition toward the next page.
     */
    private float currentPositionOffset;
    // 选中的页
    private int selectedPosition;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    /**
     * scrollToChild subtracts this many pixels so the current tab stops short of the left edge.
     */
    private int scrollOffset;
    private float textSize = 12;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    /**
     * When true, tabs share the width equally through layout weight; otherwise each tab wraps its
     * text.
     */
    private boolean shouldExpand;
    // 开启时选中的标签按zoomMax放大
    private boolean fadeEnabled;
    /**
     * Added to 1 to give the selected tab's scale, so 0.2 enlarges it to 1.2×.
     */
    private float zoomMax;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill-viewport stretches the tab container to at least the strip's width, which the
        // equal-weight layout from shouldExpand depends on.
        setFillViewport(true);
        // Drawing is enabled for this container so onDraw runs and the indicator appears.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        density = getResources().getDisplayMetrics().density;
        indicatorHeight = dp(8);
        underlineHeight = dp(2);
        dividerPadding = dp(12);
        tabPadding = dp(24);
        scrollOffset = dp(52);
        dividerPaint.setStrokeWidth(dp(1));
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 8dp at density 1.5 is 12.5, which becomes 13.
        return (int) (value * density + 0.5f);
    }

    /**
     * 绑定ViewPager，需在设置适配器之后调用
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // This setter replaces any listener set earlier through it on the same pager.
        pager.setOnPageChangeListener(new PageListener());
        tabsContainer.removeAllViews();
        // The pager must already have an adapter, or getAdapter returns null here.
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            addTab(i, pager.getAdapter().getPageTitle(i));
        }
        // Both positions start at the pager's current page, so the indicator and the highlighted
        // tab agree.
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        updateTabStyles();
    }

    /**
     * position is final so each click listener keeps its own page index.
     */
    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击标签切换页面
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab);
    }

    // 重新设置所有标签的样式
    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Fresh layout params are applied on each call, so changing shouldExpand switches
            // between equal and natural widths.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
            // The zoom applies only when fadeEnabled is on and only to the selected tab; every
            // other tab is reset to scale 1.
            float scale = fadeEnabled && i == selectedPosition ? 1 + zoomMax : 1;
            tab.setScaleX(scale);
            tab.setScaleY(scale);
        }
        invalidate();
    }

    // 滚动使当前标签可见
    private void scrollToChild(int position, int offset) {
        // Guards against getChildAt returning null before any tabs exist.
        if (tabCount == 0) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Example: tab left 300, offset 40 and scrollOffset 78 scroll to 262; the first tab at
        // offset 0 skips the subtraction and scrolls exactly to 0.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabCount == 0) {
            return;
        }
        int height = getHeight();
        // 指示条，滑动时在两个标签之间过渡
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Example: the current tab spans 0–100 and the next spans 100–250; at offset 0.5 the
        // indicator spans 50–175.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        // The indicator is drawn first, so the underline painted next overlays its bottom strip.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        // 底线
        rectPaint.setColor(underlineColor);
        // The width is the container's, not the visible width, so the line covers every tab while
        // scrolling.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        // 标签之间的分割线
        dividerPaint.setColor(dividerColor);
        // Draws one fewer divider than there are tabs, each at the right edge of every tab except
        // the last.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // Converts the page fraction into pixels of the current tab's width, so the strip
            // scrolls in step with the pager.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once scrolling stops, snaps the strip to the current page's tab with no partial
                // offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only text colour and scale follow selection; the indicator position comes from
            // onPageScrolled.
            selectedPosition = position;
            updateTabStyles();
        }
    }

    /**
     * Setters that restyle tabs loop over tabCount, so when called before setViewPager they only
     * store the value, and it is applied when the tabs are built.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * Takes dp and stores pixels, trimming each divider by this amount at top and bottom.
     */
    public void setDividerPaddingTopBottom(int dividerPaddingDp) {
        this.dividerPadding = dp(dividerPaddingDp);
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightDp) {
        this.underlineHeight = dp(underlineHeightDp);
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightDp) {
        this.indicatorHeight = dp(indicatorHeightDp);
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * Takes sp; updateTabStyles applies it with COMPLEX_UNIT_SP.
     */
    public void setTextSize(int textSizeSp) {
        this.textSize = textSizeSp;
        updateTabStyles();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
        updateTabStyles();
    }

    public void setZoomMax(float zoomMax) {
        this.zoomMax = zoomMax;
        updateTabStyles();
    }

    public void setTabPaddingLeftRight(int paddingDp) {
        this.tabPadding = dp(paddingDp);
        updateTabStyles();
    }
}
