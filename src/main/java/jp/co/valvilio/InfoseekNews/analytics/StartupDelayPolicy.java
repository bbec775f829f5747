/*
 * Supplies the analytics flush interval as a function of time since this policy was created, read
 * from the monotonic elapsed-realtime clock so wall-clock changes do not affect it.
 */
package jp.co.valvilio.InfoseekNews.analytics;

import android.os.SystemClock;

import com.valvilio.tech.mobile.analytics.FlushPolicy;

public class StartupDelayPolicy extends FlushPolicy {

    private final long startTimeMillis = SystemClock.elapsedRealtime();

    // 0 during the first five seconds after creation, 20 afterwards
    @Override
    public int getIntervalSeconds() {
        // Integer division truncates, so 4999 ms counts as 4 seconds and still returns 0.
        long startTimeAgoSecs = (SystemClock.elapsedRealtime() - startTimeMillis) / 1000;
        if ( startTimeAgoSecs < 5 ) {
            return 0;
        }
        return 20;
    }
}
