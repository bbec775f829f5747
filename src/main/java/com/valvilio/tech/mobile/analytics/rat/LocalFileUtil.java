/*
 * Static helpers for the tracker: a calendar-day difference between two dates, and read and write
 * of small private files in the app's internal storage. readFile reports any failure as
 * IOException so callers can fall back. writeFile only logs its failures. Both close their stream
 * in a finally block and ignore close errors.
 */
package com.valvilio.tech.mobile.analytics.rat;

import android.content.Context;

import com.valvilio.tech.mobile.analytics.Logger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

final class LocalFileUtil {
    private static final Logger logger = new Logger();

    /**
     * Truncates both dates to midnight in the default time zone before subtracting, so only
     * calendar days count. For example, 23:30 on one day to 00:10 the next gives 1, and an end
     * before the start gives a negative count.
     */
    public static long daysBetween(final Date startDate, final Date endDate) {
        final Calendar sDate = new GregorianCalendar(Locale.US);
        sDate.setLenient(false);
        sDate.setTime(startDate);
        sDate.set(Calendar.MILLISECOND, 0);
        sDate.set(Calendar.SECOND, 0);
        sDate.set(Calendar.MINUTE, 0);
        sDate.set(Calendar.HOUR_OF_DAY, 0);

        final Calendar eDate = new GregorianCalendar(Locale.US);
        eDate.setLenient(false);
        eDate.setTime(endDate);
        eDate.set(Calendar.MILLISECOND, 0);
        eDate.set(Calendar.SECOND, 0);
        eDate.set(Calendar.MINUTE, 0);
        eDate.set(Calendar.HOUR_OF_DAY, 0);

        long endMs = eDate.getTimeInMillis();
        long startMs = sDate.getTimeInMillis();

        // Rounded, so a 23- or 25-hour span across a clock change still counts as one day.
        return Math.round((endMs - startMs) / (double) TimeUnit.DAYS.toMillis(1));
    }

    @SuppressFBWarnings({"DE_MIGHT_IGNORE"})
    static byte[] readFile(final Context context, final String name, final int maxBytes) throws IOException {

        FileInputStream fileInputStream = null;
        try {
            // A missing file throws FileNotFoundException, which reaches the caller as an
            // IOException.
            fileInputStream = context.openFileInput(name);

            // available() gives the byte count for a local file, capped at maxBytes. An empty file
            // gives a length of 0, so the read below returns 0 and throws.
            int bytesLength = Math.min(fileInputStream.available(), maxBytes);

            byte[] guidBytes = new byte[bytesLength];
            if (fileInputStream.read(guidBytes, 0, bytesLength) == 0) {
                throw new IOException("zero bytes read");
            }

            return guidBytes;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    static void writeFile(final Context context, final String name, final byte[] guidBytes) {

        // write guid to internal memory
        FileOutputStream outputStream = null;
        try {
            // MODE_PRIVATE replaces any earlier content of the file instead of appending.
            outputStream = context.openFileOutput(name, Context.MODE_PRIVATE);
            outputStream.write(guidBytes);
        } catch (IOException e) {
            // The error is not rethrown, so callers cannot tell that the write failed.
            logger.warn(e, "Failed to write guid to internal cache");
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
