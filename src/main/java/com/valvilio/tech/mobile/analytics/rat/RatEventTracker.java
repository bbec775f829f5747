/*
 * Turns analytics events into flat key/value maps in the RAT payload layout, serialises each map
 * to JSON with Gson and hands the string to an EventSink. Construction sets the queuing flag and
 * starts a cookie fetch from storage. Until handleCookie or handleCookieFailure runs, handleEvent
 * appends the JSON strings to pendingEvents. When either one runs, handleCookie switches the sink
 * to a zero-interval flush policy and replays the queue, so later events go straight to the sink.
 * The account and app IDs from the config must be positive; validateIds checks them at
 * construction and again on every event.
 */
package com.valvilio.tech.mobile.analytics.rat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.valvilio.tech.mobile.analytics.AnalyticsEvent;
import com.valvilio.tech.mobile.analytics.EventSink;
import com.valvilio.tech.mobile.analytics.EventStorage;
import com.valvilio.tech.mobile.analytics.FlushPolicy;
import com.valvilio.tech.mobile.analytics.JsonObjectSerializer;
import com.valvilio.tech.mobile.analytics.Logger;
import com.valvilio.tech.mobile.analytics.RatTracker;
import com.valvilio.tech.mobile.analytics.TrackingEvent;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * RAT implementation of {@link RatTracker}.
 */
public class RatEventTracker extends RatTracker {
  /**
   * Read fresh on every handleEvent call for battery, time zone, screen, OS, orientation, carrier,
   * locale, model, charging and network fields.
   */
  private final DeviceInfoProvider deviceInfo;
  private final ClientInfo clientInfo;
  /**
   * Has a JSONObject adapter registered and HTML escaping disabled, so characters such as < > & =
   * stay literal in the serialised payload.
   */
  private final com.google.gson.Gson gson;
  /**
   * Widened from the config's int IDs; used as "acc" and "aid" whenever the event does not supply
   * a usable integer for those keys.
   */
  private final long accountId;
  private final long appId;
  /**
   * Page name of the last "_rem_visit" event, sent as "ref" on the next visit; null until the
   * first visit.
   */
  private String previousPage;
  /**
   * JSON payloads held while queuing is true; this collection is also the lock that makes the
   * queuing check plus add in handleEvent atomic against the drain in handleCookie.
   */
  final Collection<String> pendingEvents = new ArrayList<>(10);
  /**
   * True from construction until the cookie fetch completes in either way; read only under the
   * pendingEvents lock.
   */
  final AtomicBoolean queuing = new AtomicBoolean(false);
  static final Logger logger = new Logger();
  /**
   * Switched by setTrackingEnabled; when false the "cka" field is left out of events built
   * afterwards.
   */
  private boolean cookieAllowed = true;

  private EventSink sink;
  private EventStorage storage;

  /**
   * Queuing is set before the fetch starts. If the fetch calls back synchronously, its reset to
   * false is therefore not overwritten afterwards, which would leave every later event stuck in
   * the queue.
   */
  RatEventTracker(RatConfig config,
                  EventSink session,
                  DeviceInfoProvider deviceInfoProvider,
                  ClientInfo clientInfo,
                  EventStorage storage) {
    this.deviceInfo = deviceInfoProvider;
    this.sink = session;
    this.clientInfo = clientInfo;
    this.storage = storage;

    // setup JSON serializer
    final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
    builder.registerTypeAdapter(JSONObject.class, new JsonObjectSerializer());
    builder.disableHtmlEscaping();
    gson = builder.create();

    // extract account & app IDs
    accountId = config.accountId;
    appId = config.appId;

    // queue events until the cookie request has completed
    queuing.set(true);
    this.storage.fetch(CookieAdapter.create(this, session), ExceptionAdapter.create(this, session));

    validateIds();
  }

