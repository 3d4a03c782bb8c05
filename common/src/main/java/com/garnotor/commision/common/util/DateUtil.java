/*
 * Formats, parses and compares dates with shared FastDateFormat patterns, most of them picked by a
 * Calendar field constant through a lookup map that the static block builds once. Parse failures
 * surface as IllegalArgumentException instead of checked exceptions. The compact yyyyMMdd form
 * turns dates into sortable long keys, and toResultDt appends a three-hour bucket to that key.
 * truncate, add and getQuarter work through Calendar in the default zone and locale.
 */
package com.garnotor.commision.common.util;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.lang3.time.FastDateFormat;

/**
 * 日期工具类
 */
public class DateUtil {
    /**
     * 标准格式时间-精确到秒
     */
    private static FastDateFormat STANDARD_TIME_FORMAT_SECOND = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss");

    private static FastDateFormat STANDARD_TIME_FORMAT_MINUTE = FastDateFormat.getInstance("yyyy-MM-dd HH:mm");

    private static FastDateFormat STANDARD_TIME_FORMAT_HOUR = FastDateFormat.getInstance("yyyy-MM-dd HH");

    /**
     * 标准格式时间-精确到天
     */
    private static FastDateFormat STANDARD_TIME_FORMAT_DAY = FastDateFormat.getInstance("yyyy-MM-dd");

    private static FastDateFormat STANDARD_TIME_FORMAT_MONTH = FastDateFormat.getInstance("yyyy-MM");

    private static FastDateFormat STANDARD_TIME_FORMAT_YEAR = FastDateFormat.getInstance("yyyy");

    /**
     * Maps a Calendar field constant to the pattern that keeps precision down to that field;
     * format and parse reject any field that is not put here.
     */
    private static Map<Integer, FastDateFormat> fastDateFormatMap = new HashMap<>();


    private static FastDateFormat EVENT_DT_TIME_FORMAT;

    static {
        fastDateFormatMap.put(Calendar.SECOND, STANDARD_TIME_FORMAT_SECOND);

        fastDateFormatMap.put(Calendar.MINUTE, STANDARD_TIME_FORMAT_MINUTE);

        // Keyed by Calendar.HOUR, not HOUR_OF_DAY, so callers must pass HOUR; HOUR_OF_DAY finds no
        // entry and throws, even though the pattern prints the 24-hour clock.
        fastDateFormatMap.put(Calendar.HOUR, STANDARD_TIME_FORMAT_HOUR);

        fastDateFormatMap.put(Calendar.DATE, STANDARD_TIME_FORMAT_DAY);

        fastDateFormatMap.put(Calendar.MONTH, STANDARD_TIME_FORMAT_MONTH);

        fastDateFormatMap.put(Calendar.YEAR, STANDARD_TIME_FORMAT_YEAR);
        // A week is written as a single day, so formatting after truncate(..., WEEK_OF_YEAR)
        // prints that week's Monday.
        fastDateFormatMap.put(Calendar.WEEK_OF_YEAR, STANDARD_TIME_FORMAT_DAY);

        // Year, month and day digits run together, so the string parses as a long that sorts in
        // date order.
        EVENT_DT_TIME_FORMAT = FastDateFormat.getInstance("yyyyMMdd");
    }

    /**
     * 一天的毫秒数
     */
    private static final int ONE_DAY_MILLS = 24 * 60 * 60 * 1000;


    /**
     * 日期相距天数差，date1-date2
     */
    public static int diffDay(Date d1, Date d2) {
        // 以一天为单位，抹去毫秒之后的所有值; the zone's offset first makes the days local ones
        return (int) ((d1.getTime() + TimeZone.getDefault().getOffset(d1.getTime())) / ONE_DAY_MILLS
                - (d2.getTime() + TimeZone.getDefault().getOffset(d2.getTime())) / ONE_DAY_MILLS);
    }

    /**
     * 日期相距天数差，time1-time2
     */
    public static int diffDayForTime(String time1, String time2) {
        // Both strings must match yyyy-MM-dd HH:mm:ss. diffDay drops the time of day, so 23:59 and
        // 00:01 on the next day count as one day apart.
        return diffDay(parseTime(time1), parseTime(time2));
    }

    /**
     * 日期相距天数差，date1-date2
     */
    public static int diffDayForDate(String date1, String date2) {
        return diffDay(parseDate(date1), parseDate(date2));
    }

    /**
     * 格式化时间
     */
    public static String formatTime(Date date) {
        return STANDARD_TIME_FORMAT_SECOND.format(date);
    }

    /**
     * 格式化日期
     */
    public static String formatDate(Date date) {
        // A null date gives null instead of being formatted.
        if (null == date){
            return null;
        }
        return STANDARD_TIME_FORMAT_DAY.format(date);
    }

