/*
 * A process-wide singleton: initialize builds it and getInstance returns it. Events reach the
 * handlers two ways. track adds them to a concurrent queue and schedules a FlushTask on a
 * single-thread executor. send and endSession call the handlers on the caller's thread. For each
 * event, handle builds a fresh TrackingEvent from LaunchTracker, ExternalInfoStore and, when
 * allowed, LocationTracker, and passes that same details object to every handler in load order.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands every event to the handlers that the factories named in analytics.properties create,
 * together with the launch, user and location details of the moment. initialize also starts
 * what feeds it: the launch tracker and the broadcast receivers.
 */
public final class AnalyticsTracker {
    /**
     * Null until initialize runs; getInstance throws while it is null.
     */
    private static AnalyticsTracker instance;

    private final Context context;
    /**
     * Filled only in the constructor, in the order the factories are loaded, and only read
     * afterwards.
     */
    private final Collection<AnalyticsHandler> handlers = new ArrayList<>();
    /**
     * A concurrent queue, because track adds on caller threads while the executor thread and
     * endSession poll it.
     */
    private final Queue<AnalyticsEvent> queue = new ConcurrentLinkedQueue<>();
    /**
     * One thread, so flush tasks never run in parallel with each other.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final LaunchTracker launchTracker;
    private final LocationTracker locationTracker;
    private final ExternalInfoStore externalInfoStore;
    /**
     * Set by setLocationEnabled and read in createTrackingEvent, which may run on the executor
     * thread.
     */
    private boolean locationEnabled;
    private boolean debugMode;
    private boolean crashReportingEnabled;

    private AnalyticsTracker(Context context) {
        this.context = context;
        launchTracker = new LaunchTracker(context);
        locationTracker = new LocationTracker(context);
        externalInfoStore = ExternalInfoStore.getInstance(context);
        // Both receivers are registered on the application context that initialize passes in.
        new RemEventReceiver(externalInfoStore).register(context);
        new ExternalEventReceiver().register(context);
        // Handlers are created once, here. If a factory throws, construction fails before
        // initialize assigns instance, so any earlier tracker stays in place.
        for (AnalyticsHandler.HandlerFactory factory : AnalyticsUtils.loadFactories(context.getClassLoader())) {
            handlers.add(factory.create(context));
        }
    }

    /** Builds the tracker that getInstance returns afterwards, replacing any earlier one. */
    public static void initialize(Context context) {
        // The tracker keeps the application context, not the caller's, so an Activity passed here
        // is not held.
        instance = new AnalyticsTracker(context.getApplicationContext());
    }

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AnalyticsTracker not initialized");
        }
        return instance;
    }

    /** Hands every queued event to the handlers, oldest first. */
    static void flush(AnalyticsTracker tracker) {
        AnalyticsEvent event;
        // poll returns null once the queue is empty, and that ends the loop. An event added while
        // the loop runs may be taken by this same loop.
        while ((event = tracker.queue.poll()) != null) {
            tracker.handle(event);
        }
    }

    void track(AnalyticsEvent event) {
        queue.add(event);
        // Each call schedules a FlushTask with this tracker on the single executor thread. The
        // event waits in the queue until a drain takes it.
        executor.execute(FlushTask.create(this));
    }

    void send(AnalyticsEvent event) {
        // Skips the queue, so a sent event can reach the handlers before earlier tracked events
        // still waiting there.
        handle(event);
    }

    private void handle(AnalyticsEvent event) {
        // The details are made when the event is handled, so the date, launch counts and user are
        // those of that moment, not of the event's own timestamp.
        TrackingEvent details = createTrackingEvent();
        for (AnalyticsHandler handler : handlers) {
            handler.handleEvent(event, details);
        }
    }

    private TrackingEvent createTrackingEvent() {
        LaunchTracker.LaunchInfo launchInfo = launchTracker.getLaunchInfo();
        TrackingEvent details = new TrackingEvent();
        // A new Date, separate from event.timestamp. For a queued event the two differ by the time
        // it waited in the queue.
        details.timestamp = new Date();
        details.appVersion = AppInfo.getAppVersion(context);
        details.initialLaunchDate = launchInfo.initialLaunchDate;
        details.lastLaunchDate = launchInfo.lastLaunchDate;
        details.lastUpdateDate = launchInfo.lastUpdateDate;
        details.lastVersion = launchInfo.version;
        details.launchCount = launchInfo.launchCount;
        details.activity = launchInfo.getActivity();
        details.userId = externalInfoStore.getUserId();
        // The login and logout methods are stored as strings and mapped to enums here. scope comes
        // from the logout method.
        details.loginType = TrackingEvent.LoginType.fromString(externalInfoStore.getLoginMethod());
        details.scope = TrackingEvent.ScopeType.fromString(externalInfoStore.getLogoutMethod());
        // Location is added only when both this tracker's switch and LocationTracker allow it;
        // otherwise the field is left unset.
        if (locationEnabled && locationTracker.isLocationEnabled()) {
            // The cache still holds null when no location has arrived yet.
            details.location = locationTracker.getLocationCache().getLocation();
        }
        return details;
    }

    /** With session tracking on, activity starts and stops send the launch and session events. */
    public void setSessionTracking(boolean enabled) {
        // Passing false registers nothing, and it does not undo an earlier registration.
        if (enabled) {
            launchTracker.registerCallbacks(context);
        }
    }

    public void setLocationEnabled(boolean enabled) {
        locationEnabled = enabled;
        // Turning location off also stops updates; turning it on does not start them here.
        if (!enabled) {
            locationTracker.stopLocationUpdates();
        }
    }

    public void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public void setCrashReportingEnabled(boolean enabled) {
        crashReportingEnabled = enabled;
    }

    /** The app left the foreground: the queued events go to the handlers now. */
    public void endSession() {
        // Drains on the caller's thread, possibly while the executor thread drains too. Each poll
        // hands an event to only one of them.
        flush(this);
    }

    /** No activity is left: location updates stop. */
    public void clearSession() {
        locationTracker.stopLocationUpdates();
    }
}
