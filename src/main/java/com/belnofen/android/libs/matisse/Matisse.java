/*
 * Fluent builder for the media picker. Creating one resets the shared SelectionSpec through
 * getCleanInstance, and every setter writes straight into that shared spec. A new builder
 * therefore wipes an earlier builder's settings, and the spec always reflects the latest one. Only
 * showPreview stays in the builder and travels as an intent extra. forResult opens MatisseActivity
 * with the caller's request code, so every setter call has to come before it.
 */
package com.belnofen.android.libs.matisse;

import android.app.Activity;
import android.content.Intent;

import com.belnofen.android.libs.matisse.engine.impl.GlideEngine;
import com.belnofen.android.libs.matisse.ui.MatisseActivity;

import app.story.core.libs.gallery.internal.model.SelectionSpec;

import java.util.Set;

/**
 * Builder for the picker: each call sets the shared SelectionSpec, forResult opens the picker.
 */
public final class Matisse {
    private final Activity activity;
    private final SelectionSpec spec;
    private boolean showPreview = true;

    private Matisse(Activity activity) {
        this.activity = activity;
        // The reset also sets configured, which the picker needs before it will stay open.
        this.spec = SelectionSpec.getCleanInstance();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public Matisse choose(Set<MimeType> mimeTypes, boolean singleMediaType) {
        // The set is stored by reference, so later changes to the caller's set also reach the
        // picker.
        spec.mimeTypeSet = mimeTypes;
        spec.singleMediaType = singleMediaType;
        return this;
    }

    public Matisse showSingleMediaType(boolean showSingleMediaType) {
        spec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public Matisse theme(int theme) {
        spec.theme = theme;
        return this;
    }

    public Matisse countable(boolean countable) {
        spec.countable = countable;
        return this;
    }

    public Matisse maxSelectable(int maxSelectable) {
        spec.maxSelectable = maxSelectable;
        return this;
    }

    public Matisse restrictOrientation(int orientation) {
        spec.orientation = orientation;
        return this;
    }

    public Matisse thumbnailScale(float scale) {
        spec.thumbnailScale = scale;
        return this;
    }

    /**
     * Replaces the fresh GlideEngine that the reset installed.
     */
    public Matisse imageEngine(GlideEngine engine) {
        spec.imageEngine = engine;
        return this;
    }

    public Matisse showPreview(boolean showPreview) {
        this.showPreview = showPreview;
        return this;
    }

    /**
     * The picker reads "skipPreview": 0 opens the preview on a media click.
     */
    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, MatisseActivity.class);
        // For example, showPreview(false) sends 1, and the default true sends 0.
        intent.putExtra("skipPreview", showPreview ? 0 : 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
