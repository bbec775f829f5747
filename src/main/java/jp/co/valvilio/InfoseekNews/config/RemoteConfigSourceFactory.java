/*
 * Returns a new FirebaseRemoteConfigSource on every get() or create() call; its constructor is
 * package-private.
 */
package jp.co.valvilio.InfoseekNews.config;

public final class RemoteConfigSourceFactory implements javax.inject.Provider<FirebaseRemoteConfigSource> {

    @Override
    public FirebaseRemoteConfigSource get() {
        return create();
    }

    public static FirebaseRemoteConfigSource create() {
        return new FirebaseRemoteConfigSource();
    }
}
