/*
 * Formats today's date in the device time zone as eight digits, which compare as strings in
 * calendar order.
 */
package ads;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {

    /** Today as yyyyMMdd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
    }
}
