/*
 * Formats, validates, parses and compares timestamps in the pattern "yyyy-MM-dd'T'HH:mm:ssXXX",
 * whole seconds with an offset such as "+09:00" or "Z", and produces the current time in UTC in
 * that pattern. formatDate and isValidDateTime return null or false on bad input, while
 * secondsBetween and normalizeToUtc let parse errors propagate.
 */
package jp.co.valvilio.InfoseekNews.util;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAccessor;

import java.util.Objects;

public class DateUtil {
  /**
   * Because the sentinel is null, formatDate with a null timeZone uses the system zone.
   */
  public static final String defaultZone = null;

  /**
   * Example: a time of 20:11Z formatted with "HH:mm" in "Asia/Tokyo" gives "05:11". A bad pattern,
   * zone or date makes it return null.
   */
  public static String formatDate(
      String isoDate,
      String format,
      String timeZone
  ) {
    if (isoDate == null) {
      return null;
    }
    ZoneId zone;
    try {
      zone = Objects.equals(timeZone, DateUtil.defaultZone)
          ? ZoneId.systemDefault()
          : ZoneId.of(timeZone);
      return DateTimeFormatter.ofPattern(format)
          .withZone(zone)
          .format(parseInstant(isoDate));
    } catch (Exception e) {
      return null;
    }
  }

  public static boolean isValidDateTime(String isoDate) {
    if (isoDate == null) {
      return false;
    }
    try {
      // The whole string has to match the pattern, so input without an offset, or with fractional
      // seconds, is rejected.
      DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
          .parse(isoDate);
      return true; // ここに来た時点でOK
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Throws on null or unparseable input. The result is positive when to is later than from.
   */
  public static long secondsBetween(String from, String to) {
    Instant fromInstant = parseInstant(from);
    Instant toInstant = parseInstant(to);
    return ChronoUnit.SECONDS.between(fromInstant, toInstant);
  }

  /**
   * Formatting in UTC makes the XXX offset print as "Z".
   */
  private static String formatInstant(Instant instant) {
    return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
        .withZone(ZoneId.of("UTC"))
        .format(instant);
  }

  private static Instant parseInstant(String isoDate) {
    return Instant.from(
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
            .parse(isoDate));
  }


  /**
   * Converts any offset to UTC: a time of 09:00:00+09:00 becomes 00:00:00Z on the same day. Throws
   * on null or unparseable input.
   */
  public static String normalizeToUtc(String dateString) {
    TemporalAccessor temporal = DateTimeFormatter
        .ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
        .parse(dateString);
    Instant instant = Instant.from(temporal);
    return formatInstant(instant);
  }

  /**
   * @return formatted date string e.g. 2021-05-01T20:11:00Z
   */
  public String nowIso() {
    return formatInstant(Instant.now());
  }

  /**
   * The round trip through nowIso drops fractions of a second before adding; negative seconds move
   * backward.
   */
  public String nowPlusSeconds(int seconds) {
    Instant base = parseInstant(nowIso());
    Instant nowPlusSecond = base.plusSeconds(seconds);
    return formatInstant(nowPlusSecond);
  }
}
