package jp.co.valvilio.InfoseekNews.factory;

import jp.co.valvilio.InfoseekNews.domain.SchedulerProvider;

public final class ProvideLocalSourceFactory implements h.a.a_2<SchedulerProvider> {
  private final DataSourceModule module;

  public ProvideLocalSourceFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    // Each get call builds a new MainSchedulerProvider through the module, so two calls never
    // return the same object.
    return provideLocalSource(module);
  }

  public static ProvideLocalSourceFactory create(DataSourceModule module) {
    return new ProvideLocalSourceFactory(module);
  }

  public static SchedulerProvider provideLocalSource(DataSourceModule instance) {
    SchedulerProvider local = instance.createLocalSource();
    f.a.b.c(local);
    return (SchedulerProvider) local;
  }
}
