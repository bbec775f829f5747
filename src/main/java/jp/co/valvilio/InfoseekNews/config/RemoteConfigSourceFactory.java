package jp.co.valvilio.InfoseekNews.config;

public final class RemoteConfigSourceFactory implements h.a.a_2 {

    /**
     * Returns a new source on every call, and each one looks up Firebase lazily on its own.
     */
    public static FirebaseRemoteConfigSource create() {
        return new FirebaseRemoteConfigSource();
    }
}
