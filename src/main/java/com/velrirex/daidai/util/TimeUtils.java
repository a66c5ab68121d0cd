/*
 * Converts between epoch times and display strings, and renders a minute count as days, hours and
 * minutes using unit texts from resources.
 */
package com.velrirex.daidai.util;

import android.content.Context;

import com.velrirex.daidaia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * Expects whole seconds as decimal text and multiplies by 1000 for Date; formats in the
     * default time zone, and non-numeric input throws NumberFormatException.
     */
    public static String formatTimestamp(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(timestamp);
        Date date = new Date(lt * 1000);
        return sdf.format(date);
    }


    /**
     * The input uses colons between year, month and day; the result is epoch milliseconds as a
     * decimal string.
     */
    public static String parseDateTime(String timeString) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        Date date = simpleDateFormat.parse(timeString);
        return String.valueOf(date.getTime());
    }

    /**
     * Returns null for null input. Example: 1500 is one day (1440) with 60 left, so it renders as
     * 1 plus the day text, then 1 plus the hour text; parts that are zero are left out.
     */
    public static String formatMinutes(String minutes, Context ctx) {
        String result = null;

        if (minutes == null) {
            return null;
        }

        int deadlineMinutes = Integer.parseInt(minutes);
        if (deadlineMinutes < 60) {
            result = deadlineMinutes + ctx.getString(R.string.minute_unit_text);
        } else if (deadlineMinutes >= 60 && deadlineMinutes < (60 * 24)) {
            int hours = deadlineMinutes / 60;
            result = hours + ctx.getString(R.string.hour_unit_text);
            int remainingMinutes = deadlineMinutes % 60;
            if (remainingMinutes > 0) {
                result = result + remainingMinutes + ctx.getString(R.string.minute_unit_text);
            }
        } else {
            int days = deadlineMinutes / (60 * 24);
            result = days + ctx.getString(R.string.day_unit_text);
            int remainingMinutes = deadlineMinutes % (60 * 24);
            int remainingHours = remainingMinutes / 60;
            if (remainingHours > 0) {
                result = result + remainingHours + ctx.getString(R.string.hour_unit_text);
            }
            int finalRemaining = remainingMinutes % 60;
            if (finalRemaining > 0) {
                result = result + finalRemaining + ctx.getString(R.string.minute_unit_text);
            }
        }

        return result;

    }

}
