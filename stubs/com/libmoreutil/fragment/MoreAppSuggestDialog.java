// Replaces the publisher's exit dialog (not served): Exit calls onExit, Cancel calls onCancel.
package com.libmoreutil.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class MoreAppSuggestDialog extends DialogFragment {
    private OnClickDialog mListener;

    public static MoreAppSuggestDialog newInstance() {
        return new MoreAppSuggestDialog();
    }

    public void setListener(OnClickDialog listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("Exit the app?")
                .setPositiveButton("Exit", (dialog, which) -> mListener.onExit())
                .setNegativeButton("Cancel", (dialog, which) -> mListener.onCancel())
                .create();
    }

    public interface OnClickDialog {
        void onExit();

        void onCancel();
    }
}
