package jp.co.valvilio.InfoseekNews.ui.screen.splash;

import android.os.Bundle;
import android.os.Handler;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.analytics.EventTracker;
import jp.co.valvilio.InfoseekNews.ui.BaseActivity;
import jp.co.valvilio.InfoseekNews.ui.shared.Navigator;

public class SplashActivity extends BaseActivity {

   EventTracker eventTracker;
   private final Handler handler = new Handler();

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // Injection comes before super.onCreate so eventTracker is already set when the base
      // class sets up.
      getAppComponent().injectSplash(this);
      super.onCreate(savedInstanceState);
      setContentView(R.layout.screen_splash_activity);
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Runs on every resume, so each return to this screen logs another view and posts another
      // 1000 ms navigation.
      eventTracker.trackSplashScreenView();
      scheduleNavigation(1000);
   }

   @Override
   protected void onPause() {
      // A navigation still pending is dropped; the next resume posts it again.
      handler.removeCallbacksAndMessages(null);
      super.onPause();
   }

   private void scheduleNavigation(int delay) {
      handler.postDelayed(this::navigateToMain, delay);
   }

   private void navigateToMain() {
      Navigator.openTop(this);
      // Finishing removes the splash from the back stack.
      finish();
   }
}
