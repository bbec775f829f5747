/*
 * Shows a lock-screen digest dialog with a heading chosen by edition type and up to three news
 * items, taken from the serialized DailyNewsData in the starting intent. Tapping an item opens
 * ApplicationStartActivity with the edition type, the whole data object and the tapped position.
 * The top button opens the top screen instead, and close or cancel just end the screen. Every exit
 * dismisses the dialog and then finishes, so onCreate must have shown the dialog before any
 * handler can run.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.lockscreen_dailynews;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.notification.dailynews.DailyNewsData;
import jp.co.valvilio.InfoseekNews.ui.BaseActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.applicationstart.ApplicationStartActivity;
import jp.co.valvilio.InfoseekNews.ui.shared.TopScreenOpener;

public class DailyNewsLockScreenActivity extends BaseActivity {

    // constants
    private static final Map<String, String> titlesByType;

    static {
        titlesByType = new HashMap<>();
        titlesByType.put("morning_news", "Sample Digest【朝】");
        titlesByType.put("noon_news", "Sample Digest【昼】");
        titlesByType.put("evening_news", "Sample Digest【夕方】");
    }

    // fields
    private Dialog dialog;
    private DailyNewsData notificationData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_dailynewslockscreen_layout);

        notificationData = (DailyNewsData) getIntent().getSerializableExtra("notification_data");

        // check if data is present
        if (notificationData == null || notificationData.items.isEmpty()) {
            finish();
            return;
        }

        // show this window above the lock screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        View dialogView = View.inflate(this, R.layout.screen_dailynewslockscreen_dialog, null);
        TextView titleView = dialogView.findViewById(R.id.heading_title);
        NotificationItemView firstItem = dialogView.findViewById(R.id.first_notification);
        NotificationItemView secondItem = dialogView.findViewById(R.id.second_notification);
        NotificationItemView thirdItem = dialogView.findViewById(R.id.third_notification);

        // display notification title
        if (titlesByType.containsKey(notificationData.editionType)) {
            titleView.setText(titlesByType.get(notificationData.editionType));
        }

        // hide all items first, then enable depending on data size
        firstItem.setVisibility(View.GONE);
        secondItem.setVisibility(View.GONE);
        thirdItem.setVisibility(View.GONE);

        if (notificationData.items.size() >= 1) {
            firstItem.setVisibility(View.VISIBLE);
            firstItem.bind(notificationData.items.get(0));
            firstItem.setOnClickListener(this::onFirstItemClicked);
        }

        if (notificationData.items.size() >= 2) {
            secondItem.setVisibility(View.VISIBLE);
            secondItem.bind(notificationData.items.get(1));
            secondItem.setOnClickListener(this::onSecondItemClicked);
        }

        if (notificationData.items.size() >= 3) {
            thirdItem.setVisibility(View.VISIBLE);
            thirdItem.bind(notificationData.items.get(2));
            thirdItem.setOnClickListener(this::onThirdItemClicked);
        }

        dialogView.findViewById(R.id.open_top_button).setOnClickListener(this::onOpenTopClicked);
        dialogView.findViewById(R.id.close_button).setOnClickListener(this::onCloseClicked);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        // Cancelling ends the screen the same way the close button does.
        builder.setOnCancelListener(this::onDialogCancelled);
        dialog = builder.create();
        dialog.show();
    }

    // handlers
    private void onFirstItemClicked(View view) {
        openNotification(0);
    }

    private void onSecondItemClicked(View view) {
        openNotification(1);
    }

    private void onThirdItemClicked(View view) {
        openNotification(2);
    }

    private void onOpenTopClicked(View view) {
        openTopAndFinish();
    }

    private void onCloseClicked(View view) {
        dismissAndFinishOnClose();
    }

    private void onDialogCancelled(DialogInterface dialogInterface) {
        dismissAndFinishOnCancel();
    }

    // logic
    private void dismissAndFinishOnClose() {
        dialog.dismiss();
        finish();
    }

    private void dismissAndFinishOnCancel() {
        dialog.dismiss();
        finish();
    }

    /**
     * index is the item's position in notificationData.items, 0 to 2, matching the view that was
     * tapped. The full list is sent rather than the single item, so the receiver picks the item by
     * this position.
     */
    private void openNotification(final int index) {
        Intent activityStartIntent = new Intent(this, ApplicationStartActivity.class);
        activityStartIntent.putExtra("notification_type", notificationData.editionType);
        activityStartIntent.putExtra("notification_data", notificationData);
        activityStartIntent.putExtra("notification_opened_position", index);

        startActivity(activityStartIntent);

        dialog.dismiss();
        finish();
    }

    private void openTopAndFinish() {
        // Opens the top screen through the shared opener, then closes the dialog and ends this
        // screen like the other exits.
        TopScreenOpener.open(this, true);

        dialog.dismiss();
        finish();
    }
}
