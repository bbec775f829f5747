/*
 * Reports device state for analytics payloads from system services, read through the application
 * context. At construction it checks ACCESS_NETWORK_STATE and, if granted, registers a callback
 * for Wi-Fi and cellular networks. That callback keeps two atomic values, connected and the
 * current NetworkCapabilities, which isConnected and getConnectionType read from any thread.
 * Battery, carrier, locale, display and time-zone values are read fresh on each call, and there
 * are no network callbacks without the permission.
 */
package com.valvilio.tech.mobile.analytics.rat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.valvilio.tech.mobile.analytics.Logger;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

final class DeviceInfoProvider {
    private final Context context;
    /**
     * Fixed at construction, so a permission granted later is not picked up by this instance.
     */
    private final boolean hasNetworkPermission;
    /**
     * Starts false and stays false when the permission is missing, since no callback is then
     * registered.
     */
    private final AtomicBoolean connected = new AtomicBoolean(false);
    /**
     * Written by the network callback thread and read by getConnectionType; null means no known
     * Wi-Fi or cellular network.
     */
    private final AtomicReference<NetworkCapabilities> networkCapabilities = new AtomicReference<>(null);
    private final Logger logger = new Logger();

    public DeviceInfoProvider(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context may not be null");
        }
        // Holds the application context instead of the given one, so an Activity passed in is not
        // kept alive by the callback.
        this.context = context.getApplicationContext();
        this.hasNetworkPermission = this.context.getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, this.context.getPackageName()) == PackageManager.PERMISSION_GRANTED;

        registerNetworkCallback();
    }

    @SuppressLint("MissingPermission")
    private void registerNetworkCallback() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (hasNetworkPermission) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

            // The callback is never unregistered here, so it lasts as long as the process.
            connectivityManager.registerNetworkCallback(
                    builder.build(),
                    new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            super.onAvailable(network);
                            connected.set(true);
                            // Below O the capabilities are read here. On O and later the platform
                            // follows onAvailable with onCapabilitiesChanged, which sets them.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                networkCapabilities.set(connectivityManager.getNetworkCapabilities(network));
                            }
                        }

                        @Override
                        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                            super.onCapabilitiesChanged(network, capabilities);
                            networkCapabilities.set(capabilities);
                        }

                        @Override
                        public void onLost(Network network) {
                            super.onLost(network);
                            // A network still up (cellular after Wi-Fi drops) takes over. Losing the
                            // last one clears both values, so getConnectionType returns -1 until a
                            // new network is seen.
                            NetworkCapabilities remaining = null;
                            for (Network other : connectivityManager.getAllNetworks()) {
                                // Skips the lost network itself. If several networks match, the
                                // last one in the array wins.
                                NetworkCapabilities capabilities = other.equals(network) ? null : connectivityManager.getNetworkCapabilities(other);
                                if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
                                    remaining = capabilities;
                                }
                            }
                            connected.set(remaining != null);
                            networkCapabilities.set(remaining);
                        }
                    });
        }
    }

    public double getBatteryLevel() {
        // Passing a null receiver returns the current sticky battery broadcast without registering
        // anything.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        double level = -1;
        double scale = -1;
        if (batteryStatus != null) {
            level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        }

        // Gives a percentage. For example, level 45 with scale 100 gives 45.0 and level 3 with
        // scale 4 gives 75.0. A missing extra or a zero scale gives -1.
        return level >= 0 && scale > 0 ? (level * 100) / scale : -1;
    }

    public String getCarrierName() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = "";
        if (telephonyManager != null) {
            carrierName = telephonyManager.getNetworkOperatorName();
        }

        // Never null: no telephony service or a null operator name both give "".
        return carrierName != null ? carrierName : "";
    }

    public String getLocale() {
        // Uses Locale.toString, for example "en_US".
        return context.getResources().getConfiguration().locale.toString();
    }

    public String getOsVersion() {
        return "Android" + " " + Build.VERSION.RELEASE;
    }

    public boolean isCharging() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = context.registerReceiver(null, ifilter);
        int status = -1;
        if (batteryStatus != null) {
            status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        }

        // A full battery counts as charging; discharging, not-charging, unknown or a missing
        // broadcast give false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public boolean isConnected() {
        return connected.get();
    }

    public String getDeviceModel() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        // Case-sensitive prefix check. Manufacturer "Maker" with model "Maker X1" gives "Maker
        // X1", while model "X1" gives "Maker X1".
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    // 1: wifi, 3: cellular up to 10000 kbps, 4: faster cellular, -1: unknown
    @SuppressLint("MissingPermission")
    public int getConnectionType() {
        // Read once, so a callback that clears it meanwhile cannot make a later read null.
        final NetworkCapabilities capabilities = networkCapabilities.get();
        if (hasNetworkPermission && capabilities != null) {
            // Wi-Fi is checked first, so a network with both transports reports 1.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return 1;
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                // The bandwidth is the platform's downstream estimate. 8000 kbps gives 3, exactly
                // 10000 gives 3, and 20000 gives 4.
                return capabilities.getLinkDownstreamBandwidthKbps() <= 10000 ? 3 : 4;
            }
        } else {
            logger.debug("Application does not have ACCESS_NETWORK_STATE Permission");
        }

        return -1;
    }

    // 1: portrait, 2: landscape, 0: unknown
    public int getOrientation() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm != null ? wm.getDefaultDisplay() : null;
        // A square display, with equal width and height, counts as landscape (2).
        return display != null ?
                display.getWidth() < display.getHeight() ? 1 : 2 : 0;
    }

    public String getScreenSize() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm != null ? wm.getDefaultDisplay() : null;
        int w = display != null ? display.getWidth() : 0;
        int h = display != null ? display.getHeight() : 0;
        // Width first, for example "1080x2400"; without a display it returns "0x0".
        return Integer.toString(w) + "x" + Integer.toString(h);
    }

    public Float getTimeZoneOffset() {
        long localTime = Calendar.getInstance().getTimeInMillis();
        // Converts the zone offset at the current instant, daylight saving included, to hours. The
        // float divisor keeps fractions, so 19800000 ms gives 5.5 and -18000000 ms gives -5.0.
        return Calendar.getInstance().getTimeZone().getOffset(localTime) / (1000 * 60 * 60f);
    }
}
