/*
 * Membership tests on news type strings: the daily test accepts only the three time slots, the
 * wider one also breaking news, and null gives false.
 */
package jp.co.valvilio.InfoseekNews.notification;

import java.util.Arrays;

public class NewsTopics {
  public static boolean isDailyNewsTopic(String topic) {
    return Arrays.asList("morning_news", "noon_news", "evening_news").contains(topic);
  }
  public static boolean isBreakingOrDailyNewsTopic(String topic) {
    return Arrays.asList("breaking_news", "morning_news", "noon_news", "evening_news").contains(topic);
  }
}
