/*
 * Blocks use of the app behind a dialog that offers to open the store listing or to leave. The
 * dialog is built once in onCreate and shown from onResume, so coming back from the store brings
 * it up again; the negative button and cancelling both dismiss it and finish the activity.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.applicationforceupdate;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import jp.co.valvilio.InfoseekNews.ui.BaseActivity;

/**
 * Shows force update dialog.
 */
public class ApplicationForceUpdateActivity extends BaseActivity {
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\u304a\u4f7f\u3044\u306e\u30a2\u30d7\u30ea\u3092\u6700\u65b0\u7248\u3078\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8\u3057\u3066\u304b\u3089\u3054\u5229\u7528\u304f\u3060\u3055\u3044");
        builder.setPositiveButton("\u30a2\u30c3\u30d7\u30c7\u30fc\u30c8", new MarketLinkListener());
        builder.setNegativeButton("\u5f8c\u3067", new ConfirmFinishListener());
        builder.setOnCancelListener(new CancelFinishListener());
        dialog = builder.create();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The check avoids a second show when the activity resumes while the dialog is still up,
        // for example after a brief pause.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog's window goes with the screen, so it does not leak.
        dialog.dismiss();
        super.onDestroy();
    }

    private class CancelFinishListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            dialog.dismiss();
            finish();
        }
    }

    private class ConfirmFinishListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            finish();
        }
    }

    /**
     * It does not finish the activity, so the user is still blocked on returning from the store.
     */
    private class MarketLinkListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                // The market scheme opens the store app; if no activity handles it, the web
                // listing is opened in its place.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.newsreader")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.newsreader")));
            }
        }
    }
}
