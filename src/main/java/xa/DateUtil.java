/*
 * Counts calendar days between a time and now by moving both to midnight in the default time zone
 * and dividing their gap by one day.
 */
package xa;

import java.util.Calendar;

/** Calendar days. */
public final class DateUtil {
    /** How many calendar days lie between the day of time (ms) and today: 0 for any time today. */
    public static int daysFromNow(long time) {
        // Rounded, as a day is 23 or 25 hours long where the clock changes.
        long between = Math.abs(dayStart(System.currentTimeMillis()) - dayStart(time));
        // The absolute value treats past and future alike. For example, 23:59 yesterday against
        // 00:01 today gives 1, though only two minutes lie between them.
        return (int) Math.round(between / (24 * 60 * 60 * 1000.0));
    }

    private static long dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
