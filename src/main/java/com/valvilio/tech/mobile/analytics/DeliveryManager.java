/*
 * Batches stored events and posts them over HTTP from a timer thread. addEvent queues each write
 * on the job executor, while a fixed-rate timer task and one-shot tasks from scheduleDelivery call
 * deliverRequest. deliverRequest loads up to 16 records and sends them with callbacks bound to
 * that batch size. The shared requestInFlight flag allows one request at a time: deliverRequest
 * sets it, and the success path (after deletion), the failure response and the transport error
 * each clear it.
 */
package com.valvilio.tech.mobile.analytics;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeliveryManager implements EventSink {
    private final ExecutorService executor;
    final EventStore<String> eventStore;
    private final Timer timer;
    private final HttpSender networkClient;
    final Logger logger = new Logger();
    /**
     * Set only by deliverRequest. It is cleared by DeliveredTask, ErrorHandler and the non-success
     * branch of ResponseHandler.
     */
    final AtomicBoolean requestInFlight = new AtomicBoolean(false);
    private TimerTask deliveryTask;
    private FlushPolicy flushPolicy = FlushPolicy.DEFAULT;

    DeliveryManager(final EventStore<String> store, final ExecutorService jobExecutor, final HttpSender httpSender) {
        this(store, jobExecutor, httpSender, FlushPolicy.DEFAULT);
    }

    public DeliveryManager(final EventStore<String> store, final ExecutorService jobExecutor, final HttpSender httpSender, final FlushPolicy flushPolicy) {
        executor = jobExecutor;
        eventStore = store;
        timer = new Timer();
        networkClient = httpSender;

        // Must come after timer, eventStore and networkClient are assigned, because the scheduled
        // task uses all three.
        restartTimer(flushPolicy);
    }

    private byte[] encodePayload(final String payload) {
        // For example, a payload of "[a, b]" is sent as the UTF-8 bytes of "cpkg_none=[a, b]".
        return ("cpkg_none=" + payload).getBytes(StandardCharsets.UTF_8);
    }

    @SuppressFBWarnings({"RV_RETURN_VALUE_IGNORED"})
    final void acknowledgeDelivered(final int count) {
        // Deletion is queued on the same executor that addEvent uses for writes rather than run in
        // the caller's thread. The returned Future is dropped.
        executor.submit(DeliveredTask.create(DeliveryManager.this, count));
    }

    private void restartTimer(final FlushPolicy flushPolicy) {

        if (deliveryTask != null) {
            deliveryTask.cancel();
        }

        deliveryTask = toTimerTask(PeriodicDeliveryTask.create(this));

        // Converts seconds to milliseconds with a 100 ms floor: 0 s gives 100 ms and 30 s gives
        // 30000 ms. The first run waits one full interval.
        int delay = Math.max(100, flushPolicy.getIntervalSeconds() * 1000);
        timer.scheduleAtFixedRate(deliveryTask, delay, delay);
    }

    final void deliverRequest() {
        if (requestInFlight.get()) {
            logger.debug("Skipping request delivery because there already is a request in flight");
            return;
        }

        if (eventStore.size() <= 0) {
            logger.debug("Skipping request delivery there are no events to deliver to RAT");
            requestInFlight.set(false);
            return;
        }

        requestInFlight.set(true);

        // Loads at most 16 records. count is the number actually loaded, and it later tells
        // DeliveredTask how many to delete.
        final Collection<String> events = eventStore.loadRecords(16);

        final int count = events.size();

        logger.debug("RAT PAYLOAD ->\n%s", events.toString());

        logger.debug("Starting request to send %d events to RAT", count);

        networkClient.sendPost(
                encodePayload(events.toString()),
                ResponseHandler.create(DeliveryManager.this, count),
                ErrorHandler.create(DeliveryManager.this, count)
        );
    }

    private static TimerTask toTimerTask(final Runnable task) {
        return new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        };
    }

    @SuppressFBWarnings({"RV_RETURN_VALUE_IGNORED_BAD_PRACTICE"})
    @Override
    public void addEvent(final String event) {
        if (event == null) return;
        executor.submit(AddEventTask.create(DeliveryManager.this, event));
    }

    @Override
    public void scheduleDelivery(final FlushPolicy flushPolicy) {
        logger.debug("scheduling delivery in %d seconds", flushPolicy.getIntervalSeconds());
        // A one-shot run after the interval. The long multiplication keeps large second counts
        // from overflowing int. Timer runs its tasks on one thread, and the in-flight flag still
        // limits delivery to one request.
        timer.schedule(toTimerTask(RequestDeliveryTask.create(this)), flushPolicy.getIntervalSeconds() * 1000L);
        timer.purge(); // remove cancelled tasks from the queue
    }

    @Override
    public void setFlushPolicy(final FlushPolicy policy) {
        flushPolicy = policy;
        // Cancels the current periodic task and starts a new one at the new interval.
        restartTimer(policy);
    }
}
