/*
 * A confirmation dialog whose positive button sends the user to LINE's store page, and whose
 * cancel button just dismisses. The market URI is tried first, for a store app to handle. If no
 * app accepts it, the web store page is opened instead.
 */
package jp.co.valvilio.InfoseekNews.ui.shared;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Offers to install LINE when sharing to it failed.
 */
public class LineInstallDialogFragment extends DialogFragment {

    public static LineInstallDialogFragment newInstance() {
        return new LineInstallDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The texts are fixed strings rather than resources, and the fragment has no arguments, so
        // the dialog is rebuilt the same way after recreation.
        return new AlertDialog.Builder(requireContext())
                .setMessage("LINEがインストールされていません。インストールしますか？")
                .setPositiveButton("インストール", (dialog, which) -> openStore())
                .setNegativeButton("キャンセル", null)
                .create();
    }

    private void openStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.naver.line.android")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=jp.naver.line.android")));
        }
    }
}
