/*
 * A header bar that inflates its own child views, sends clicks on its three buttons to a single
 * MenuListener, and swaps between a logo and a status text while a refresh runs. A refresh starts
 * with startLoading and ends through finishRefreshWhenReady or finishWithErrorWhenReady. If
 * refreshButton.hasRepeated() is false, both wait for the button's repeat callback before acting.
 * The error path shows an error status while errorAnimator runs for 500 ms, and its end or cancel
 * then finishes the refresh. refreshPending ensures onRefreshAnimationEnd is delivered once for
 * each pending refresh, and only while a listener is set.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.valvilio.InfoseekNews.R;

public class MenuView extends ConstraintLayout {

   private TopRefreshButton refreshButton;
   private TextView statusText;
   private ImageView logoView;
   private ImageButton settingsButton;
   private ImageButton discoveryButton;

   private ValueAnimator errorAnimator;
   private MenuListener listener;

   /**
    * Set by startLoading and both finish*WhenReady methods, and cleared only after
    * onRefreshAnimationEnd has been delivered. A plain finishRefresh call from outside notifies
    * the listener only while this flag is set.
    */
   private boolean refreshPending = false;

   public MenuView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initViews();
   }

   public void setListener(MenuListener listener) {
      this.listener = listener;
      // A null listener also detaches all three click listeners, so taps do nothing. A non-null
      // listener gets new click listeners that read the listener field at click time.
      if (listener == null) {
         refreshButton.setOnClickListener(null);
         settingsButton.setOnClickListener(null);
         discoveryButton.setOnClickListener(null);
      } else {
         refreshButton.setOnClickListener(new RefreshClickListener());
         settingsButton.setOnClickListener(new SettingsClickListener());
         discoveryButton.setOnClickListener(new DiscoveryClickListener());
      }
   }

   public void startLoading() {
      refreshPending = true;
      showStatus("読み込み中…");
      refreshButton.showRefreshing();
   }

   /**
    * Resets the button and shows the logo even when no refresh is running. The listener is
    * notified only for a pending refresh, and the flag is cleared after that call.
    */
   public void finishRefresh() {
      refreshButton.reset();
      showLogo();
      if (refreshPending && listener != null) {
         listener.onRefreshAnimationEnd();
         refreshPending = false;
      }
   }

   /**
    * If the button has already reported a repeat, the error animation starts at once. Otherwise it
    * is deferred to the button's repeat callback.
    */
   public void finishWithErrorWhenReady() {
      refreshPending = true;
      if (refreshButton.hasRepeated()) {
         startErrorAnimator();
      } else {
         refreshButton.setOnAnimationRepeatListener(this::startErrorAnimator);
      }
   }

   /**
    * Same deferral as finishWithErrorWhenReady, but ends the refresh instead of showing the status
    * message.
    */
   public void finishRefreshWhenReady() {
      refreshPending = true;
      if (refreshButton.hasRepeated()) {
         finishRefresh();
      } else {
         refreshButton.setOnAnimationRepeatListener(this::finishRefresh);
      }
   }

   private void initViews() {
      inflate(getContext(), R.layout.screen_top_menu, this);
      refreshButton = findViewById(R.id.refresh_button);
      statusText = findViewById(R.id.refresh_status_text);
      logoView = findViewById(R.id.logo);
      settingsButton = findViewById(R.id.settings_button);
      discoveryButton = findViewById(R.id.discoverypage_button);

      setupAnimator();
   }

   private void startErrorAnimator() {
      errorAnimator.start();
   }

   private void showLogo() {
      statusText.setText("");
      statusText.setVisibility(GONE);
      logoView.setVisibility(VISIBLE);
   }

   private void showStatus(String status) {
      logoView.setVisibility(GONE);
      statusText.setText(status);
      statusText.setVisibility(VISIBLE);
   }

   /**
    * The animator only times the error message, and its 0-to-1 values are never read. Android's
    * cancel() calls onAnimationCancel and then onAnimationEnd, so finishRefresh runs twice. The
    * second run finds refreshPending already false and does not notify again.
    */
   private void setupAnimator() {
      errorAnimator = ValueAnimator.ofInt(0, 1);
      errorAnimator.setDuration(500);
      errorAnimator.addListener(new AnimatorListenerAdapter() {
         @Override public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            // Stops the refresh button before the error text replaces the logo.
            refreshButton.reset();
            showStatus("通信環境をご確認下さい");
         }

         @Override public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            finishRefresh();
         }

         @Override public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            finishRefresh();
         }
      });
   }

   /**
    * onRefreshAnimationEnd is the only callback not triggered by a click. finishRefresh sends it
    * while a refresh is pending.
    */
   public interface MenuListener {
      void onSettingsClicked();
      void onDiscoveryClicked();
      void onRefreshClicked();

      void onRefreshAnimationEnd();
   }

   /**
    * Each click listener reads the outer listener field at click time and ignores the click while
    * that field is null.
    */
   private class RefreshClickListener implements OnClickListener {
      @Override public void onClick(View view) {
         if (listener != null) {
            listener.onRefreshClicked();
         }
      }
   }

   private class SettingsClickListener implements OnClickListener {
      @Override public void onClick(View view) {
         if (listener != null) {
            listener.onSettingsClicked();
         }
      }
   }

   private class DiscoveryClickListener implements OnClickListener {
      @Override public void onClick(View view) {
         if (listener != null) {
            listener.onDiscoveryClicked();
         }
      }
   }
}
