/*
 * Supplies ClipboardHelper instances as a javax.inject.Provider. get fetches the Application from
 * the wrapped provider and calls provideClipboardHelper, which has ImageModule build the helper
 * and null-checks it. createClipboardHelper constructs a new ClipboardHelper each time and this
 * class stores no result, so every get returns a distinct helper.
 */
package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;

import jp.co.valvilio.InfoseekNews.util.ClipboardHelper;

public final class ProvideImageCacheFactory implements javax.inject.Provider<ClipboardHelper> {
  private final ImageModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public ProvideImageCacheFactory(ImageModule module,
      javax.inject.Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ClipboardHelper get() {
    return provideClipboardHelper(module, applicationProvider.get());
  }

  public static ProvideImageCacheFactory create(ImageModule module,
      javax.inject.Provider<Application> applicationProvider) {
    return new ProvideImageCacheFactory(module, applicationProvider);
  }

  public static ClipboardHelper provideClipboardHelper(ImageModule instance, Application app) {
    ClipboardHelper clipboardHelper = instance.createClipboardHelper(app);
    dagger.internal.Preconditions.checkNotNullFromProvides(clipboardHelper);
    return clipboardHelper;
  }
}
