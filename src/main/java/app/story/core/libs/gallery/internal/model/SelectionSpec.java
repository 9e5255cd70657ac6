/*
 * One mutable instance shared by everyone. getCleanInstance resets that same object in place and
 * returns it, so any reference taken earlier sees the reset values. getInstance returns it as it
 * stands, so readers get whatever the latest configuration wrote.
 */
package app.story.core.libs.gallery.internal.model;

import com.belnofen.android.libs.matisse.MimeType;
import com.belnofen.android.libs.matisse.engine.impl.GlideEngine;
import com.belnofen.android.storymaker.R;

import java.util.Set;

/**
 * The one picker configuration, shared by the callers that set it and the picker screens that
 * read it. configured is set once the spec is configured; the picker closes at once without it.
 */
public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet;
    public boolean singleMediaType;
    public boolean showSingleMediaType;
    public boolean countable;
    public int theme;
    public int orientation;
    public boolean capture;
    public int maxSelectable;
    public int spanCount;
    public float thumbnailScale;
    public GlideEngine imageEngine;
    public boolean configured;
    public int maxImageSize;
    public boolean originalable;

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    /**
     * Resets every setting to its default and marks the spec as configured.
     */
    public static SelectionSpec getCleanInstance() {
        // No new object is made: the reset overwrites whatever an earlier picker run left here.
        SelectionSpec spec = INSTANCE;
        spec.mimeTypeSet = null;
        spec.singleMediaType = true;
        spec.showSingleMediaType = false;
        spec.countable = false;
        spec.theme = R.style.Matisse_Zhihu;
        spec.orientation = 0;
        spec.capture = false;
        spec.maxSelectable = 1;
        spec.spanCount = 3;
        spec.thumbnailScale = 0.5f;
        // A fresh engine on every reset, replacing any engine a builder set before.
        spec.imageEngine = new GlideEngine();
        spec.configured = true;
        // Integer.MAX_VALUE is the largest int, so by default no size bound is set.
        spec.maxImageSize = Integer.MAX_VALUE;
        spec.originalable = false;
        return spec;
    }
}
