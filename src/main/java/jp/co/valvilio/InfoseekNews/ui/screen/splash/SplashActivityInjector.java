/*
 * Sets a SplashActivity's package-visible eventTracker field to the given tracker and does nothing
 * else.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.splash;

import jp.co.valvilio.InfoseekNews.analytics.EventTracker;

public final class SplashActivityInjector {

   public static void inject(SplashActivity instance, EventTracker eventTracker){
      instance.eventTracker = eventTracker;
   }
}
