/*
 * Collects fixed per-install details into one immutable holder: app and SDK versions, package
 * name, ANDROID_ID, a persisted GUID, and a GMT date formatter. create gathers them from a
 * Context. getOrCreateGuid keeps the GUID stable across launches by storing it in a private file
 * named after the package.
 */
package com.valvilio.tech.mobile.analytics.rat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.valvilio.tech.mobile.analytics.AppInfo;


import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

final class ClientInfo {
    public final String appVersion;
    public final String sdkVersion;
    public final String packageName;
    public final String guid;
    public final String androidId;
    public final SimpleDateFormat dateFormat;

    ClientInfo(String appVersion, String sdkVersion, String packageName, String androidId, String guid, SimpleDateFormat dateFormat) {
        this.appVersion = appVersion;
        this.sdkVersion = sdkVersion;
        this.packageName = packageName;
        this.androidId = androidId;
        this.guid = guid;
        this.dateFormat = dateFormat;
    }

    @SuppressLint("HardwareIds")
    public static ClientInfo create(final Context context) {
        // Formats in GMT with the US locale, so the output does not depend on the device's zone or
        // language, for example "2000-01-02 03:04:05".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return new ClientInfo(
                AppInfo.getAppVersion(context),
                AppInfo.getSdkVersion(),
                context.getPackageName(),
                Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID),
                getOrCreateGuid(context),
                dateFormat
        );
    }

    /**
     * Retrieve the current SDK guid or initialize one.
     *
     * @param context the application context to associate with the guid
     * @return the guid
     */
    static String getOrCreateGuid(Context context) {
        String fileName = context.getPackageName() + "_rat_sdk_guid";
        String guid;
        Charset charset = Charset.forName("utf-8");
        try {
            // Reads at most 36 bytes, the length of a UUID string. A missing file or an empty one
            // raises IOException and falls into the catch.
            byte[] bytes = LocalFileUtil.readFile(context, fileName, 36);
            guid = new String(bytes, charset);
        } catch (IOException ignored) {
            guid = UUID.randomUUID().toString();
            byte[] bytes = guid.getBytes(charset);
            // A failed write is only logged, so the next call creates a different GUID.
            LocalFileUtil.writeFile(context, fileName, bytes);
        }

        return guid;
    }
}
