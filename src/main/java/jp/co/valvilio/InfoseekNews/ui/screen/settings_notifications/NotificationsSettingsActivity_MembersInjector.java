/*
 * Sets the activity's presenter field from an untyped object, casting it to
 * NotificationsSettingsPresenter; an object of another type throws ClassCastException.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_notifications;

public final class NotificationsSettingsActivity_MembersInjector {
  public static void injectPresenter(
      NotificationsSettingsActivity instance, Object presenter) {
    instance.presenter = (NotificationsSettingsPresenter) presenter;
  }
}
