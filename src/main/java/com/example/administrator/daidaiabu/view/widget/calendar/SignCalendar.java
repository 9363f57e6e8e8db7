/*
 * Draws one month as a 7×7 grid: a weekday header row plus up to six week rows. The shown year and
 * month (month 1–12) change through showCalendar, lastMonth and nextMonth, each of which redraws
 * and notifies the listener. addMarks accumulates per-date backgrounds and setMap supplies sign-in
 * records. On every draw, onDraw joins both sources to each day by a "yyyy-MM-dd" string.
 */
package com.example.administrator.daidaiabu.view.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.example.administrator.daidaiabu.common.TimeUtils;
import com.example.administrator.daidaiabu.model.result.CalendarBean;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 功能描述： 签到日历，一行星期加6行日期，标记过的日期画圆点背景，有签到记录的日期下方显示心情
 * 月份为1~12
 */
public class SignCalendar extends View {

    /**
     * Sunday comes first, matching the column derived from Calendar.DAY_OF_WEEK minus one in
     * onDraw.
     */
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};
    // 心情，对应签到记录的iconType：笑脸、哭脸、无聊、生气
    private static final String[] MOODS = {"笑", "哭", "闷", "怒"};

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used to scale text sizes and offsets.
     */
    private final float density;
    private int calendarYear;
    private int calendarMonth;
    // 标记的日期"yyyy-MM-dd"和标记背景
    private final Map<String, Integer> marks = new HashMap<String, Integer>();
    // 本月的签到记录
    private List<CalendarBean.CalendarBeanMap> map;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public SignCalendar(Context context) {
        this(context, null);
    }

    public SignCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignCalendar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(0xFFFF9A3C);
        Calendar today = Calendar.getInstance();
        calendarYear = today.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to keep the 1–12 convention.
        calendarMonth = today.get(Calendar.MONTH) + 1;
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    public int getCalendarMonth() {
        return calendarMonth;
    }

    /**
     * 显示某年某月，并通知监听
     */
    public void showCalendar(int year, int month) {
        // The month is stored as given; only lastMonth and nextMonth wrap the year to keep it
        // within 1–12.
        calendarYear = year;
        calendarMonth = month;
        invalidate();
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(year, month);
        }
    }

    // 上一个月
    public void lastMonth() {
        if (calendarMonth == 1) {
            // Example: month 1 of year Y goes back to month 12 of year Y−1.
            showCalendar(calendarYear - 1, 12);
        } else {
            showCalendar(calendarYear, calendarMonth - 1);
        }
    }

    // 下一个月
    public void nextMonth() {
        if (calendarMonth == 12) {
            showCalendar(calendarYear + 1, 1);
        } else {
            showCalendar(calendarYear, calendarMonth + 1);
        }
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        this.onCalendarDateChangedListener = listener;
    }

    public void setMap(List<CalendarBean.CalendarBeanMap> map) {
        this.map = map;
        invalidate();
    }

    /**
     * 标记日期，id为背景图片的资源id，0时画默认圆点
     */
    public void addMarks(List<String> dates, int id) {
        for (String date : dates) {
            // Marks accumulate across calls and across months; a later id for the same date
            // replaces the earlier one, and nothing here removes marks.
            marks.put(date, id);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // 7行（星期+6周），格子为正方形
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / 7f;
        textPaint.setTextSize(14 * density);
        textPaint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) {
            // The baseline is moved 5dp below the row centre so the text sits roughly in the
            // middle.
            canvas.drawText(WEEKS[i], cellWidth * (i + 0.5f), cellHeight / 2 + 5 * density, textPaint);
        }

        // 签到记录：日期 -> 心情
        Map<String, Integer> moods = new HashMap<String, Integer>();
        if (map != null) {
            for (CalendarBean.CalendarBeanMap record : map) {
                // If several records fall on the same day, the last one in the list wins.
                moods.put(TimeUtils.formatDate(record.getCreateTime()), record.getIconType());
            }
        }
        Calendar calendar = Calendar.getInstance();
        // Day 1 of the month, with the month made zero-based, gives the weekday the grid starts
        // from.
        calendar.set(calendarYear, calendarMonth - 1, 1);
        // Example: a month starting on a Wednesday has DAY_OF_WEEK 4, so day 1 sits in column 3.
        int firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Compared with the date strings built below, so both must use the same format.
        String today = TimeUtils.getNowTime("yyyy-MM-dd");
        float markRadius = Math.min(cellWidth, cellHeight) * 0.4f;
        for (int day = 1; day <= days; day++) {
            // Example: with firstColumn 3, day 10 is cell 12, which is column 5 in grid row 2 (row
            // 0 is the weekday header).
            int cell = firstColumn + day - 1;
            float left = cellWidth * (cell % 7);
            float top = cellHeight * (cell / 7 + 1);
            float cx = left + cellWidth / 2;
            float cy = top + cellHeight / 2;
            // Locale.US keeps the digits ASCII, so the key matches the strings stored in marks,
            // moods and today.
            String date = String.format(Locale.US, "%d-%02d-%02d", calendarYear, calendarMonth, day);
            Integer markId = marks.get(date);
            // A non-zero id stretches that drawable over the whole cell; an id of 0 draws the
            // default circle instead.
            if (markId != null && markId != 0) {
                Drawable drawable = getResources().getDrawable(markId);
                drawable.setBounds((int) left, (int) top, (int) (left + cellWidth), (int) (top + cellHeight));
                drawable.draw(canvas);
            } else if (markId != null) {
                canvas.drawCircle(cx, cy, markRadius, markPaint);
            }
            textPaint.setTextSize(14 * density);
            // Day numbers are white on any mark, red for today, and dark grey otherwise.
            textPaint.setColor(markId != null ? 0xFFFFFFFF : date.equals(today) ? 0xFFFF5A5A : 0xFF333333);
            canvas.drawText(String.valueOf(day), cx, cy, textPaint);
            Integer mood = moods.get(date);
            // iconType values outside the MOODS table draw no mood text.
            if (mood != null && mood >= 0 && mood < MOODS.length) {
                textPaint.setTextSize(10 * density);
                canvas.drawText(MOODS[mood], cx, cy + 12 * density, textPaint);
            }
        }
    }

    /**
     * 月份变化监听
     */
    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }
}
