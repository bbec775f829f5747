/*
 * Two tests of the tracker and the device data it reports. The first uses a bare ServerSocket as
 * the endpoint to hold the SDK's first request open, queues an event meanwhile, then drops the
 * connection and expects the event in the store. The second finds the network callback a
 * DeviceInfoProvider registers and drives it by hand. It brings up fake cellular and Wi-Fi
 * networks, takes them away again, and checks the connection type reported at each step.
 */
package com.valvilio.tech.mobile.analytics.rat;

import static com.valvilio.tech.mobile.analytics.AnalyticsDeliveryTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.valvilio.tech.mobile.analytics.AnalyticsDeliveryTest;
import com.valvilio.tech.mobile.analytics.EventDatabase;
import com.valvilio.tech.mobile.analytics.RatTracker;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;

import jp.co.valvilio.InfoseekNews.analytics.AnalyticsTrackerFactory;
import jp.co.valvilio.InfoseekNews.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class RatEventTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eventsQueuedWhileTheCookieFetchRunsAreKeptWhenItFails() throws Exception {
        // A raw socket rather than NewsApiServer: it accepts a connection but never replies, so
        // the first request stays in flight as long as the test wants.
        try (ServerSocket endpoint = new ServerSocket(0)) {
            AnalyticsDeliveryTest.startSdk("http://127.0.0.1:" + endpoint.getLocalPort() + "/analytics/events");
            // Blocks until the SDK's first request connects; accept returns before any reply
            // exists, so that request is still pending when the search is tracked.
            Socket cookieFetch = endpoint.accept();
            AnalyticsTrackerFactory.newInstance(new DateUtil()).trackKeywordSearch("台風");
            // The singleton is cast so the test can read pendingEvents directly.
            RatEventTracker rat = (RatEventTracker) RatTracker.getInstance();
            await(() -> {
                // The size is read under the list's own monitor, the same one the tracker's thread
                // can hold while changing it.
                synchronized (rat.pendingEvents) {
                    return rat.pendingEvents.size() == 1;
                }
            });
            // Closing with no response makes that request fail; the queued event must then reach
            // the database instead of being dropped.
            cookieFetch.close();

            EventDatabase store = new EventDatabase(app, "database_analytics");
            await(() -> store.size() == 1);
            assertTrue(store.loadRecords(16).iterator().next().contains("台風"));
        }
    }

    /**
     * Registers one connected network with the shadow ConnectivityManager. Its NetworkInfo type is
     * Wi-Fi for TRANSPORT_WIFI and mobile for any other transport. Its capabilities carry that
     * transport and a downstream bandwidth of 5000 kbps. The id only has to differ between
     * networks.
     */
    private Network network(ConnectivityManager connectivity, int id, int transport) {
        Network network = ShadowNetwork.newInstance(id);
        shadowOf(connectivity).addNetwork(network, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                transport == NetworkCapabilities.TRANSPORT_WIFI ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, true));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(capabilities).setLinkDownstreamBandwidthKbps(5000);
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        return network;
    }

    @Test
    public void whenWifiDropsTheCellularNetworkStillUpIsReported() {
        // Granted before the provider is constructed, so its connectivity queries run with the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Removes Robolectric's default networks so the test's two are the only ones known.
        for (Network held : connectivity.getAllNetworks()) {
            shadowOf(connectivity).removeNetwork(held);
        }
        // The provider's callback is found by difference, comparing the callbacks registered
        // before and after constructing it; the test expects exactly one new one, and next()
        // throws if there is none.
        Set<ConnectivityManager.NetworkCallback> before = new HashSet<>(shadowOf(connectivity).getNetworkCallbacks());
        DeviceInfoProvider device = new DeviceInfoProvider(app);
        Set<ConnectivityManager.NetworkCallback> added = new HashSet<>(shadowOf(connectivity).getNetworkCallbacks());
        added.removeAll(before);
        ConnectivityManager.NetworkCallback callback = added.iterator().next();

        Network cellular = network(connectivity, 11, NetworkCapabilities.TRANSPORT_CELLULAR);
        Network wifi = network(connectivity, 12, NetworkCapabilities.TRANSPORT_WIFI);
        // Cellular comes up first, then Wi-Fi, each announced with onAvailable followed by
        // onCapabilitiesChanged.
        for (Network up : new Network[] {cellular, wifi}) {
            callback.onAvailable(up);
            callback.onCapabilitiesChanged(up, connectivity.getNetworkCapabilities(up));
        }
        // With both networks up, the reported type is 1; with only cellular it must be 3, and with
        // none -1.
        assertEquals(1, device.getConnectionType());

        // Removed from the shadow before onLost, so a provider that queries the manager again sees
        // the same state the callback reports.
        shadowOf(connectivity).removeNetwork(wifi);
        callback.onLost(wifi);
        assertTrue(device.isConnected());
        assertEquals(3, device.getConnectionType());

        shadowOf(connectivity).removeNetwork(cellular);
        callback.onLost(cellular);
        // No network is left, so the type falls to -1.
        assertEquals(-1, device.getConnectionType());
    }
}
