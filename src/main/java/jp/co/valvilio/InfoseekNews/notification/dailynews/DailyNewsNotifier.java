/*
 * Posts a daily edition of news items as notifications, choosing the form by Android version.
 * Through Android 6 it posts one custom-layout notification whose collapsed view shows the first
 * item and whose expanded view lists up to three. On later versions it posts a group summary plus
 * one child per item. Both paths share one id scheme: the edition id for the summary or single
 * notification, and id + 1 + index for each item, so an edition with id 100 and three items uses
 * ids 100 to 103. Every tap opens ApplicationStartActivity with the whole edition and the tapped
 * position.
 */
package jp.co.valvilio.InfoseekNews.notification.dailynews;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.HashMap;
import java.util.Map;

import androidx.core.content.ContextCompat;
import jp.co.valvilio.InfoseekNews.R;
import jp.co.valvilio.InfoseekNews.config.UserPreferences;
import jp.co.valvilio.InfoseekNews.util.DateUtil;
import jp.co.valvilio.InfoseekNews.util.NewsImageUtil;
import jp.co.valvilio.InfoseekNews.ui.screen.applicationstart.ApplicationStartActivity;
import jp.co.valvilio.InfoseekNews.ui.screen.lockscreen_dailynews.DailyNewsLockScreenActivity;

public class DailyNewsNotifier {

    /**
     * Maps editionType to the bracketed label that follows the app name in the subtitle and
     * summary text. A type missing from this map gives null, which string concatenation prints as
     * the text null.
     */
    private static final Map<String, String> timeLabels = new HashMap<>();
    static {
        timeLabels.put("morning_news", "【朝】");
        timeLabels.put("noon_news", "【昼】");
        timeLabels.put("evening_news", "【夕方】");
    }

    private final Context context;
    private final UserPreferences settings;

