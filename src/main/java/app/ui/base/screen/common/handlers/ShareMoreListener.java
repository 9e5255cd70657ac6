/*
 * Scan-completion listener whose static helpers are shared with other listeners. shareIntent
 * builds a video ACTION_SEND for the scanned content URI. start launches any intent on the
 * activity's UI thread. The listener's own onScanCompleted wraps the share intent in a system
 * chooser.
 */
package app.ui.base.screen.common.handlers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import com.belnofen.android.storymaker.R;

/**
 * Once the video is scanned, offers it to every app that takes a video (the system chooser).
 */
public class ShareMoreListener implements MediaScannerConnection.OnScanCompletedListener {

    public final Activity activity;

    public ShareMoreListener(Activity activity) {
        this.activity = activity;
    }

    /** ACTION_SEND of the scanned video. */
    public static Intent shareIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the content URI without holding storage
        // permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Scans report on a binder thread: the share starts on the UI thread, or toasts when no app takes it. */
    public static void start(final Activity activity, final Intent intent) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a missing handler is caught here; any other failure from startActivity
                // propagates on the UI thread.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, activity.getString(R.string.app_not_install), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The chooser, titled with share_to, lets the user pick among every app that matches the
        // video intent.
        start(activity, Intent.createChooser(shareIntent(uri), activity.getString(R.string.share_to)));
    }
}
