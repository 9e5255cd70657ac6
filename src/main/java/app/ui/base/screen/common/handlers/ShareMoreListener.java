package app.ui.base.screen.common.handlers;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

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
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.startActivity(Intent.createChooser(shareIntent(uri), activity.getString(R.string.share_to)));
    }
}
