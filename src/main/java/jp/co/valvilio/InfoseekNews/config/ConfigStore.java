package jp.co.valvilio.InfoseekNews.config;

/**
 * Contract for the internal configuration store. migrate upgrades the stored keys, and
 * isStoredVersionNewer checks the stored version against this build's.
 */
public interface ConfigStore {

    void migrate();

    boolean isStoredVersionNewer();

    boolean getBoolean(String key, boolean defaultValue);

    void putBoolean(String key, boolean value);

    void putString(String key, String value);
    String getString(String key, String defaultValue);
}
