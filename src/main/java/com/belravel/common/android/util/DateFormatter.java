package com.belravel.common.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats ISO-8601 date-times from the server ("2024-09-08T13:00:00-05:00", or with "Z") in the
 * device's time zone.
 */
public class DateFormatter
{
    public static Date parse(String isoDateTime) throws ParseException
    {
        if (isoDateTime == null) {
            throw new ParseException("No date", 0);
        }
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(isoDateTime);
    }

    public static String formatDate(String isoDateTime, SimpleDateFormat format) throws ParseException
    {
        return format.format(parse(isoDateTime));
    }

    /** "1:00 PM", or "1:00 PM CDT" with the time zone. */
    public static String formatTime(String isoDateTime, boolean showTimezone) throws ParseException
    {
        return new SimpleDateFormat(showTimezone ? "h:mm a z" : "h:mm a", Locale.US).format(parse(isoDateTime));
    }
}
