/*
 * Resolves a colour resource through the fragment's context and applies it with SRC_IN, so the
 * colour replaces the icon's pixels while its alpha keeps the shape.
 */
package app.ui;

import android.graphics.PorterDuff;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Tints an icon with a colour resource, keeping its shape.
 */
public final class TintHelper {

    private TintHelper() {
    }

    public static void setTint(Fragment fragment, int colorRes, ImageView view) {
        // requireContext throws IllegalStateException if the fragment is not attached, so call
        // this only while it is attached.
        view.setColorFilter(ContextCompat.getColor(fragment.requireContext(), colorRes), PorterDuff.Mode.SRC_IN);
    }
}
