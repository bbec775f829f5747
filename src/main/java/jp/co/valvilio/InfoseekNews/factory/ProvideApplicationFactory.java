/*
 * Adapts ApplicationModule into a javax.inject.Provider of the Application. Both get and the
 * static provideApplication read the Application the module stored, fail through Dagger's
 * checkNotNullFromProvides if it is null, and return that same instance.
 */
package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;

/**
 * A factory for the {@literal Application} dependency.
 */
public final class ProvideApplicationFactory implements javax.inject.Provider<Application> {
  private final ApplicationModule module;

  public ProvideApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static ProvideApplicationFactory create(ApplicationModule module) {
    return new ProvideApplicationFactory(module);
  }

  public static Application provideApplication(ApplicationModule instance) {
    Application application = instance.getApplication();
    dagger.internal.Preconditions.checkNotNullFromProvides(application);
    return application;
  }
}
