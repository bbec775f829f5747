/*
 * Maps user-chosen distribution times to push topic names for three daily news slots, and
 * subscribes or unsubscribes the device from the topic for the currently stored time, plus a fixed
 * breaking-news topic. Each slot reads its time from preferences under its own key and acts only
 * when that string is a key of the slot's table, so an unset or unlisted time does nothing. The
 * message handler uses newsTypeOf and matchesDistributionTime to classify and filter incoming
 * pushes. Unsubscribing uses the time stored at that moment, so it has to run before the stored
 * time is changed if the old topic is to be left.
 */
package jp.co.valvilio.InfoseekNews.notification;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import jp.co.valvilio.InfoseekNews.config.UserPreferences;

public class NewsTopicSubscriber {
  final private UserPreferences preferences;
  /**
   * Keys are "HH:mm" strings as stored in preferences, in half-hour steps; any other string, such
   * as "08:15" or the empty default, has no topic.
   */
  private static final Map<String, String> morningTopics = new HashMap<>();
  static {
    morningTopics.put("08:00", "morning_news.0800jst");
    morningTopics.put("08:30", "morning_news.0830jst");
    morningTopics.put("09:00", "morning_news.0900jst");
    morningTopics.put("09:30", "morning_news.0930jst");
    morningTopics.put("10:00", "morning_news.1000jst");
    morningTopics.put("10:30", "morning_news.1030jst");
    morningTopics.put("11:00", "morning_news.1100jst");
  }
  private static final Map<String, String> noonTopics = new HashMap<>();
  static {
    noonTopics.put("12:00", "noon_news.1200jst");
    noonTopics.put("12:30", "noon_news.1230jst");
    noonTopics.put("13:00", "noon_news.1300jst");
    noonTopics.put("13:30", "noon_news.1330jst");
    noonTopics.put("14:00", "noon_news.1400jst");
    noonTopics.put("14:30", "noon_news.1430jst");
    noonTopics.put("15:00", "noon_news.1500jst");
  }
  private static final Map<String, String> eveningTopics = new HashMap<>();
  static {
    eveningTopics.put("16:00", "evening_news.1600jst");
    eveningTopics.put("16:30", "evening_news.1630jst");
    eveningTopics.put("17:00", "evening_news.1700jst");
    eveningTopics.put("17:30", "evening_news.1730jst");
    eveningTopics.put("18:00", "evening_news.1800jst");
    eveningTopics.put("18:30", "evening_news.1830jst");
    eveningTopics.put("19:00", "evening_news.1900jst");
  }

  public NewsTopicSubscriber(UserPreferences preferences) {
    this.preferences = preferences;
  }

  public void subscribeBreakingNews() {
    FirebaseMessaging
        .getInstance()
        .subscribeToTopic("breaking_news");
  }

  public void unsubscribeBreakingNews() {
    FirebaseMessaging
        .getInstance()
        .unsubscribeFromTopic("breaking_news");
  }

  public void subscribeMorningNews() {
    String time = preferences.getString("notifications.morning_news.distribution_time", "");
    // For example, a stored "09:00" subscribes to its mapped morning topic, while the empty
    // default matches no key and nothing is subscribed.
    if (morningTopics.containsKey(time)) {
      FirebaseMessaging
          .getInstance()
          .subscribeToTopic(morningTopics.get(time));
    }
  }

  /**
   * Uses the time stored now, not the one in force when the device subscribed: if the preference
   * was already overwritten, the old topic stays subscribed and only the new time's topic is
   * removed.
   */
  public void unsubscribeMorningNews() {
    String time = preferences.getString("notifications.morning_news.distribution_time", "");
    if (morningTopics.containsKey(time)) {
      FirebaseMessaging
          .getInstance()
          .unsubscribeFromTopic(morningTopics.get(time));
    }
  }

  public void subscribeNoonNews() {
    String time = preferences.getString("notifications.noon_news.distribution_time", "");
    if (noonTopics.containsKey(time)) {
      FirebaseMessaging
          .getInstance()
          .subscribeToTopic(noonTopics.get(time));
    }
  }

  public void unsubscribeNoonNews() {
    String time = preferences.getString("notifications.noon_news.distribution_time", "");
    if (noonTopics.containsKey(time)) {
      FirebaseMessaging
          .getInstance()
          .unsubscribeFromTopic(noonTopics.get(time));
    }
  }

  public void subscribeEveningNews() {
    String time = preferences.getString("notifications.evening_news.distribution_time", "");
    if (eveningTopics.containsKey(time)) {
      FirebaseMessaging
          .getInstance()
          .subscribeToTopic(eveningTopics.get(time));
    }
  }

  public void unsubscribeEveningNews() {
    String time = preferences.getString("notifications.evening_news.distribution_time", "");
    if (eveningTopics.containsKey(time)) {
      FirebaseMessaging
          .getInstance()
          .unsubscribeFromTopic(eveningTopics.get(time));
    }
  }

  /**
   * Removes every "/topics/" occurrence from the sender, then finds which table holds the rest as
   * a value, e.g. "/topics/noon_news.1300jst" gives "noon_news". Null or unknown topics give "",
   * which no case in the handler's switch matches.
   */
  static String newsTypeOf(String topic) {
    if (topic == null) {
      return "";
    }
    topic = topic.replace("/topics/", "");

    if (Objects.equals(topic, "breaking_news")) {
      return "breaking_news";
    }
    if (morningTopics.containsValue(topic)) {
      return "morning_news";
    }
    if (noonTopics.containsValue(topic)) {
      return "noon_news";
    }
    if (eveningTopics.containsValue(topic)) {
      return "evening_news";
    }

    return "";
  }

  /**
   * Compares the incoming topic with the topic for the slot's currently stored time, so a push
   * sent for a time the user has since left is rejected. A stored time with no entry makes get
   * return null, which never equals the non-null cloudTopic. Any other newsType, including
   * "breaking_news", returns false; a null newsType throws from the switch.
   */
  boolean matchesDistributionTime(String newsType, String topic) {
    if (topic == null) {
      return false;
    }
    String cloudTopic = topic.replace("/topics/", "");
    String userConfig;
    switch (newsType) {
      case "morning_news":
        userConfig = preferences.getString("notifications.morning_news.distribution_time", "");
        return Objects.equals(cloudTopic, morningTopics.get(userConfig));
      case "noon_news":
        userConfig = preferences.getString("notifications.noon_news.distribution_time", "");
        return Objects.equals(cloudTopic, noonTopics.get(userConfig));
      case "evening_news":
        userConfig = preferences.getString("notifications.evening_news.distribution_time", "");
        return Objects.equals(cloudTopic, eveningTopics.get(userConfig));
    }
    return false;
  }
}
