/*
 * Shows a cancellable alert telling the user that device notifications are off, with one button
 * that opens this app's page in the system settings and one that cancels. Cancelling by the
 * button, by a touch outside or by back all reach onCancel, which passes the event to an optional
 * CancelListener set through setCancelListener. The settings button only opens settings and leaves
 * the listener uncalled.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.settings_notifications;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class NotificationsOffDialogFragment extends DialogFragment {
    /**
     * Held only in this field and not in the arguments bundle, so after the fragment is recreated
     * it stays null until set again, and cancels then go unreported.
     */
    private CancelListener cancelListener;

    public static NotificationsOffDialogFragment newInstance() {
        return new NotificationsOffDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle("通知設定がOFFになっています");
        dialogBuilder.setMessage("ご利用端末の通知設定がOFFになっています。\n" +
                "設定＞アプリ＞ニュースから通知を許可して下さい。");
        dialogBuilder.setPositiveButton("設定画面へ", new SettingsClickListener());
        dialogBuilder.setNegativeButton("キャンセル", new CancelClickListener());
        final Dialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    void setCancelListener(CancelListener
                                   listener) {
        cancelListener = listener;
    }

    /**
     * Overriding onCancel routes both real cancels and the negative button to one place; the null
     * check lets the dialog work with no listener set.
     */
    @Override
    public void onCancel(final DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancelled();
        }
    }

    interface CancelListener {
        void onCancelled();
    }

    private class SettingsClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            final Intent systemSettingsIntent = new Intent();
            systemSettingsIntent.setAction(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: scheme URI tells the application details settings action which app's
            // page to open.
            systemSettingsIntent.setData(Uri.parse("package:" + getContext()
                    .getPackageName()));
            startActivity(systemSettingsIntent);
        }
    }

    private class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialogInterface, final int which) {
            onCancel(dialogInterface);
        }
    }
}
