/*
 * Builds a cancelable confirm dialog: discard runs the cache clean and keep only dismisses. The
 * caller must assign listener before discard is tapped, because the clean handler reads it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.belnofen.android.storymaker.R;

public class CacheCleanDialog extends Dialog {

    public TextView discardButton, keepButton;
    public CacheCleanListener listener;

    public CacheCleanDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.cache_clean_discard_dialog);
        discardButton = findViewById(R.id.tv_discard);
        keepButton = findViewById(R.id.tv_keep);
        setCanceledOnTouchOutside(true);
        discardButton.setOnClickListener(new CacheCleanClickListener(this));
        keepButton.setOnClickListener(new CacheKeepClickListener(this));
    }

    public interface CacheCleanListener {
        void refreshCache();
    }
}
