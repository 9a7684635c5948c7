/*
 * Tests DateUtils' conversions from server timestamps in seconds. The default time zone is pinned
 * to Asia/Shanghai for each test and restored afterwards, so the expected texts do not depend on
 * the machine's zone.
 */
package com.obrara.commoncore.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

public class DateUtilsTest {
    private TimeZone saved;

    @Before
    public void inChina() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void serverSecondsBecomeDates() {
        // 2020-10-01 08:30 in China
        assertEquals("2020年10月01日", DateUtils.dateToString(DateUtils.longToDate(1601512200L, "yyyy年MM月dd日"), "yyyy年MM月dd日"));
        // Parsing through a day-only pattern drops the time of day, so formatting with HH:mm shows
        // midnight.
        assertEquals("2020-10-01 00:00", DateUtils.dateToString(DateUtils.longToDate(1601512200L, "yyyy-MM-dd"), "yyyy-MM-dd HH:mm"));
        assertEquals("2020-10-01", DateUtils.stampToDates("1601512200"));
        assertEquals("", DateUtils.stampToDates(null));
    }
}
