/*
 * Keeps the picker's chosen items in an ordered list, plus a bit mask of the media types chosen,
 * and saves and restores both through a Bundle. Membership, removal and numbering all go through
 * Item.equals, which compares uris, so items rebuilt from fresh cursor rows still match.
 * isAcceptable is to be asked before add, which checks nothing itself.
 */
package app.media.gallery.picker.selector.internal.model;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.belnofen.android.storymaker.R;

import app.gallery.model.MediaUtils;
import app.media.gallery.picker.selector.internal.entity.Item;
import app.story.core.libs.gallery.internal.model.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's selection, in the order the user made it. collectionType: 0 none, 1 images,
 * 2 videos, 3 both.
 */
public class SelectionManager {
    public final Context context;
    public final ArrayList<Item> items = new ArrayList<>();
    public int collectionType;

    public SelectionManager(Context context) {
        this.context = context;
    }

    /**
     * Restores the selection from a bundle made by getDefaultBundle or onSaveInstanceState.
     */
    public void onCreate(Bundle bundle) {
        // Clearing first keeps a second call from doubling the list. With a null bundle the list
        // stays empty and collectionType keeps its value.
        items.clear();
        if (bundle != null) {
            ArrayList<Item> saved = bundle.getParcelableArrayList("state_selection");
            if (saved != null) {
                items.addAll(saved);
            }
            collectionType = bundle.getInt("state_collection_type", 0);
        }
    }

    public Bundle getDefaultBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("state_selection", new ArrayList<>(items));
        bundle.putInt("state_collection_type", collectionType);
        return bundle;
    }

    public void add(Item item) {
        items.add(item);
        // The mask works in bits: an image sets 1 and a video sets 2, so an image then a video
        // gives 3. Other types add nothing.
        collectionType |= item.isImage() ? 1 : item.isVideo() ? 2 : 0;
    }

    public void removeItem(Item item) {
        items.remove(item);
        // The mask is cleared only when nothing is left, so removing the lone video from an image
        // and a video keeps 3.
        if (items.isEmpty()) {
            collectionType = 0;
        }
    }

    public boolean isSelected(Item item) {
        return items.contains(item);
    }

    /**
     * 1-based place of the item in the selection, or 0 when it is not selected.
     */
    public int checkedNumOf(Item item) {
        return items.indexOf(item) + 1;
    }

    public int getCount() {
        return items.size();
    }

    public List<Item> getSelectedItems() {
        return new ArrayList<>(items);
    }

    public List<Uri> getSelectedUris() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Item item : items) {
            uris.add(item.uri);
        }
        return uris;
    }

    public List<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : items) {
            paths.add(MediaUtils.getPathFromUri(context.getContentResolver(), item.uri));
        }
        return paths;
    }

    /**
     * Why the item can't be added, or null when it can: the limit is reached, or a single media
     * type is asked for and the item is of the other type.
     */
    public String isAcceptable(Item item) {
        SelectionSpec spec = SelectionSpec.getInstance();
        if (items.size() >= spec.maxSelectable) {
            return context.getString(R.string.error_over_count, spec.maxSelectable);
        }
        // The count check comes first: with maxSelectable 9 and 9 items, the count error is
        // returned. Only masks 1 and 2 can conflict, so with mask 3 or 0 no type is refused.
        if ((spec.singleMediaType || spec.showSingleMediaType) && (item.isImage() && collectionType == 2 || item.isVideo() && collectionType == 1)) {
            return context.getString(R.string.error_type_conflict);
        }
        return null;
    }
}
