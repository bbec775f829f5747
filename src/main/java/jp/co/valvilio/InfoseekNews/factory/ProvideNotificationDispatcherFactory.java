/*
 * Supplies BreakingNewsNotifier: get() fetches the Application and UserPreferences, then
 * NotificationModule.provideBreakingNewsNotifier builds a new notifier from them. Nothing is
 * cached, so each call yields a new notifier.
 */
package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.notification.breaking.BreakingNewsNotifier;

public final class ProvideNotificationDispatcherFactory implements javax.inject.Provider
{
    private final NotificationModule module;
    private final javax.inject.Provider<Application> applicationProvider;
    /**
     * Supplies the UserPreferences handed to the notifier.
     */
    private final javax.inject.Provider<UserPreferences> preferencesProvider;

    public ProvideNotificationDispatcherFactory(NotificationModule module,
        javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<UserPreferences> preferencesProvider)
    {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Java evaluates arguments left to right, so applicationProvider is asked before
     * preferencesProvider on every call.
     */
    @Override
    public BreakingNewsNotifier get()
    {
        return proxyProvideNotificationDispatcher(module, applicationProvider.get(),
            preferencesProvider.get());
    }

    /**
     * Throws through checkNotNullFromProvides if the module returns null.
     */
    public static BreakingNewsNotifier proxyProvideNotificationDispatcher(NotificationModule instance,
        Application application, UserPreferences prefs)
    {
        BreakingNewsNotifier result = instance.provideBreakingNewsNotifier(application, prefs);
        dagger.internal.Preconditions.checkNotNullFromProvides(result);
        return result;
    }
}
