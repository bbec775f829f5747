package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;

public class ApplicationModule {
  private final Application application;

  /**
   * @param application capable of providing a context.
   */
  public ApplicationModule(Application application) {
    // The application is stored as given, with no null check here, and getApplication always
    // returns this same reference.
    this.application = application;
  }

  /**
   * Returns the application given to the constructor.
   *
   * @return Application.
   */
  Application getApplication() { return application; }
}
