/*
 * Answers two yes-or-no questions from system services, using the context given at construction.
 * Each call asks again; nothing is cached.
 */
package jp.co.valvilio.InfoseekNews.availability;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.app.NotificationManagerCompat;

/**
 * areNotificationsEnabled: the app may post notifications (the notification settings warn when it may not).
 * isNetworkConnected: a network is connected (the maintenance screen loads its online page only then).
 */
public class AvailabilityImpl implements Availability {

    private final Context context;

    public AvailabilityImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    @Override
    public boolean isNetworkConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // not connected. isConnected also rules out a network that is still connecting.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
