/*
 * Before handing over to AndroidApplication.onCreate, it first drops Firebase statics left from
 * the previous test's application. It then creates every content provider the package declares and
 * attaches it to this application, in the order the package info lists them. A reflection or
 * package lookup failure aborts the start with IllegalStateException.
 */
package jp.co.valvilio.InfoseekNews;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.google.firebase.FirebaseApp;

import org.robolectric.util.ReflectionHelpers;

/**
 * The application Robolectric creates (src/test/resources/robolectric.properties): AndroidApplication,
 * after the one step of the host's start that Robolectric leaves out. Android creates the content
 * providers the manifest declares before Application.onCreate (the analytics SDK sets itself up in
 * one); Robolectric creates a provider only when it is first asked for.
 */
public class HostApplication extends AndroidApplication {
    @Override
    public void onCreate() {
        try {
            // One process holds one application; Robolectric makes a new one for each test in the same
            // process, so Firebase's statics, still bound to the previous one, are dropped first.
            FirebaseApp.clearInstancesForTest();
            // Set to null by reflection so the next use builds a topics store for this
            // application, not the previous one.
            ReflectionHelpers.setStaticField(Class.forName("com.google.firebase.messaging.TopicsStore"),
                    "topicsStoreWeakReference", null);
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            // A package with no providers yields null, treated as an empty array. Each provider
            // needs a public no-argument constructor, and attachInfo also runs its onCreate.
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                ((ContentProvider) Class.forName(provider.name).getDeclaredConstructor().newInstance())
                        .attachInfo(this, provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Called last, so every provider has already run its onCreate before the app's own start.
        super.onCreate();
    }
}
