/*
 * Provides the MainSchedulerProvider built by DataSourceModule.createMainSchedulerProvider. get
 * calls it on every request with no caching, so each call yields a new instance, which is
 * null-checked before it is returned. The IO counterpart is ProvideRemoteSourceFactory.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class ProvideLocalSourceFactory implements javax.inject.Provider<SchedulerProvider> {
  private final DataSourceModule module;

  public ProvideLocalSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return provideMainSchedulerProvider(module);
  }

  public static ProvideLocalSourceFactory create(DataSourceModule module) {
    return new ProvideLocalSourceFactory(module);
  }

  public static SchedulerProvider provideMainSchedulerProvider(DataSourceModule instance) {
    SchedulerProvider main = instance.createMainSchedulerProvider();
    dagger.internal.Preconditions.checkNotNullFromProvides(main);
    return main;
  }
}
