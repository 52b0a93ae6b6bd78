/*
 * Formats the current time, dates a few days ahead and given millisecond timestamps as strings. It
 * uses the device's default time zone and locale, and each call builds its own SimpleDateFormat.
 * formatRelativeTime picks a coarser or finer pattern depending on how far the timestamp lies from
 * now.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

    private static final String TAG = DateUtil.class.getSimpleName();

    /**
     * Generate timestamp according to the pattern as follow: yyyyMMddHHmm
     */
    public static String getTimestampString() {
        Date currentTime = new Date();
        // Minute resolution: two calls within the same minute return the same string.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmm");
        return formatter.format(currentTime);
    }

    public static String getDate() {
        Date today = new Date();
        SimpleDateFormat outformat = new SimpleDateFormat("yyyy-MM-dd");
        return outformat.format(today);
    }

    public static int getHours() {
        Calendar now = Calendar.getInstance();
        // 24-hour clock, 0 to 23.
        return now.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.MINUTE);
    }

    /**
     * 按给定格式格式化timeStamp时间
     */
    public static String formatTime(long timeStamp, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // SimpleDateFormat.format takes the long as a Number of milliseconds since the epoch.
        return sdf.format(timeStamp);
    }


    public static String getTomorrowDate() {
        Date today = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(today);
        Calendar c = Calendar.getInstance();
        String str = null;
        try {
            // Formatting and then parsing the date string drops the time of day, so the calendar
            // sits at local midnight before a day is added; a parse failure is swallowed and null
            // is returned.
            c.setTime(sdf.parse(dateString));
            c.add(Calendar.DAY_OF_MONTH, 1);
            str = sdf.format(c.getTime());
        } catch (Exception e) {
        }
        return str;
    }

    public static String getDayAfterTomorrow() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year ends; the time of day is kept, but the pattern
        // hides it.
        c.add(Calendar.DAY_OF_MONTH, 2);
        return sdf.format(c.getTime());
    }

    public static String getDateThreeDaysLater() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 3);
        return sdf.format(c.getTime());
    }

    public static String formatRelativeTime(long timeStamp) {
        StringBuilder strTime = new StringBuilder();
        Date now = new Date(System.currentTimeMillis());
        Date historyTime = new Date(timeStamp);

        // Branches go from coarse to fine: another year shows year, month and day; another month,
        // or two or more days back, shows month and day; exactly one day back in the same month
        // shows yesterday with the time; anything else, including a later day in the same month,
        // shows only the time. With now on the 1st and the timestamp on the last day of the
        // previous month, the month differs, so month and day are shown.
        if (historyTime.getYear() != now.getYear()) {
            strTime.append(formatTime(timeStamp, "yy年M月d日"));
        } else if (historyTime.getMonth() != now.getMonth()
                || now.getDate() - historyTime.getDate() > 1) {
            strTime.append(formatTime(timeStamp, "M月d日"));
        } else if (now.getDate() - historyTime.getDate() == 1) {
            strTime.append("昨天 ").append(formatTime(timeStamp, "HH:mm"));
        } else {
            if (now.getTime() - 3600 * 1000 > timeStamp) {
                strTime.append(formatTime(timeStamp, "HH:mm"));
            } else {
                strTime.append(formatTime(timeStamp, "HH:mm"));
            }
        }
        return strTime.toString();
    }
}