    /**
     * 格式化日期Dt
     */
    public static String formatDateDt(Date date) {
        return EVENT_DT_TIME_FORMAT.format(date);
    }

    /**
     * 格式化时间
     */
    public static String format(Calendar date, int field) {
        // The field must be a key of fastDateFormatMap, e.g. Calendar.DATE gives yyyy-MM-dd; any
        // other field throws IllegalArgumentException.
        FastDateFormat format = fastDateFormatMap.get(field);
        if (format == null) {
            throw new IllegalArgumentException("不支持的类型:" + field);
        }
        return format.format(date);
    }

    /**
     * 格式化时间
     */
    public static String format(Date date, int field) {
        FastDateFormat format = fastDateFormatMap.get(field);
        if (format == null) {
            throw new IllegalArgumentException("不支持的类型:" + field);
        }
        return format.format(date);
    }

    /**
     * 将字符串转成时间：yyyy-MM-dd HH:mm:ss
     */
    public static Date parseTime(String time) {
        try {
            // Rethrows ParseException and any other failure as IllegalArgumentException with the
            // same message, so callers need no checked handling.
            return STANDARD_TIME_FORMAT_SECOND.parse(time);
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * 将字符串转成日期：yyyy-MM-dd
     */
    public static Date parseDate(String date) {
        try {
            return STANDARD_TIME_FORMAT_DAY.parse(date);
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * 将字符串转成时间Date
     */
    public static Date parse(String date, int field) {
        // An unsupported field fails before any parsing; parse errors are rethrown unchecked.
        FastDateFormat format = fastDateFormatMap.get(field);
        if (format == null) {
            throw new IllegalArgumentException("不支持的类型:" + field);
        }

        try {
            return format.parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * Parses a full timestamp and keeps only its date part as a yyyyMMdd number, dropping the
     * time.
     */
    public static Long timeToEventDt(String date) {
        Date toDate = parseTime(date);
        if (toDate != null) {
            String dateStr = EVENT_DT_TIME_FORMAT.format(toDate);
            return Long.valueOf(dateStr);
        } else {
            return null;
        }
    }

    /**
     * Same as timeToEventDt but for yyyy-MM-dd input.
     */
    public static Long dateToEventDt(String date) {
        Date toDate = parseDate(date);
        if (toDate != null) {
            String dateStr = EVENT_DT_TIME_FORMAT.format(toDate);
            return Long.valueOf(dateStr);
        } else {
            return null;
        }
    }

    /**
     * 转数据查询结果date值
     *
     * @param date 归整到三个小时的时间
     */
    public static Long toResultDt(Date date) {
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // Rounds the hour down to a multiple of three: 14 becomes 12 and 2 becomes 0, so each
            // day splits into eight buckets.
            hour = hour - hour % 3;
            // Padding to two digits keeps the result a fixed ten-digit yyyyMMddHH number, e.g.
            // hour 6 appends "06".
            String hourStr = StringUtils.leftPad(String.valueOf(hour), 2, '0');
            String dateStr = EVENT_DT_TIME_FORMAT.format(date);
            return Long.valueOf(dateStr + hourStr);
        } else {
            return null;
        }
    }

    /**
     * Works on a new Calendar set from statTime, so statTime itself is not moved; a negative
     * amount steps backwards.
     */
    public static Date add(Date statTime, int amount, int field) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(statTime);
        cal.add(field, amount);
        return cal.getTime();
    }

    public static Calendar truncate(Calendar date, int field) {
        // 按周截取时退回到本周一
        if (field == Calendar.WEEK_OF_YEAR) {
            // Cloned so the caller's calendar is not shifted.
            Calendar calendar = (Calendar)date.clone();
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            int monday = Calendar.MONDAY;
            int daysOfWeek = 7;
            int dayDiff = 0;
            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7 with MONDAY=2, so only Sunday is below
            // Monday and steps back 7+1-2=6 days; Wednesday (4) steps back 2.
            if (dayOfWeek < monday) {
                dayDiff = daysOfWeek + dayOfWeek - monday;
            } else {
                dayDiff = dayOfWeek - monday;
            }
            calendar.add(Calendar.DAY_OF_YEAR, -1*dayDiff);
            // After landing on Monday, clears the time so the result is that Monday at 00:00.
            return DateUtils.truncate(calendar, Calendar.DATE);
        }
        // Any other field goes to commons-lang truncation, which returns a new calendar cut down
        // to that field.
        return DateUtils.truncate(date, field);
    }

    public static int getQuarter() {
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH)+1;
        // Maps the current month 1-12 to quarter 1-4: month 3 gives 3/3=1, month 4 gives 4/3+1=2,
        // month 12 gives 4.
        return month%3==0?month/3:(month/3+1);
    }

}
