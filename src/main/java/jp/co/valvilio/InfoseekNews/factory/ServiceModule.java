package jp.co.valvilio.InfoseekNews.factory;

import android.app.Application;

import jp.co.valvilio.InfoseekNews.config.ConfigStore;
import jp.co.valvilio.InfoseekNews.config.FirebaseRemoteConfigSource;
import jp.co.valvilio.InfoseekNews.config.InternalConfigStore;
import jp.co.valvilio.InfoseekNews.config.RemoteConfigSource;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.config.UserPreferencesStore;

class ServiceModule {
  /**
   * Creates the {@link ConfigStore}.
   */
  ConfigStore createConfigStore(Application app) {
    // Each create method builds a new store over the given app on every call.
    // bindRemoteConfigSource returns its argument unchanged.
    return new InternalConfigStore(app);
  }

  /**
   * Binds the implementation of {@link RemoteConfigSource}.
   */
  RemoteConfigSource bindRemoteConfigSource(FirebaseRemoteConfigSource remoteConfigSource) {
    return remoteConfigSource;
  }


  /**
   * Creates the {@link UserPreferences}.
   */
  UserPreferences createUserPreferences(Application app) {
    return new UserPreferencesStore(app);
  }

}
