/*
 * Abstracts reading the latest app version and triggering a remote config fetch.
 */
package jp.co.valvilio.InfoseekNews.config;

public interface RemoteConfigSource {

    LatestAppVersion getLatestAppVersion();

    void fetchRemoteConfig();
}
