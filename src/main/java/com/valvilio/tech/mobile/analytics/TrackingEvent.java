/*
 * A plain holder of event attributes that callers fill in directly. The two nested enums name the
 * allowed login and scope values. Each enum's fromString maps a null string to null instead of
 * throwing.
 */
package com.valvilio.tech.mobile.analytics;

import android.app.Activity;
import android.location.Location;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Date;

/**
 * All fields are public and mutable; any may be null, and launchCount 0, when unset.
 */
@SuppressFBWarnings("URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD")
public final class TrackingEvent {
    public String category;
    public String userId;
    public String label;
    public String message;
    public Location location;
    public Date lastUpdateDate;

    public String source;

    public String appVersion;

    public Date initialLaunchDate;

    public Date lastLaunchDate;

    public String lastVersion;

    public Date timestamp;

    public LoginType loginType;

    public ScopeType scope;

    public Activity activity;

    public int launchCount;

    public enum LoginType {
        password,
        one_tap_login;

        /**
         * Catches only the null case. Any other string must match a constant name exactly, such as
         * "one_tap_login", as Enum.valueOf requires.
         */
        static LoginType fromString(String param) {
            try {
                return LoginType.valueOf(param);
            } catch (NullPointerException e) {
                return null;
            }
        }
    }

    public enum ScopeType {
        single,
        all;

        /**
         * Same rule as LoginType.fromString: null gives null, and other strings must equal
         * "single" or "all".
         */
        static ScopeType fromString(String param) {
            try {
                return ScopeType.valueOf(param);
            } catch (NullPointerException e) {
                return null;
            }
        }
    }
}
