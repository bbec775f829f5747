/*
 * Formats messages and writes them to the Android log under one tag. Every public level method
 * funnels into the synchronized log method. log drops debug-level and lower messages unless the
 * static switch is on, and prefixes allowed debug messages with the caller's class, method and
 * line. Long text is split so each Log call gets a piece under 4000 characters.
 */
package com.valvilio.tech.mobile.analytics;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes messages to the Android log.
 */
public final class Logger {
    private final String tag;
    /**
     * Static, so setLoggable switches debug output for every Logger instance at once.
     */
    private static boolean loggable;

    public Logger() {
        this("Analytics");
    }

    public Logger(String tag) {
        this.tag = tag;
    }

    private String callerLocation() {
        // find the caller of Logger.log
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StackTraceElement caller = null;
        // Starts at index 2, or at the end for a shorter trace. It returns the first frame whose
        // class is not Logger, which skips all of Logger's own nested calls. If none is found,
        // there is no prefix.
        for (int i = Math.min(2, stackTrace.length); i < stackTrace.length; ++i) {
            if (!stackTrace[i].getClassName().equals(Logger.class.getName())) {
                caller = stackTrace[i];
                break;
            }
        }

        if (caller != null) {
            return caller.getClassName() + '#' + caller.getMethodName() + ':' + Integer.valueOf(caller.getLineNumber()).toString() + ' ';
        }

        return "";
    }

    private synchronized void log(int priority, Throwable cause, String format, Object... args) {
        // VERBOSE and DEBUG are at or below Log.DEBUG. ERROR and WARN always pass.
        if (priority <= Log.DEBUG && !loggable) {
            return;
        }

        StringWriter writer = new StringWriter(256);

        if (priority <= Log.DEBUG) {
            writer.append(callerLocation());
        }

        // format is used as is when there are no args or it is empty. This means a lone "%" in a
        // message with no args is never parsed.
        writer.append(!TextUtils.isEmpty(format) && args != null && args.length > 0 ? String.format(format, args) : format);
        if (cause != null) {
            writer.append("\nCaused by: ");
            PrintWriter pw = new PrintWriter(writer, false);
            cause.printStackTrace(pw);
            pw.flush();
        }

        String text = writer.toString();

        // For example, a 9000-character text with no newlines goes down the split path. It is
        // written as pieces covering 0–4000, 4000–8000 and 8000–9000.
        if (text.length() < 4000) {
            if (priority == Log.ASSERT) {
                Log.wtf(tag, text);
            } else {
                Log.println(priority, tag, text);
            }
        } else {
            // break on new lines and keep lines shorter than 4000 characters
            int limit = 4000;
            int totalLength = text.length();

            int index = 0;
            while (index < totalLength) {
                int newLineIndex = text.indexOf('\n', index);
                newLineIndex = newLineIndex == -1 ? totalLength : newLineIndex;
                // Writes at least once per line, so an empty line between two newlines still
                // prints as an empty message.
                do {
                    int end = Math.min(newLineIndex, index + limit);
                    String line = text.substring(index, end);
                    if (priority == Log.ASSERT) {
                        Log.wtf(tag, line);
                    } else {
                        Log.println(priority, tag, line);
                    }
                    index = end;
                } while (index < newLineIndex);
                // Steps past the newline character so that it is not printed at the start of the
                // next piece.
                index++;
            }
        }
    }

    public static void setLoggable(boolean on) {
        loggable = on;
    }

    public void debug(String format, Object... args) {
        debug(null, format, args);
    }

    public void debug(String format, Throwable cause, Object... args) {
        log(Log.DEBUG, cause, format, args);
    }

    public void debug(Throwable cause, String format, Object... args) {
        log(Log.DEBUG, cause, format, args);
    }

    public void error(Throwable cause, String format, Object... args) {
        log(Log.ERROR, cause, format, args);
    }

    public void warn(String format, Object... args) {
        warn(null, format, args);
    }

    public void warn(Throwable cause, String format, Object... args) {
        log(Log.WARN, cause, format, args);
    }
}
