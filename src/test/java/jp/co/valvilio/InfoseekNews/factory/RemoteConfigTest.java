/*
 * Checks the latest app version that RemoteConfigSource reports. A FirebaseApp with local options
 * is created first, unless one already exists. The source is taken from BindClientFactory, and the
 * version must read 2.3 both before a fetch and after the main looper has run what the fetch
 * posted.
 */
package jp.co.valvilio.InfoseekNews.factory;

import static org.junit.Assert.assertEquals;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import jp.co.valvilio.InfoseekNews.config.LatestAppVersion;
import jp.co.valvilio.InfoseekNews.config.RemoteConfigSource;
import jp.co.valvilio.InfoseekNews.config.RemoteConfigSourceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void latestAppVersionIsTheBundledDefaultBeforeAndAfterAFetch() {
        // Initializing the default FirebaseApp a second time throws, so it is created only when
        // the list of apps is empty.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setApiKey("local").setProjectId("local").build());
        }
        // BindClientFactory is constructed directly here, outside any dependency graph, and get()
        // builds the source on the spot.
        RemoteConfigSource source = new BindClientFactory(new ServiceModule(), new RemoteConfigSourceFactory()).get();

        LatestAppVersion latest = source.getLatestAppVersion();
        // Read before any fetch, so this is the value the source starts with.
        assertEquals("2.3", latest.toVersionString());
        source.fetchRemoteConfig();
        // Idling the main looper runs whatever the fetch posted before the version is read a
        // second time.
        ShadowLooper.idleMainLooper();
        // Major and minor are checked field by field, matching the 2.3 string read earlier.
        assertEquals(2, source.getLatestAppVersion().major);
        assertEquals(3, source.getLatestAppVersion().minor);
    }
}
