/*
 * Builds a simple alert with a title, a message and an OK button that only closes it. The texts
 * travel in the fragment's arguments, so they survive the dialog being recreated. onCreateDialog
 * reads them back under the same keys that newInstance wrote.
 */
package app.media.gallery.picker.selector.internal.ui.widget;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Tells that selected images are over the size limit.
 */
public class OverSizeDialog extends DialogFragment {

    public static OverSizeDialog newInstance(String title, String message) {
        OverSizeDialog dialog = new OverSizeDialog();
        Bundle args = new Bundle();
        args.putString("extra_title", title);
        args.putString("extra_message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("extra_title"))
                .setMessage(requireArguments().getString("extra_message"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