    public DailyNewsNotifier(Context context, UserPreferences settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * Fills at most three rows. Items past the third reach the default branch and get no row, but
     * position still counts them.
     */
    private RemoteViews buildExpandedView(DailyNewsData notificationData, String subtitle, String time) {
        // The icon, its background and the subtext count are hidden, so the expanded view shows
        // only the subtitle and the item rows.
        RemoteViews expandView = new RemoteViews(context.getPackageName(), R.layout.other_notification_expand_view);
        expandView.setTextViewText(R.id.notification_subtitle, subtitle);
        expandView.setViewVisibility(R.id.notification_icon, View.GONE);
        expandView.setViewVisibility(R.id.notification_icon_background, View.GONE);
        expandView.setViewVisibility(R.id.notification_subtext, View.GONE);
        int position = 0;
        // hide all items before loading daily news items
        expandView.setViewVisibility(R.id.notification_first_item, View.GONE);
        expandView.setViewVisibility(R.id.notification_second_item, View.GONE);
        expandView.setViewVisibility(R.id.notification_third_item, View.GONE);

        // Each row stays hidden unless an item fills it, so an edition with two items shows two
        // rows and leaves the third gone.
        for (NewsItem item : notificationData.items) {
            // Follows the same id scheme as showDailyNewsGroup. With id 100, the item at position
            // 1 gets 102, so its tap target differs from the collapsed view's, which uses 100.
            int pendingId = notificationData.id + 1 + position;
            switch (position) {
                case 0 : {
                    expandView.setImageViewBitmap(R.id.notification_first_image, loadThumbnail(item));
                    expandView.setTextViewText(R.id.notification_first_title, item.itemTitle);
                    // Every row shows the edition time, not a time of its own.
                    expandView.setTextViewText(R.id.notification_first_time, time);

                    // Each row needs its own request code. PendingIntents for the same activity
                    // and request code count as one, so FLAG_UPDATE_CURRENT would overwrite the
                    // position extra and every row would open the same position.
                    expandView.setOnClickPendingIntent(R.id.notification_first_item, createOpenIntent(pendingId, position, notificationData));
                    expandView.setViewVisibility(R.id.notification_first_item, View.VISIBLE);
                    break;
                }
                case 1: {
                    expandView.setImageViewBitmap(R.id.notification_second_image, loadThumbnail(item));
                    expandView.setTextViewText(R.id.notification_second_time, time);
                    expandView.setTextViewText(R.id.notification_second_title, item.itemTitle);
                    expandView.setOnClickPendingIntent(R.id.notification_second_item, createOpenIntent(pendingId, position, notificationData));
                    expandView.setViewVisibility(R.id.notification_second_item, View.VISIBLE);
                    break;
                }
                case 2: {
                    expandView.setImageViewBitmap(R.id.notification_third_image, loadThumbnail(item));
                    expandView.setTextViewText(R.id.notification_third_time, time);
                    expandView.setTextViewText(R.id.notification_third_title, item.itemTitle);
                    expandView.setOnClickPendingIntent(R.id.notification_third_item,createOpenIntent(pendingId, position, notificationData));
                    expandView.setViewVisibility(R.id.notification_third_item, View.VISIBLE);
                    break;
                }
                default:
                    break;
            }
            // position is both the row slot and the position extra, so it must advance for every
            // item.
            position++;
        }

        return expandView;
    }

    /**
     * Builds the tap target for every notification and row: the activity receives the whole
     * edition, its editionType and the tapped position, with -1 meaning the group summary.
     */
    private PendingIntent createOpenIntent(int requestCode, int position, DailyNewsData notificationData) {
        Intent notificationIntent = new Intent(context, ApplicationStartActivity.class);
        notificationIntent.putExtra("notification_data", notificationData);
        notificationIntent.putExtra("notification_type", notificationData.editionType);
        notificationIntent.putExtra("notification_opened_position", position);
        return PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * An item's thumbnail is its circular image from imageUrl, or the genre placeholder when
     * loadCircleBitmap returns null.
     */
    private Bitmap loadThumbnail(NewsItem itemData) {
        Bitmap result = NewsImageUtil.loadCircleBitmap(context, itemData.imageUrl);
        if (result == null) {
            // The placeholder depends on articleFirstGenre, which NewsItem has already checked to be an
            // article category.
            result = BitmapFactory.decodeResource(context.getResources(), NewsImageUtil.getPlaceholderResId(itemData.articleFirstGenre));
        }
        return result;
    }

    /**
     * The summary and each child share editionType as their group key, so the system bundles them,
     * and an edition of another type forms a separate group.
     */
    private void showDailyNewsGroup(DailyNewsData notificationData) {
        NotificationCompat.Builder groupNotification = new NotificationCompat.Builder(context, "daily_news");
        groupNotification.setAutoCancel(false);
        groupNotification.setPriority(NotificationCompat.PRIORITY_HIGH);
        groupNotification.setCategory("recommendation");
        groupNotification.setDefaults(NotificationCompat.DEFAULT_SOUND);
        groupNotification.setGroupSummary(true);
        groupNotification.setGroup(notificationData.editionType);
        // Position -1 tells the opened activity that the summary, not an item, was tapped.
        groupNotification.setContentIntent(createOpenIntent(notificationData.id, -1, notificationData));
        groupNotification.setColor(ContextCompat.getColor(context, R.color.blue_logo));
        groupNotification.setSmallIcon(R.drawable.other_notification_icon);

        NotificationCompat.BigTextStyle subTextStyle = new NotificationCompat.BigTextStyle();
        subTextStyle.setSummaryText("Infoseek" + timeLabels.get(notificationData.editionType));
        groupNotification.setStyle(subTextStyle);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(notificationData.id, groupNotification.build());

        // Loops from the last index down, so item 0 is posted last. The list index i, not
        // item.position, sets both the id and the position extra.
        for (int i = notificationData.items.size() - 1; i >= 0; i--) { //show notifications in reverse
            NewsItem item = notificationData.items.get(i);
            int pendingId = notificationData.id + 1 + i;
            NotificationCompat.Builder itemNotification = new NotificationCompat.Builder(context, "daily_news");
            itemNotification.setAutoCancel(false);
            itemNotification.setPriority(NotificationCompat.PRIORITY_HIGH);
            itemNotification.setCategory("recommendation");
            itemNotification.setDefaults(NotificationCompat.DEFAULT_SOUND);
            itemNotification.setGroup(notificationData.editionType);
            // Only the summary alerts, so the children stay silent despite DEFAULT_SOUND and the
            // edition makes one sound rather than one per item.
            itemNotification.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
            itemNotification.setContentIntent(createOpenIntent(pendingId, i, notificationData));
            itemNotification.setColor(ContextCompat.getColor(context, R.color.blue_logo));
            itemNotification.setSmallIcon(R.drawable.other_notification_icon);
            itemNotification.setLargeIcon(loadThumbnail(item));
            itemNotification.setContentTitle(item.itemTitle);
            notificationManager.notify(pendingId, itemNotification.build());
        }
    }

    private void launchLockScreen(DailyNewsData notificationData) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode()) {
            // lock screen
            Intent lockScreenIntent = new Intent(context, DailyNewsLockScreenActivity.class);
            lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            lockScreenIntent.putExtra("notification_data", notificationData);
            context.startActivity(lockScreenIntent);
        }
    }

