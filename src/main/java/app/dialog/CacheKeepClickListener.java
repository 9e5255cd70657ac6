/*
 * Closes the cache-clean dialog without deleting anything when keep is tapped.
 */
package app.dialog;

import android.view.View;

public class CacheKeepClickListener implements View.OnClickListener {

    public final CacheCleanDialog dialog;

    public CacheKeepClickListener(CacheCleanDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
