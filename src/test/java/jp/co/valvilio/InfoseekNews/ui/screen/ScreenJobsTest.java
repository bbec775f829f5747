/*
 * Starts the maintenance, forced-update and discovery activities under Robolectric and checks what
 * each one loads or launches. Click handlers post their work, so each test idles the main looper
 * before reading the started intent from the activity's shadow. The discovery test runs a local
 * news server and points the screen at it through a system property. It then polls both the grid
 * and the server's received event bodies, because loading and analytics delivery finish off the
 * main thread. awaitEvent is public so other tests can wait on delivered analytics the same way.
 */
package jp.co.valvilio.InfoseekNews.ui.screen;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.valvilio.tech.mobile.analytics.AnalyticsDeliveryTest;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import jp.co.valvilio.InfoseekNews.Launcher;
import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.ui.screen.applicationforceupdate.ApplicationForceUpdateActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.discoverypage.DiscoveryPageActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.maintenance.MaintenanceActivity;

import newsreader.stub.NewsApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The maintenance, forced-update and discovery screens, each started from its intent. */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {
    /**
     * Supplies the system services whose shadows the tests change: connectivity for offline and
     * the package manager for resolvers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void maintenanceLoadsItsPageOnlineAndTheBundledPageOffline() throws Exception {
        WebView online = Robolectric.buildActivity(MaintenanceActivity.class).setup().get().findViewById(R.id.webview);
        assertEquals("https://api.sample-digest.example/app/maintenance/index.html", shadowOf(online).getLastLoadedUrl());

        // A null active network makes the device offline. The same activity then loads the bundled
        // asset page instead of the remote one.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        WebView offline = Robolectric.buildActivity(MaintenanceActivity.class).setup().get().findViewById(R.id.webview);
        assertEquals("file:///android_asset/screen_maintenance/maintenance_offlinepage.html", shadowOf(offline).getLastLoadedUrl());
        // Opening the asset proves the offline URL names a file the package really ships. open
        // throws if the file is missing.
        assertNotNull(app.getAssets().open("screen_maintenance/maintenance_offlinepage.html"));
    }

    @Test
    public void forcedUpdateSendsTheUserToTheStorePage() {
        Activity screen = Robolectric.buildActivity(ApplicationForceUpdateActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The button's handler runs on click, but its activity start is only recorded after the
        // main looper is idled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.newsreader", store.getDataString());
    }

    @Test
    public void forcedUpdateOpensTheStoresWebPageWithoutAStoreApp() {
        // With checkActivities on, starting an intent that no activity answers throws, as on a
        // device. Only the https store URL gets a resolver here, so the test expects that web page
        // to be the one started.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.newsreader"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, resolving("com.android.browser"));
        Activity screen = Robolectric.buildActivity(ApplicationForceUpdateActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web.getData(), shadowOf(screen).getNextStartedActivity().getData());
    }

    /**
     * Builds the smallest ResolveInfo the shadow package manager accepts as an answer: an activity
     * with a package and a class name. The class is the package plus ".Main", e.g.
     * com.android.browser.Main.
     */
    private static ResolveInfo resolving(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    @Test
    public void discoveryPageShowsTheAppsOpensATappedAppsLinkAndSendsItsEvents() throws Exception {
        // Port 0 lets the server pick a free port. baseUrl carries that port, and the discovery
        // URL is built by appending the endpoint name to it.
        NewsApiServer server = NewsApiServer.start(0, Paths.get("stubs/server/data"));
        System.setProperty("newsreader.discover.url", server.baseUrl() + "discover-apps");
        try {
            // The analytics SDK is started before the activity, so the screen's visit event is
            // sent to this server's events endpoint.
            AnalyticsDeliveryTest.startSdk(server.eventsUrl());
            Activity screen = Robolectric.buildActivity(DiscoveryPageActivity.class).setup().get();
            GridView grid = screen.findViewById(R.id.discover_grid);
            // Grid items arrive from a background fetch. The loop idles the main looper in 100 ms
            // steps and fails once 10 s of real time pass with no child shown.
            for (long end = System.currentTimeMillis() + 10000; grid.getChildCount() == 0; ) {
                assertTrue("no apps shown", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // the stand-in lists four apps; the app itself is left out
            List<String> shown = Launcher.texts(grid);
            assertEquals(Arrays.asList("お天気ナビ", "旅の予約", "毎日レシピ"), shown);

            // no installed app opens the weather app's deeplink or package: its store link is opened
            grid.getChildAt(0).performClick();
            Intent link = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.example.weather", link.getDataString());
            // an installed app that opens the recipe app's deeplink: the deeplink is opened
            Intent deeplink = new Intent(Intent.ACTION_VIEW, Uri.parse("examplerecipe://home"));
            // A resolver for the recipe deeplink makes child 2 take the deeplink path instead of
            // the store link.
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(deeplink, resolving("com.example.recipe"));
            grid.getChildAt(2).performClick();
            assertEquals(deeplink.getData(), shadowOf(screen).getNextStartedActivity().getData());

            // Events are checked last because delivery is batched. Each wait matches on substrings
            // of a posted body, such as the event name, package and host.
            awaitEvent(server, "_rem_discover_discoverpage_visit");
            awaitEvent(server, "_rem_discover_discoverpage_tap", "com.example.weather");
            awaitEvent(server, "_rem_discover_discoverpage_redirect", "com.example.weather", "play.google.com");
        } finally {
            // Cleared in finally so a failed assertion does not leave the URL override set for
            // later tests. Stopping the server releases its port.
            System.clearProperty("newsreader.discover.url");
            server.stop();
        }
    }

    /** Waits (at most 30 s, past the SDK's 20 s delivery interval) for an event batch at the stand-in holding every part. */
    public static void awaitEvent(NewsApiServer server, String... parts) throws InterruptedException {
        // Polls every 50 ms until some received body contains every part; for the redirect event
        // that means the event name, the package and the store host. Idling the main looper each
        // pass lets work posted there run. The assertion fails once 30 s pass.
        for (long end = System.currentTimeMillis() + 30000; !server.receivedEvents().stream()
                .anyMatch(body -> Arrays.stream(parts).allMatch(body::contains)); Thread.sleep(50)) {
            assertTrue("no event with " + String.join(" ", parts), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
