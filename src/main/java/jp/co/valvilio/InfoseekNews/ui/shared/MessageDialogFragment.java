/*
 * Shows one message with an OK button. newInstance creates an empty arguments bundle, setMessage
 * writes into it, and onCreateDialog reads from it.
 */
package jp.co.valvilio.InfoseekNews.ui.shared;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A message with an OK button. The message is kept in the arguments, so it survives recreation.
 */
public class MessageDialogFragment extends DialogFragment {

    public static MessageDialogFragment newInstance() {
        MessageDialogFragment fragment = new MessageDialogFragment();
        // The bundle is always present after newInstance, so setMessage and onCreateDialog can
        // call requireArguments without it throwing.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setMessage(String message) {
        // Read only when the dialog is created, so a call after it is shown changes nothing on
        // screen until it is recreated; with no call the message is null and none shows.
        requireArguments().putString("message", message);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton("OK", null)
                .create();
    }
}
