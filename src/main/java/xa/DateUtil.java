package xa;

import java.util.Calendar;

/** Calendar days. */
public final class DateUtil {
    /** How many calendar days lie between the day of time (ms) and today: 0 for any time today. */
    public static int daysFromNow(long time) {
        return (int) (Math.abs(dayStart(System.currentTimeMillis()) - dayStart(time)) / (24 * 60 * 60 * 1000L));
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
