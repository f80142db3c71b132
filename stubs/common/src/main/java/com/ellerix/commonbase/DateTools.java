/* Stand-in for the maker's common library (com.ellerix.commonbase): only the members the task center calls. */
package com.ellerix.commonbase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTools {

    /** Current unix time in seconds. */
    public static long unixTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    /** The same time of day, one day earlier. */
    public static Date getUpDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    public static String getFormat(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
