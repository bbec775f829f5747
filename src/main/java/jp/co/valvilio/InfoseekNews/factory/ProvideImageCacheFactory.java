package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;

import jp.co.valvilio.InfoseekNews.platform.ClipboardHelper;

/**
 * Despite its name, this factory supplies ClipboardHelper instances.
 */
public final class ProvideImageCacheFactory implements h.a.a_2<ClipboardHelper> {
  private final ImageModule module;

  private final h.a.a_2<Application> applicationProvider;

  public ProvideImageCacheFactory(ImageModule module,
      h.a.a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ClipboardHelper get() {
    // The Application is read from its provider on each call, and each call builds a new
    // ClipboardHelper.
    return provideImageCache(module, applicationProvider.get());
  }

  public static ProvideImageCacheFactory create(ImageModule module,
      h.a.a_2<Application> applicationProvider) {
    return new ProvideImageCacheFactory(module, applicationProvider);
  }

  public static ClipboardHelper provideImageCache(ImageModule instance, Application app) {
    ClipboardHelper clipboardHelper = instance.createCache(app);
    f.a.b.c(clipboardHelper);
    return (ClipboardHelper) clipboardHelper;
  }
}
