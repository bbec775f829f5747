package jp.co.valvilio.InfoseekNews;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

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
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                ((ContentProvider) Class.forName(provider.name).getDeclaredConstructor().newInstance())
                        .attachInfo(this, provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
