/*
 * Pages through every selected item, copied into a new list so that deselecting during the preview
 * does not remove pages.
 */
package com.belnofen.android.libs.matisse.internal.ui;

import app.media.gallery.picker.selector.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the current selection, as "extra_default_bundle" brings it.
 */
public class SelectedPreviewActivity extends AlbumPreviewActivity {

    @Override
    public List<Item> previewItems() {
        return new ArrayList<>(selection.items);
    }
}
