/*
 * Asks the user whether to update the app: one button opens the store listing and the other
 * dismisses the dialog. enableSkipOption and setSkipCallback must be called before the dialog is
 * created. The checkbox is inflated only when the flag is set, and either button calls the
 * callback only when the checkbox exists and is checked.
 */
package jp.co.valvilio.InfoseekNews.ui.screen.top;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.co.valvilio.InfoseekNews.R;

public class AppUpdateDialogFragment extends DialogFragment {

    /**
     * interface for skip option.
     */
    interface SkipCallback {
        void onSkip();
    }

    /**
     * Read only in onCreateDialog, so changing it after the dialog is built has no effect.
     */
    private boolean skipOptionEnabled = false;
    private SkipCallback skipCallback;
    /**
     * Stays null when the skip option is off, and both click listeners then leave the callback
     * alone.
     */
    private CheckBox skipCheckBox;

    public static AppUpdateDialogFragment newInstance() {
        return new AppUpdateDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("このアプリは最新バージョンではありません。アッ" +
                "プデートを行いますか？");
        builder.setPositiveButton("アップデート", new UpdateClickListener());
        builder.setNegativeButton("後で", new LaterClickListener());

        if (skipOptionEnabled) {
            View view = View.inflate(getContext(), R.layout.screen_top_applicationupdatenotification_checkbox, null);
            skipCheckBox = view.findViewById(R.id.skip_version_option);
            builder.setView(view);
        }

        return builder.create();
    }

    void enableSkipOption() {
        skipOptionEnabled = true;
    }

    void setSkipCallback(SkipCallback skipCallback) {
        this.skipCallback = skipCallback;
    }

    private class UpdateClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The skip choice is reported first, before startActivity leaves for the store.
            if (skipCallback != null && skipCheckBox != null && skipCheckBox.isChecked()) {
                skipCallback.onSkip();
            }

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.co.valvilio.InfoseekNews")));
            } catch (ActivityNotFoundException e) {
                // Used when no installed app handles the market scheme; it opens the same listing
                // as a web page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=jp.co.valvilio.InfoseekNews")));
            }
        }
    }

    private class LaterClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            if (skipCallback != null && skipCheckBox != null && skipCheckBox.isChecked()) {
                skipCallback.onSkip();
            }
            // Dismisses only after the skip choice has been reported.
            dismiss();
        }
    }
}
