/*
 * Shows an update prompt built from a JSON object that must contain url, name, title and text. The
 * title and text fill the dialog's labels. The cancel button gets a listener holding only the
 * dialog, and the confirm button gets one holding the context, url, name and dialog.
 */
package app.init;

import android.content.Context;
import android.widget.TextView;

import com.belnofen.android.storymaker.R;

import org.json.JSONObject;

import app.dialog.AppDialog;
import app.listener.CancelClickListener;
import app.listener.ConfirmClickListener;

public class UpdateDialog extends AppInitBase {

    public static void show(Context context, JSONObject update) {
        try {
            // All four fields are read with getString before any view is built, so one missing
            // field throws and no dialog appears. The error is only printed.
            String lUrl = update.getString("url");
            String lName = update.getString("name");
            String lTitle = update.getString("title");
            String lTip = update.getString("text");

            AppDialog lDialog = new AppDialog(context, R.style.BaseDialog, R.layout.dialog_update);
            TextView lDialogTitle = lDialog.findViewById(R.id.txt_dialog_title);
            TextView lDialogTip = lDialog.findViewById(R.id.txt_dialog_tip);
            lDialogTitle.setText(lTitle);
            lDialogTip.setText(lTip);

            TextView lBtnCancel = lDialog.findViewById(R.id.version_dialog_cancel);
            TextView lBtnCommit = lDialog.findViewById(R.id.version_dialog_commit);
            lBtnCancel.setOnClickListener(new CancelClickListener(lDialog));
            lBtnCommit.setOnClickListener(new ConfirmClickListener(context, lUrl, lName, lDialog));
            lDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