  /**
   * Under the pendingEvents lock, clears queuing, installs the zero-delay policy and replays the
   * queued payloads in arrival order. A concurrent handleEvent either queued before this ran and
   * is replayed, or sees queuing false and goes to the sink directly, so the order holds. The
   * cookie argument is not read. If addEvent throws, the remaining payloads are not passed on, and
   * the clear below still empties the queue.
   */
  static void handleCookie(RatEventTracker rat, EventSink session, HttpCookie cookie) {
    synchronized (rat.pendingEvents) {
      rat.queuing.set(false);
      session.setFlushPolicy(zeroDelay);
      try {
        for (String pending : rat.pendingEvents) {
          session.addEvent(pending);
        }
      } catch (Exception e) {
        logger.error(e, "\ud83d\udca5 %d pending events were dropped from processing. This should not happen, please report it to the analytics SDK team https://developers.example/intra/support",
            rat.pendingEvents.size());
      }
      // Runs after a failed replay too, so a payload is never replayed twice.
      rat.pendingEvents.clear();
    }
  }

  static void handleCookieFailure(RatEventTracker rat, EventSink session, Exception error) {
    // Without a cookie the queued messages are passed on as with one, and later events go
    // straight to the sink with the zero-delay policy.
    handleCookie(rat, session, null);
  }

  /**
   * A value of zero or below fails. The account ID is checked first, so when both are invalid only
   * the account message is thrown.
   */
  private void validateIds() {
    if (accountId <= 0) {
      throw new IllegalStateException(
          "Could not load RAT account ID \ud83d\ude22\nSee https://documents.developers.example/android-sdk/analytics-latest/overview-summary.html#Setup");
    }
    if (appId <= 0) {
      throw new IllegalStateException(
          "Could not load RAT application ID \ud83d\ude22\nSee https://documents.developers.example/android-sdk/analytics-latest/overview-summary.html#Setup");
    }
  }

  /**
   * handleEvent passes details.category as the advertising ID; the other two IDs come from
   * clientInfo.
   */
  private Map<String, String> buildDeviceIds(String advertisingId) {
    final Map<String, String> map = new HashMap<>();
    map.put("advertising_id", advertisingId);
    map.put("android_id", clientInfo.androidId);
    map.put("guid", clientInfo.guid);
    return map;
  }

  /**
   * Returns true when the key is present and holds an Integer or Long, or a String that
   * Integer.valueOf accepts; in that case the string is replaced in place by the parsed Integer.
   * Example: "477" becomes 477 and the call returns true. "abc", "3000000000" (out of int range)
   * or a null value log a warning and return false, and the caller then overwrites the key with
   * the configured ID.
   */
  private static boolean coerceToInt(Map<String, Object> data, String key) {
    if (!data.containsKey(key)) {
      return false;
    }
    final Object value = data.get(key);

    if(value instanceof Integer || value instanceof Long) {
      return true;
    }
    if (value instanceof String) {
      try {
        // store the parsed integer in place of the string
        Integer integerValue = Integer.valueOf((String) value);
        data.put(key, integerValue);
        return true;
      } catch (final NumberFormatException e) {
        logger.warn("The key \"%s\" was set to an invalid value of \"%s\"."
            + "It must be a value which can be converted to an integer.", key, value);
        return false;
      }
    }

    logger.warn("The value for key \"%s\" is an invalid type. "
        + "It must be an integer, long,"
        + "or a String which can be converted to an integer.", key);
    return false;
  }

