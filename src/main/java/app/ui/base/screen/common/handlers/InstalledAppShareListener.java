/*
 * When a scan completes, builds the shared video ACTION_SEND intent, restricts it to one package
 * and starts it through ShareMoreListener.start. The start therefore runs on the UI thread, and a
 * package that cannot take the intent produces a toast rather than a crash.
 */
package app.ui.base.screen.common.handlers;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.belnofen.android.storymaker.screen.activities.FinalActivity;

/**
 * Once the video is scanned, sends it straight to the given (installed) app.
 */
public class InstalledAppShareListener implements MediaScannerConnection.OnScanCompletedListener {

    public final FinalActivity activity;
    public final String packageName;

    public InstalledAppShareListener(FinalActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Intent intent = ShareMoreListener.shareIntent(uri);
        intent.setPackage(packageName);
        ShareMoreListener.start(activity, intent);
    }
}
