/*
 * Builds the two notifier types from an Application and UserPreferences, creating a new notifier
 * on every call; the class keeps no state.
 */
package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.notification.breaking.BreakingNewsNotifier;
import jp.co.valvilio.InfoseekNews.notification.dailynews.DailyNewsNotifier;

class NotificationModule
{
    BreakingNewsNotifier provideBreakingNewsNotifier(Application application, UserPreferences prefs)
    {
        return new BreakingNewsNotifier(application, prefs);
    }

    /**
     * Takes the same inputs as the breaking-news provider but builds a DailyNewsNotifier.
     */
    DailyNewsNotifier provideDailyNewsNotifier(final Application application, final UserPreferences prefs)
    {
        return new DailyNewsNotifier(application, prefs);
    }
}
