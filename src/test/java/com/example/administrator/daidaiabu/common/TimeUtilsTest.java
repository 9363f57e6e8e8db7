/*
 * Checks how TimeUtils formats full timestamps and year-month strings, and what each method
 * returns when it cannot parse its input.
 */
package com.example.administrator.daidaiabu.common;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 时间格式：记录时间拆成日期和时分秒，日历年月补零；解析不了时的退路 */
public class TimeUtilsTest {

    @Test
    public void formatsRecordTimesAndFallsBack() {
        assertEquals("2017-03-05", TimeUtils.formatDate("2017-03-05 08:09:10"));
        assertEquals("08:09:10", TimeUtils.formatHoursMinuetsSencondsDate("2017-03-05 08:09:10"));
        // A one-digit month gets padded, so 2017-3 becomes 2017-03.
        assertEquals("2017-03", TimeUtils.formatYearMonthDate("2017-3"));
        assertEquals("2017-12", TimeUtils.formatYearMonthDate("2017-12"));
        // 日期解析不了时原样返回
        assertEquals("2017-03-05", TimeUtils.formatDate("2017-03-05"));
        assertEquals("abc", TimeUtils.formatDate("abc"));
        // 年月、时分秒解析不了时用当前时间
        assertEquals(TimeUtils.getNowTime("yyyy-MM"), TimeUtils.formatYearMonthDate("abc"));
        // The current time is read both before and after the call, and either reading is accepted,
        // because a second may tick over in between.
        String before = TimeUtils.getNowTime("HH:mm:ss");
        String time = TimeUtils.formatHoursMinuetsSencondsDate("abc");
        String after = TimeUtils.getNowTime("HH:mm:ss");
        assertTrue(time, time.equals(before) || time.equals(after));
    }
}
