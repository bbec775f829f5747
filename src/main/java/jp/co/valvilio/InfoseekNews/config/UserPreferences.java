package jp.co.valvilio.InfoseekNews.config;

/**
 * Contract for the user preferences store, with the same migrate and isStoredVersionNewer pair as
 * ConfigStore.
 */
public interface UserPreferences {

    void migrate();

    boolean isStoredVersionNewer();

    boolean getBoolean(String key, boolean defaultValue);
    void putBoolean(String key, boolean value);

    void putString(String key, String value);
    String getString(String key, String defaultValue);

    boolean contains(String key);
}
