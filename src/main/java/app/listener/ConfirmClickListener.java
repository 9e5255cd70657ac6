/*
 * Click handler that dismisses the dialog and then queues a download of url with the system
 * DownloadManager. The file goes to the app's external Downloads directory under name. Any
 * exception while building or queueing the request falls back to an ACTION_VIEW intent for url. If
 * that fails too, the exception is swallowed, so the click never crashes.
 */
package app.listener;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import app.dialog.AppDialog;

/**
 * Confirm button of the update dialog: closes it and has the system's download manager fetch the offered file under its
 * name, with a notification to open it when done. If the download can't be queued, the url is opened instead.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final Context context;
    public final String url;
    public final String name;
    public final AppDialog dialog;

    public ConfirmClickListener(Context context, String url, String name, AppDialog dialog) {
        this.context = context;
        this.url = url;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before anything else, whether or not the download starts.
        dialog.dismiss();
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(name);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // name is used both as the notification title and as the saved file's name.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);
            ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        } catch (Exception e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception ignore) {
            }
        }
    }
}
