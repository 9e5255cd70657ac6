/*
 * Closes the cache-clean dialog, deletes the app's internal cache directory and, when external
 * storage is mounted, its external cache directory. It then has the activity refresh its shown
 * cache size and shows a finish message.
 */
package app.dialog;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import app.init.FileUtils;
import app.message.MessageHelper;

import com.belnofen.android.storymaker.R;
import com.belnofen.android.storymaker.screen.activities.MoreActivity;

public class CacheCleanClickListener implements View.OnClickListener {
    public final CacheCleanDialog dialog;

    public CacheCleanClickListener(CacheCleanDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The dialog's listener must be a MoreActivity.CacheCleanCallback or this cast throws,
        // since its context and activity drive the rest of the method.
        MoreActivity.CacheCleanCallback listener = ((MoreActivity.CacheCleanCallback) dialog.listener);
        Context context = listener.context;
        // Failures while deleting are swallowed, so the size refresh and the message below still
        // run.
        try {
            FileUtils.deleteDir(context.getCacheDir());
            if (Environment.getExternalStorageState().equals("mounted")) {
                FileUtils.deleteDir(context.getExternalCacheDir());
            }
        } catch (Exception ignore) {
        }

        listener.activity.refreshCacheSize();
        String message = listener.activity.getString(R.string.clean_finish);
        try {
            MessageHelper.show(listener.context, message);
        } catch (Exception ignore) {
        }
    }
}