  @Override
  public boolean handleEvent(AnalyticsEvent event, TrackingEvent details) {
    // Invalid IDs throw here on every event.
    validateIds();

    final Map<String, Object> data = new HashMap<>();
    final Date timestamp = new Date();
    // set event type
    data.put("etype", event.name);

    // Each case may add a "cp" map of custom parameters. Names not listed fall to default, which
    // returns false only when the name neither starts with "rat." nor with an underscore.
    switch (event.name) {
      case "_rem_visit":
        // set event type to "pv" (page view)
        data.put("etype", "pv");

        // get page name from custom data
        String pageName = (String) event.parameters.get("page_id");
        // fall back to page class if no name given
        final Activity activity = details.activity;
        if (pageName == null && activity != null) {
          pageName = activity.getClass().getName();
        }
        data.put("pgn", pageName);

        if (previousPage != null) {
          data.put("ref", previousPage);
        }
        // Updated even when pageName is null; the next visit then carries no "ref". Visiting A and
        // then B gives pgn B with ref A.
        previousPage = pageName;

        Map<String, Object> cp = new HashMap<>();
        cp.put("ref_type", details.message);
        if (activity != null) {
          cp.put("title", activity.getTitle());
        }
        data.put("cp", cp);
        break;
      case "_rem_install":
        cp = new HashMap<>();
        cp.put("sdk_info", clientInfo.sdkVersion);
        cp.put("app_info", clientInfo.appVersion);
        data.put("cp", cp);
        break;
      case "_rem_update":
        cp = new HashMap<>();
        cp.put("previous_version", details.lastVersion);
        cp.put("launches_since_last_upgrade", details.launchCount);
        cp.put("days_since_last_upgrade", LocalFileUtil.daysBetween(details.lastUpdateDate, timestamp));
        data.put("cp", cp);
        break;
      case "_rem_launch":
        cp = new HashMap<>();
        cp.put("days_since_first_use", LocalFileUtil.daysBetween(details.initialLaunchDate, timestamp));
        cp.put("days_since_last_use", LocalFileUtil.daysBetween(details.lastLaunchDate, timestamp));
        data.put("cp", cp);
        break;
      // No cp when loginType is null.
      case "_rem_login":
        if (details.loginType != null) {
          cp = new HashMap<>();
          cp.put("login_method", details.loginType.toString());
          data.put("cp", cp);
        }
        break;
      case "_rem_logout":
        if (details.scope != null) {
          cp = new HashMap<>();
          cp.put("logout_method", details.scope.toString());
          data.put("cp", cp);
        }
        break;
      case "_rem_push_notify":
        if (event.parameters.containsKey("tracking_id")) {
          cp = new HashMap<>();
          cp.put("push_notify_value", event.parameters.get("tracking_id"));
          data.put("cp", cp);
        }
        break;
      case "_rem_init_launch":
      case "_rem_end_session":
        break;
      // Unlike the tap cases, cp is always added here, and it is empty when neither prApp nor
      // prStoreUrl is given.
      case "_rem_discover_discoverpage_redirect":
      case "_rem_discover_discoverpreview_redirect":
        cp = new HashMap<>();
        if (event.parameters.containsKey("prApp")) {
          cp.put("prApp", event.parameters.get("prApp"));
        }
        if (event.parameters.containsKey("prStoreUrl")) {
          cp.put("prStoreUrl", event.parameters.get("prStoreUrl"));
        }
        data.put("cp", cp);
        break;
      case "_rem_discover_discoverpage_tap":
      case "_rem_discover_discoverpreview_tap":
        if (event.parameters.containsKey("prApp")) {
          cp = new HashMap<>();
          cp.put("prApp", event.parameters.get("prApp"));
          data.put("cp", cp);
        }
        break;
      case "_rem_discover_discoverpage_visit":
      case "_rem_discover_discoverpreview_visit":
      case "_rem_discover_discoverpreview_showmore":
        break;
      default:
        // "rat.foo" gives etype "foo", and all parameters are merged at the top level. Later puts
        // overwrite clashing keys such as "ltm" or "ts1", except "userid" (kept when non-null) and
        // "acc"/"aid" (kept when they coerce to an integer).
        if (event.name.startsWith("rat.")) {
          data.remove("etype");
          data.put("etype", event.name.substring("rat.".length()));
          data.putAll(event.parameters);
        } else if (event.name.charAt(0) == '_') {
          // Other underscore names put their parameters under "cp" only when there is at least
          // one.
          if (event.parameters.size() > 0) {
            data.put("cp", event.parameters);
          }
        } else {
          // unknown event type
          return false;
        }
    }

    // Local time comes from details.timestamp, while "ts1" below comes from event.timestamp.
    data.put("ltm", clientInfo.dateFormat.format(details.timestamp));
    data.put("cks", details.label);
    data.put("ckp", details.source);
    data.put("app_ver", details.appVersion);
    // The same details.category value is also sent as "cka" when cookies are allowed.
    data.put("deviceid_list", buildDeviceIds(details.category));
    data.put("ua", clientInfo.packageName + "/" + details.appVersion);
    if (details.location != null) {
      final Map<String, Object> loc = new HashMap<>();
      loc.put("long", details.location.getLongitude());
      loc.put("lat", details.location.getLatitude());
      loc.put("speed", details.location.getSpeed());
      loc.put("accu", details.location.getAccuracy());
      loc.put("altitude", details.location.getAltitude());
      loc.put("tms", details.location.getTime());
      data.put("loc", loc);
    }

    // check cookie policy
    if (cookieAllowed) {
      data.put("cka", details.category);
    }

    // A "userid" supplied through parameters wins over details.userId.
    if (details.userId != null && data.get("userid") == null) {
      data.put("userid", details.userId);
    }

    // device & environment stats
    final double batteryLevel = deviceInfo.getBatteryLevel();
    // -1 means no reading and is sent as an empty string; otherwise the level is sent as text, so
    // 0.85 becomes "0.85".
    data.put("mbat", batteryLevel == -1 ? "" : Double.toString(batteryLevel));
    data.put("tzo", deviceInfo.getTimeZoneOffset());
    data.put("res", deviceInfo.getScreenSize());
    data.put("mos", deviceInfo.getOsVersion());
    data.put("mori", deviceInfo.getOrientation());
    data.put("mcn", deviceInfo.getCarrierName());
    data.put("dln", deviceInfo.getLocale());
    data.put("model", deviceInfo.getDeviceModel());
    data.put("powerstatus", deviceInfo.isCharging() ? 1 : 0);
    data.put("online", deviceInfo.isConnected());
    // -1 becomes an empty string; any other value is sent as the integer.
    data.put("mnetw", (deviceInfo.getConnectionType() == -1) ? "" : deviceInfo.getConnectionType());

    // misc
    data.put("ts1", event.timestamp / 1000L); // converted ms to sec
    data.put("app_name", clientInfo.packageName);
    data.put("ver", "7.0.0");
    // insert account & app IDs
    if (!coerceToInt(data, "acc")) {
      // Reached when "acc" is absent or not integer-like, e.g. a "rat." event without it.
      data.put("acc", accountId);
    }
    if (!coerceToInt(data, "aid")) {
      data.put("aid", appId);
    }

    // serialise to JSON
    String message = gson.toJson(data);
    // The queuing check and the add happen under the lock that handleCookie holds while draining,
    // so no payload lands in the queue after it has been drained.
    synchronized (pendingEvents) {
      if (queuing.get()) {
        pendingEvents.add(message);
      } else {
        sink.addEvent(message);
      }
    }

    return true;
  }

