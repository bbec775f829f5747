/*
 * Adapts DataSourceModule into a javax.inject.Provider of the IO SchedulerProvider. create wraps a
 * module, and both get and the static provideIoSchedulerProvider delegate to
 * createIoSchedulerProvider and reject a null result. Its main-thread counterpart is
 * ProvideLocalSourceFactory.
 */
package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class ProvideRemoteSourceFactory implements javax.inject.Provider<SchedulerProvider> {
  private final DataSourceModule module;

  public ProvideRemoteSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    // Nothing is cached: each get call reaches createIoSchedulerProvider, which builds a new
    // IoSchedulerProvider every time.
    return provideIoSchedulerProvider(module);
  }

  public static ProvideRemoteSourceFactory create(DataSourceModule module) {
    return new ProvideRemoteSourceFactory(module);
  }

  public static SchedulerProvider provideIoSchedulerProvider(DataSourceModule instance) {
    SchedulerProvider io = instance.createIoSchedulerProvider();
    dagger.internal.Preconditions.checkNotNullFromProvides(io);
    return io;
  }
}
