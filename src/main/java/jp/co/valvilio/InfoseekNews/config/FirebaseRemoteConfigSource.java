/*
 * Reads the latest app version from Firebase Remote Config and refreshes remote values in the
 * background. Both public methods create the shared FirebaseRemoteConfig on first use, so they can
 * be called in either order. Values downloaded by fetchRemoteConfig reach getLatestAppVersion only
 * after the completion listener activates them.
 */
package jp.co.valvilio.InfoseekNews.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import jp.co.valvilio.InfoseekNews.R;

public class FirebaseRemoteConfigSource implements RemoteConfigSource{

    private FirebaseRemoteConfig remoteConfig;

    FirebaseRemoteConfigSource() {

    }

    /**
     * Runs only while remoteConfig is null; it applies default settings and registers the bundled
     * XML defaults used until fetched values are activated.
     */
    private void ensureInitialized() {
        if (remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
            remoteConfig.setConfigSettingsAsync(settings);
            remoteConfig.setDefaultsAsync(R.xml.firebase_remoteconfig_default);
        }
    }

    @Override
    public LatestAppVersion getLatestAppVersion() {
        ensureInitialized();

        String value = remoteConfig.getString("app_version_latest");
        return new LatestAppVersion(value);
    }
    @Override
    public void fetchRemoteConfig() {
        ensureInitialized();

        // The fetch cache duration is itself a remote config value, read from the active or
        // default values.
        long cacheExpiration = remoteConfig.getLong("remoteconfig_cacheduration_seconds");
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new FetchCompleteListener());
    }

    /**
     * Acts on remoteConfig only when task.isSuccessful() is true. Any other outcome is dropped without a
     * retry.
     */
    private class FetchCompleteListener implements OnCompleteListener<Void> {

        @Override
        public void onComplete(Task<Void> task) {
            if (task.isSuccessful()) {
                remoteConfig.activate();
            }
        }
    }
}
