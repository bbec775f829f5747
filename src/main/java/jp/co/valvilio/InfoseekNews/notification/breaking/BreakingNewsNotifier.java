/*
 * Shows a breaking-news item as one high-priority notification. On Android 9 and lower, when the
 * user has turned lock screens on, it also opens a full-screen activity if the device is locked.
 * show is the entry point: it always posts the notification first, then checks the version and the
 * preference before calling launchLockScreen. The data's id serves as both the notification id and
 * the PendingIntent request code. The tap Intent and the lock-screen Intent each carry the whole
 * BreakingNewsData under notification_data.
 */
package jp.co.valvilio.InfoseekNews.notification.breaking;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import androidx.core.content.ContextCompat;
import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.util.NewsImageUtil;
import jp.co.valvilio.InfoseekNews.ui.screen.applicationstart.ApplicationStartActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.lockscreen_breakingnews.BreakingNewsLockScreenActivity;

public class BreakingNewsNotifier {

    private final Context context;
    private final UserPreferences settings;

    public BreakingNewsNotifier(Context context, UserPreferences settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * The large icon is the circular image from imageUrl, or the app icon when loadCircleBitmap
     * returns null.
     */
    private Bitmap loadIcon(BreakingNewsData notificationData) {
        Bitmap result = NewsImageUtil.loadCircleBitmap(context, notificationData.imageUrl);
        if (result == null) {
            result = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon);
        }
        return result;
    }

    private void showNotification(BreakingNewsData notificationData) {
        Intent notificationIntent = new Intent(context, ApplicationStartActivity.class);
        notificationIntent.putExtra("notification_type", "breaking_news");
        notificationIntent.putExtra("notification_data", notificationData);
        // Using id as the request code keeps the PendingIntents of different breaking news apart.
        // For the same id, FLAG_UPDATE_CURRENT replaces the earlier extras with this data.
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, notificationData.id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(notificationData.summary);

        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "breaking_news");
        // A tap does not dismiss the notification.
        notification.setAutoCancel(false);
        notification.setPriority(NotificationCompat.PRIORITY_HIGH);
        notification.setCategory("recommendation");
        notification.setDefaults(NotificationCompat.DEFAULT_SOUND);
        notification.setColor(ContextCompat.getColor(context, R.color.blue_logo));
        notification.setSmallIcon(R.drawable.other_notification_icon);
        notification.setLargeIcon(loadIcon(notificationData));
        notification.setStyle(bigTextStyle);
        notification.setContentTitle(notificationData.title);
        notification.setContentText(notificationData.summary);
        notification.setContentIntent(notificationPendingIntent);
        // Posting again with the same id replaces the earlier notification instead of adding a
        // second one.
        NotificationManagerCompat.from(context).notify(notificationData.id, notification.build());
    }

    private void launchLockScreen(BreakingNewsData notificationData) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // The activity starts only while the keyguard restricts input. If there is no
        // KeyguardManager, nothing happens.
        if (keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode()) {
            Intent lockScreenIntent = new Intent(context, BreakingNewsLockScreenActivity.class);
            // NEW_TASK is required to start an activity from a non-Activity context. CLEAR_TASK
            // clears the task the activity lands in before it starts.
            lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            lockScreenIntent.putExtra("notification_data", notificationData);
            context.startActivity(lockScreenIntent);
        }
    }

    public void show(BreakingNewsData notificationData) {
        showNotification(notificationData);

        // Applies on API 28 and lower only, and only when notifications.show_lock_screens is true.
        // The preference counts as false when unset.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && settings.getBoolean("notifications.show_lock_screens", false)) {
            launchLockScreen(notificationData);
        }
    }

}
