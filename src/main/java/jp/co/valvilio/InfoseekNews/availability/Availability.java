package jp.co.valvilio.InfoseekNews.availability;

/**
 * Notification permission and network connection are reported as two separate checks.
 */
public interface Availability {

    boolean areNotificationsEnabled();

    boolean isNetworkConnected();
}