  @Override
  public EventSink getSession() {
    return sink;
  }

  @Override
  public void setTrackingEnabled(boolean isEnabled) {
    // Applies only to events built afterwards; payloads already queued or sent keep whatever "cka"
    // they were built with.
    cookieAllowed = isEnabled;
  }

  /** Policy handed to the sink once the queued events have been passed on. */
  static final FlushPolicy zeroDelay = new FlushPolicy() {
    @Override
    public int getIntervalSeconds() {
      return 0;
    }
  };

  /**
   * Builds the device, client and storage helpers from the context; storage is created with the
   * config endpoint.
   */
  @SuppressLint("HardwareIds")
  public RatEventTracker(final Context context,
                         RatConfig config,
                         EventSink sink) {
    this(config, sink,
        new DeviceInfoProvider(context),
        ClientInfo.create(context),
        EventStorage.create(context, config.endpoint));
  }

  /**
   * Both IDs must be positive or the tracker's constructor throws; the endpoint is used only by
   * the public constructor to create the storage.
   */
  public static class RatConfig {
    private final String endpoint;
    private final int accountId, appId;

    public RatConfig(String endpoint, int accountId, int appId) {
      this.endpoint = endpoint;
      this.accountId = accountId;
      this.appId = appId;
    }

    public String getEndpoint() {
      return endpoint;
    }
  }
}