    public void show(DailyNewsData notificationData) {
        // API 23 and lower get the single custom-view notification; later versions get the grouped
        // form.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            NotificationManagerCompat nm = NotificationManagerCompat.from(context);

            //cancel previous notification with same notificationId
            nm.cancel(notificationData.id);
            //show custom view at top of notification panel
            showCustomView(notificationData, false);
        }
        else {
            NotificationManagerCompat nm = NotificationManagerCompat.from(context);
            // Cancels only the edition id before reposting. Item notifications at id + 1 + i are
            // replaced when the same ids are posted again.
            nm.cancel(notificationData.id);
            showDailyNewsGroup(notificationData);
        }

        // Runs after either notification form, on API 28 and lower, only when the lock-screen
        // preference is on.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && settings.getBoolean("notifications.show_lock_screens", false)) {
            launchLockScreen(notificationData);
        }
    }

    /**
     * Public, so it can be called apart from show. When continuous is true, the post skips
     * DEFAULT_SOUND. Because it reuses the edition id, a later call replaces the earlier
     * notification.
     */
    public void showCustomView(DailyNewsData notificationData, boolean continuous) {
        String timeOfDay = timeLabels.get(notificationData.editionType);
        String subtitle = "Infoseek News" + timeOfDay;
        // H:mm gives the hour without padding and two-digit minutes, for example 7:05. The
        // collapsed view and every expanded row share this value.
        String time = DateUtil.formatDate(notificationData.time, "H:mm", DateUtil.defaultZone);
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.other_notification_custom_first_view);
        remoteView.setTextViewText(R.id.notification_subtitle, subtitle);
        // items.get(0) cannot fail, because DailyNewsData rejects a null or empty list.
        remoteView.setTextViewText(R.id.notification_first_title, notificationData.items.get(0).itemTitle);
        remoteView.setTextViewText(R.id.notification_first_time, time);
        remoteView.setImageViewBitmap(R.id.notification_first_image, loadThumbnail(notificationData.items.get(0)));

        // build the notification
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "daily_news");
        notification.setAutoCancel(false);
        notification.setPriority(NotificationCompat.PRIORITY_HIGH);
        notification.setCategory("recommendation");
        // A tap on the collapsed view opens position 0, the first item.
        notification.setContentIntent(createOpenIntent(notificationData.id, 0, notificationData));
        notification.setColor(ContextCompat.getColor(context, R.color.blue_logo));
        notification.setSmallIcon(R.drawable.other_notification_icon);
        notification.setCustomContentView(remoteView);
        // raise the priority unless this is a continuous update
        if(!continuous) {
            notification.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }

        // check for other news items to be displayed, else only show the first article
        if (notificationData.items.size() >= 2) {
            // Counts the items the collapsed view leaves out: with four items the subtext reads
            // 他3件. A single-item edition skips this block and gets no expanded view.
            remoteView.setTextViewText(R.id.notification_subtext, "他" + (notificationData.items.size() - 1) + "件");
            // expanded layout listing the items
            notification.setCustomBigContentView(buildExpandedView(notificationData, subtitle, time));
        }

        NotificationManagerCompat.from(context).notify(notificationData.id, notification.build());
    }

}
