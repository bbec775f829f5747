/*
 * Shows one breaking-news headline in a dialog over the lock screen, built from the serialized
 * BreakingNewsData in the starting intent. "Read now" passes that same data object to
 * ApplicationStartActivity, while "read later" and cancelling only close the screen. Every exit
 * dismisses the dialog before calling finish(), so all handlers depend on onCreate having created
 * the dialog.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.lockscreen_breakingnews;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.notification.breaking.BreakingNewsData;
import jp.co.valvilio.InfoseekNews.ui.BaseActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.applicationstart.ApplicationStartActivity;

public class BreakingNewsLockScreenActivity extends BaseActivity {

    private Dialog dialog;

    private BreakingNewsData notificationData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_breakingnewslockscreen_layout);

        // If the extra is missing, this is null, and that case is handled just below.
        notificationData = (BreakingNewsData) getIntent().getSerializableExtra("notification_data");

        // check if data is present
        if (notificationData == null) {
            // The return matters: without it, the code below would read title from a null object.
            // The dialog is never created on this path, so no handler can run.
            finish();
            return;
        }

        // show this window above the lock screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        View dialogView = View.inflate(this, R.layout.screen_breakingnewslockscreen_dialog, null);
        ((TextView) dialogView.findViewById(R.id.notification_title)).setText(notificationData.title);
        dialogView.findViewById(R.id.readnow_button).setOnClickListener(this::onReadNowClicked);
        dialogView.findViewById(R.id.readlater_button).setOnClickListener(this::onReadLaterClicked);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        // Cancelling, for example with the back key, goes through the same dismiss-then-finish
        // path as "read later", so the activity never stays open without its dialog.
        builder.setOnCancelListener(this::onDialogCancelled);
        dialog = builder.create();
        dialog.show();
    }

    private void onReadNowClicked(View view) {
        openAppAndFinish();
    }

    private void onReadLaterClicked(View view) {
        dismissAndFinishOnReadLater();
    }

    private void onDialogCancelled(DialogInterface dialogInterface) {
        dismissAndFinishOnCancel();
    }

    private void dismissAndFinishOnCancel() {
        dialog.dismiss();
        finish();
    }

    private void dismissAndFinishOnReadLater() {
        dialog.dismiss();
        finish();
    }

    private void openAppAndFinish() {
        Intent activityStartIntent = new Intent(this, ApplicationStartActivity.class);
        // The type string and the unchanged data object tell ApplicationStartActivity what was
        // opened. The data reuses the key this screen reads.
        activityStartIntent.putExtra("notification_type", "breaking_news");
        activityStartIntent.putExtra("notification_data", notificationData);

        startActivity(activityStartIntent);

        // The dialog is dismissed explicitly before finish() so it is not left attached to the
        // window of a finishing activity.
        dialog.dismiss();
        finish();
    }
}
