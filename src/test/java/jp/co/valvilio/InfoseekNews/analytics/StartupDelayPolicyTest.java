/*
 * Pins the boundary of StartupDelayPolicy using Robolectric's controllable clock. The interval is
 * 0 until 5000 ms after the policy is built, and 20 seconds from then on.
 */
package jp.co.valvilio.InfoseekNews.analytics;

import static org.junit.Assert.assertEquals;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class StartupDelayPolicyTest {
    @Test
    public void flushesAtOnceForFiveSecondsThenEveryTwentySeconds() {
        StartupDelayPolicy policy = new StartupDelayPolicy();
        assertEquals(0, policy.getIntervalSeconds());
        ShadowSystemClock.advanceBy(Duration.ofMillis(4999));
        assertEquals(0, policy.getIntervalSeconds());
        // 4999 + 1 = 5000 ms, so the switch happens at the boundary itself.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertEquals(20, policy.getIntervalSeconds());
    }
}
