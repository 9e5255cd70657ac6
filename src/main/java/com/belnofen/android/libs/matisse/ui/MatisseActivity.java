/*
 * Runs a media picker screen: albums load through a loader into a popup adapter and a top sheet,
 * the chosen album's grid is shown by a fragment placed in the container, and picked items appear
 * in a bottom strip of thumbnails that can be reordered by drag or removed. The selection lives in
 * selectionManager.items, and the strip's list, selectedThumbs, is kept in the same order by every
 * path that changes either one: grid clicks through onUpdate, removal and drag in the strip, and
 * results from the preview screens. After such a change the grid fragment is found by its tag and
 * told to refresh, and the bottom bar is redrawn from the count. Apply ends the activity with
 * RESULT_OK and the selected URIs, paths and original flag; back and home end it with
 * RESULT_CANCELED.
 */
package com.belnofen.android.libs.matisse.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.belnofen.android.storymaker.R;
import com.belnofen.android.libs.matisse.TopSheet.TopSheetBehavior;
import com.belnofen.android.libs.matisse.internal.ui.AlbumPreviewActivity;
import com.belnofen.android.libs.matisse.internal.ui.SelectedPreviewActivity;
import com.belnofen.android.libs.matisse.internal.ui.widget.CheckRadioView;
import com.belnofen.android.storymaker.screen.activities.PlayVideoActivity;
import com.orhanobut.hawk.Hawk;

import app.media.gallery.common.adapter.PhotoAdapter;
import app.ui.callbacks.ItemActionListener;
import app.model.MediaItem;
import app.media.gallery.picker.selector.internal.entity.Album;
import app.media.gallery.picker.selector.internal.entity.Item;
import app.media.gallery.picker.selector.internal.model.AlbumCollection;
import app.media.gallery.picker.selector.internal.model.SelectionManager;
import app.media.gallery.picker.selector.internal.ui.AlbumMediaFragment;
import app.media.gallery.picker.selector.internal.ui.adapter.AlbumAdapter;
import app.media.gallery.picker.selector.internal.ui.adapter.MediaGridAdapter;
import app.media.gallery.picker.selector.internal.ui.widget.AlbumSelector;
import app.media.gallery.picker.selector.internal.ui.widget.AlbumViewClickListener;
import app.media.gallery.picker.selector.internal.ui.widget.OverSizeDialog;
import app.gallery.model.MediaUtils;
import app.gallery.ui.AlbumSheetToggle;
import app.gallery.ui.BackPressedListener;
import app.gallery.ui.BlackBarClickListener;
import app.gallery.ui.CursorLoadTask;
import app.gallery.ui.ProceedClickListener;
import app.story.core.libs.gallery.internal.model.SelectionSpec;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the album loader callback, the album popup listener, the grid fragment's
 * listener and the grid adapter's click, select and sheet listener, so all of them read and change
 * the same fields.
 */
public class MatisseActivity extends AppCompatActivity implements AlbumCollection.AlbumCallbacks, AdapterView.OnItemSelectedListener,
        AlbumMediaFragment.AlbumListener, View.OnClickListener, MediaGridAdapter.MediaClickListener,
        MediaGridAdapter.ItemSelectListener, MediaGridAdapter.SheetListener {

    /**
     * Holds the loader wiring and the index of the shown album, which is saved and restored across
     * recreation.
     */
    public final AlbumCollection albumCollection = new AlbumCollection();
    /**
     * Holds the shared selection; its items list is changed directly here by drag, strip removal
     * and result handling, not only through its methods.
     */
    public SelectionManager selectionManager = new SelectionManager(this);
    public SelectionSpec config;
    public TextView previewButton;
    public TextView applyButton;
    public LinearLayout originalLayout;
    public CheckRadioView originalCheck;
    /**
     * Passed to both preview screens and returned with the result; it only flips when no selected
     * image exceeds the size limit, and it is saved under "checkState".
     */
    public boolean originalEnabled;
    public View container;
    public View emptyView;
    public View listPhotoView;
    public AlbumAdapter albumAdapter;
    public AlbumSelector albumSelector;
    public View topSheet;
    public TopSheetBehavior<View> topSheetBehavior;
    public View selectedAlbumView;
    public View bottomToolbar;
    public RecyclerView photoRecycler;
    public RecyclerView albumRecycler;
    public PhotoAdapter selectedAdapter;
    public int sheetState = TopSheetBehavior.STATE_COLLAPSED;
    /**
     * Backing list of the strip adapter, which is built on this same list. Each entry pairs an
     * item id with the file path resolved from its URI, and index i must match
     * selectionManager.items index i.
     */
    public ArrayList<MediaItem> selectedThumbs = new ArrayList<>();
    /**
     * Read from the launch intent, default 0. With 0, a grid click opens the album preview; with
     * any other value a click only reacts to videos.
     */
    public int skipPreview;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow goes through onBackPressed, so it also sets RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and before any layout inflates, so the views
        // use the configured theme; the spec is also cached in config here.
        setTheme((config = SelectionSpec.getInstance()).theme);
        super.onCreate(savedInstanceState);
        // When the spec was never configured, the activity cancels and finishes before any layout is set.
        // The return keeps the view lookups below from running.
        if (!config.configured) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(com.belnofen.android.storymaker.R.layout.act_matisse);
        // SCREEN_ORIENTATION_UNSPECIFIED leaves the activity's default orientation untouched.
        if (config.orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(config.orientation);
        }

        Toolbar toolbar = findViewById(com.belnofen.android.storymaker.R.id.toolbar);
        View back = findViewById(com.belnofen.android.storymaker.R.id.editSelectedPhotoBack);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        back.setOnClickListener(new BackPressedListener(this));
        previewButton = findViewById(com.belnofen.android.storymaker.R.id.button_preview);
        listPhotoView = findViewById(com.belnofen.android.storymaker.R.id.listPhoto);
        // Hidden at first; updateBottomBar below shows it again as soon as anything is selected.
        listPhotoView.setVisibility(View.GONE);
        applyButton = findViewById(com.belnofen.android.storymaker.R.id.button_apply);
        previewButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        container = findViewById(R.id.container);
        emptyView = findViewById(com.belnofen.android.storymaker.R.id.empty_view);
        originalLayout = findViewById(com.belnofen.android.storymaker.R.id.originalLayout);
        originalCheck = findViewById(com.belnofen.android.storymaker.R.id.original);
        originalLayout.setOnClickListener(this);
        photoRecycler = findViewById(com.belnofen.android.storymaker.R.id.recyclerPhoto);
        albumRecycler = findViewById(com.belnofen.android.storymaker.R.id.albumList);
        topSheet = findViewById(com.belnofen.android.storymaker.R.id.top_sheet);
        bottomToolbar = findViewById(com.belnofen.android.storymaker.R.id.bottom_toolbar);

        // The selection must be restored before updateBottomBar and the strip rebuild below, since
        // both read it.
        selectionManager.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Same key that onSaveInstanceState writes.
            originalEnabled = savedInstanceState.getBoolean("checkState");
        }
        updateBottomBar();
        // The strip is rebuilt from the restored selection, so both stay in one order.
        for (Item item : selectionManager.items) {
            selectedThumbs.add(new MediaItem(item.id, MediaUtils.getPathFromUri(getContentResolver(), item.uri)));
        }
        updateSelectedVisibility();

        // Created without a cursor; onAlbumLoad supplies it once the loader delivers.
        albumAdapter = new AlbumAdapter(this, null, false);
        albumSelector = new AlbumSelector(this);
        albumSelector.onItemSelectedListener = this;
        // This is the same view later fetched as selectedAlbumView; further down its touch
        // listener is set to null and its click listener replaced, so the popup wiring set on it
        // here does not stay attached.
        albumSelector.selectedView = findViewById(com.belnofen.android.storymaker.R.id.selected_album);
        Drawable arrow = albumSelector.selectedView.getCompoundDrawables()[2];
        TypedArray array = albumSelector.selectedView.getContext().getTheme()
                .obtainStyledAttributes(new int[]{com.belnofen.android.storymaker.R.attr.album_element_color});
        array.getColor(0, 0);
        array.recycle();
        albumSelector.selectedView.setVisibility(View.GONE);
        albumSelector.selectedView.setOnClickListener(new AlbumViewClickListener(albumSelector));
        TextView selectedView = albumSelector.selectedView;
        ListPopupWindow popup = albumSelector.popup;
        selectedView.setOnTouchListener(popup.createDragToOpenListener(selectedView));
        // The popup and the selector share this adapter, so onItemSelected reads rows from the
        // same cursor the popup shows.
        albumSelector.popup.setAdapter(albumAdapter);
        albumSelector.adapter = albumAdapter;

        // The collection gets only a weak reference to this activity.
        albumCollection.contextRef = new WeakReference<>(this);
        albumCollection.loaderManager = LoaderManager.getInstance(this);
        albumCollection.callbacks = this;
        if (savedInstanceState != null) {
            // Restored before initLoader starts, so the saved album index is already in place when
            // the load callback arrives.
            albumCollection.currentSelection = savedInstanceState.getInt("state_current_selection");
        }
        // Loader id 1 is the same id that onDestroy destroys.
        albumCollection.loaderManager.initLoader(1, null, albumCollection);
        View wrapper = findViewById(com.belnofen.android.storymaker.R.id.topSheetWrapper);
        selectedAlbumView = findViewById(com.belnofen.android.storymaker.R.id.selected_album);
        // The top sheet must be a direct CoordinatorLayout child whose behavior is
        // TopSheetBehavior; otherwise onCreate throws IllegalArgumentException and the screen
        // fails to start.
        ViewGroup.LayoutParams params = topSheet.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
            if (behavior instanceof TopSheetBehavior) {
                topSheetBehavior = (TopSheetBehavior<View>) behavior;
            } else {
                throw new IllegalArgumentException("The view is not associated with TopSheetBehavior");
            }
        } else {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }

        selectedAlbumView.setOnTouchListener(null);
        // Clicking the album name and the done button each toggle the sheet through their own
        // AlbumSheetToggle on the same wrapper.
        selectedAlbumView.setOnClickListener(new AlbumSheetToggle(this, wrapper));
        findViewById(com.belnofen.android.storymaker.R.id.editSelectedPhotoDone).setOnClickListener(new AlbumSheetToggle(this, wrapper));
        findViewById(com.belnofen.android.storymaker.R.id.blackBar).setOnClickListener(new BlackBarClickListener(this));
        findViewById(com.belnofen.android.storymaker.R.id.movie_add_float).setOnClickListener(new ProceedClickListener(this));
        topSheetBehavior.callback = new TopSheetBehavior.Callback() {
        };

        // A drag in the strip starts only after a long press, never from a plain move.
        RecyclerViewDragDropManager dragManager = new RecyclerViewDragDropManager();
        dragManager.setInitiateOnLongPress(true);
        dragManager.setInitiateOnMove(false);
        // The adapter works on selectedThumbs itself, so changes to that list must be followed by
        // an adapter notification.
        selectedAdapter = new PhotoAdapter(selectedThumbs, this, new ItemActionListener() {
            @Override
            public void onItemSelect(View view, int position) {
            }

            @Override
            public void onItemRemove(View view, int position) {
                // Read the id before removing the thumb at this position, since removal
                // shifts later indices. Scanning from the end, only the last selected item whose
                // id equals the thumb's id is removed from the selection.
                long id = selectedThumbs.get(position).id;
                // The cast depends on getSelectedItems returning an ArrayList; any other List type
                // throws ClassCastException here.
                ArrayList<Item> selectedItems = (ArrayList<Item>) selectionManager.getSelectedItems();
                for (int i = selectedItems.size() - 1; i >= 0; i--) {
                    if (selectedItems.get(i).id == id) {
                        selectionManager.removeItem(selectedItems.get(i));
                        break;
                    }
                }
                // Example: thumbs [A, B, C] and position 1: B's id is read first, B leaves the
                // selection, then the thumbs become [A, C] and one removal at index 1 is
                // announced.
                selectedThumbs.remove(position);
                selectedAdapter.notifyItemRangeRemoved(position, 1);
                updateSelectedVisibility();
                updateBottomBar();
                // The grid fragment is looked up by the class-name tag showAlbum gives it; the
                // refresh keeps its check marks in step with the selection.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(AlbumMediaFragment.class.getSimpleName());
                if (fragment instanceof AlbumMediaFragment) {
                    ((AlbumMediaFragment) fragment).refreshSelection();
                }
            }
        });
        selectedAdapter.setHasStableIds(true);
        // The recycler gets the drag-wrapped adapter, while notifications above still go to
        // selectedAdapter.
        photoRecycler.setAdapter(dragManager.createWrappedAdapter(selectedAdapter));
        dragManager.attachRecyclerView(photoRecycler);
        // A drag in the strip moves its thumb; the selection follows, so both keep one order.
        dragManager.setOnItemDragEventListener(new RecyclerViewDragDropManager.OnItemDragEventListener() {
            @Override
            public void onItemDragStarted(int position) {
            }

            @Override
            public void onItemDragPositionChanged(int fromPosition, int toPosition) {
            }

            @Override
            public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
                if (result && fromPosition != toPosition) {
                    // Only a completed drag that changed position moves the item. Example: items
                    // [A, B, C] from 0 to 2: remove(0) yields A and leaves [B, C], then add(2, A)
                    // gives [B, C, A].
                    selectionManager.items.add(toPosition, selectionManager.items.remove(fromPosition));
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(AlbumMediaFragment.class.getSimpleName());
                    if (fragment instanceof AlbumMediaFragment) {
                        ((AlbumMediaFragment) fragment).refreshSelection();
                    }
                }
            }

            @Override
            public void onItemDragMoveDistanceUpdated(int offsetX, int offsetY) {
            }
        });
        skipPreview = getIntent().getIntExtra("skipPreview", 0);

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selection is saved as a new list. The keys "state_current_selection" and
        // "checkState" are the ones onCreate reads back.
        outState.putParcelableArrayList("state_selection", new ArrayList<>(selectionManager.items));
        outState.putInt("state_collection_type", selectionManager.collectionType);
        outState.putInt("state_current_selection", albumCollection.currentSelection);
        outState.putBoolean("checkState", originalEnabled);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoaderManager loaderManager = albumCollection.loaderManager;
        // loaderManager stays null when onCreate finished early because the spec was not
        // configured, so this check avoids touching a loader that never started.
        if (loaderManager != null) {
            loaderManager.destroyLoader(1);
        }
        // Clearing the callback leaves the collection with no reference to this activity as a
        // listener.
        albumCollection.callbacks = null;
    }

    /**
     * Brings selectedThumbs in line with the selection after each change, assuming at most one
     * item was added or removed. An added item is taken to be the last selected one. For a
     * removal, the first thumb whose id matches no selected id is dropped; if none is
     * found, the last thumb is dropped.
     */
    @Override
    public void onUpdate() {
        updateBottomBar();
        List<Item> selectedItems = selectionManager.getSelectedItems();
        int currentSize = selectedItems.size();
        // One item was added: with 2 thumbs and 3 selected, a thumb for selectedItems[2] is
        // appended and the strip is shown.
        if (selectedThumbs.size() < currentSize) {
            selectedThumbs.add(new MediaItem(selectedItems.get(currentSize - 1).id,
                    MediaUtils.getPathFromUri(getContentResolver(), selectedItems.get(currentSize - 1).uri)));
            bottomToolbar.setVisibility(View.VISIBLE);
            selectedAdapter.notifyItemRangeInserted(selectedThumbs.size() - 1, 1);
        } else if (selectedThumbs.size() > currentSize) {
            // Falls back to the last thumb when every thumb id is still selected. Example: thumb
            // ids [5, 7, 9] against selected ids [5, 9]: x = 1 finds no match for 7, so index 1 is
            // dropped.
            int itemPosition = selectedThumbs.size() - 1;
            for (int x = 0; x < selectedThumbs.size(); x++) {
                boolean shouldRemove = true;
                for (int y = 0; y < currentSize; y++) {
                    if (selectedItems.get(y).id ==
                            selectedThumbs.get(x).id) {
                        shouldRemove = false;
                        break;
                    }
                }
                if (shouldRemove) {
                    itemPosition = x;
                    break;
                }
            }
            selectedThumbs.remove(itemPosition);
            // Hides the strip's toolbar once the last thumb is gone.
            updateSelectedVisibility();
            selectedAdapter.removeAt(itemPosition);
        }
    }

    /**
     * Sets the bar from the selection count, with three cases. 0 disables preview and apply and
     * shows the default label. Exactly 1 in a single-choice, non-countable setup keeps the default
     * label. Otherwise the label carries the count, so 3 selected formats button_apply with 3. In
     * all three cases the original toggle ends up INVISIBLE.
     */
    public final void updateBottomBar() {
        int selectedCount = selectionManager.getCount();
        if (selectedCount == 0) {
            listPhotoView.setVisibility(View.GONE);
            previewButton.setEnabled(false);
            applyButton.setEnabled(false);
            applyButton.setText(getString(com.belnofen.android.storymaker.R.string.button_apply_default));
        } else if (selectedCount == 1 && !config.countable && config.maxSelectable == 1) {
            listPhotoView.setVisibility(View.VISIBLE);
            previewButton.setEnabled(true);
            applyButton.setText(com.belnofen.android.storymaker.R.string.button_apply_default);
            applyButton.setEnabled(true);
        } else {
            listPhotoView.setVisibility(View.VISIBLE);
            previewButton.setEnabled(true);
            applyButton.setEnabled(true);
            applyButton.setText(getString(com.belnofen.android.storymaker.R.string.button_apply, selectedCount));
        }
        originalLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Counts only images whose size in MB exceeds config.maxImageSize. With a limit of 10, an
     * image of 12 MB counts and a video of any size does not.
     */
    public final int getOverSizeCount() {
        int selectedCount = selectionManager.getCount();
        int count = 0;
        for (int i = 0; i < selectedCount; i++) {
            Item item = selectionManager.getSelectedItems().get(i);
            if (item.isImage()) {
                // The comparison is strict, so an image exactly at the limit is not counted.
                if (MediaUtils.getSizeInMB(item.size) > config.maxImageSize) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Storing the index first lets onSaveInstanceState keep the album across recreation; the
        // cursor must be moved to that row before Album.fromCursor reads it.
        albumCollection.currentSelection = position;
        albumAdapter.getCursor().moveToPosition(position);
        Album album = Album.fromCursor(albumAdapter.getCursor());
        album.isAll();
        showAlbum(album);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    public final void showAlbum(Album album) {
        // Only an empty "all" album shows the empty view; any other album, even one with count 0,
        // still gets a grid fragment.
        if (album.isAll() && album.count == 0L) {
            container.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            ((TextView) selectedAlbumView).setText(album.getDisplayName(this));
            container.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            Fragment fragment = new AlbumMediaFragment();
            Bundle args = new Bundle();
            args.putParcelable("extra_album", album);
            fragment.setArguments(args);
            // The tag set here is what every refreshSelection lookup searches for.
            // commitAllowingStateLoss lets the swap run even after state was saved, but that swap
            // may be lost if the activity is then recreated.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, AlbumMediaFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.belnofen.android.storymaker.R.id.button_preview) {
            // Request code 23 is shared with the album preview opened from onMediaClick, so
            // onActivityResult handles both results the same way.
            Intent intent = new Intent(this, SelectedPreviewActivity.class);
            intent.putExtra("extra_default_bundle", selectionManager.getDefaultBundle());
            intent.putExtra("extra_result_original_enable", originalEnabled);
            startActivityForResult(intent, 23);
        } else if (view.getId() == com.belnofen.android.storymaker.R.id.button_apply) {
            // Returns the selection as URIs and resolved paths together with the original flag;
            // the casts depend on the manager handing back ArrayList instances.
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("extra_result_selection", (ArrayList<? extends
                    android.os.Parcelable>) selectionManager.getSelectedUris());
            intent.putStringArrayListExtra("extra_result_selection_path", (ArrayList<String>)
                    selectionManager.getSelectedPaths());
            intent.putExtra("extra_result_original_enable", originalEnabled);
            setResult(RESULT_OK, intent);
            finish();
        } else if (view.getId() == com.belnofen.android.storymaker.R.id.originalLayout) {
            int count = getOverSizeCount();
            // While any selected image is over the limit, a dialog shows that count and the limit,
            // and originalEnabled stays unchanged.
            if (count > 0) {
                OverSizeDialog dialog = OverSizeDialog.newInstance("",
                        getString(com.belnofen.android.storymaker.R.string.error_over_original_count, count,
                                config.maxImageSize));
                dialog.show(getSupportFragmentManager(), OverSizeDialog.class.getName());
                return;
            }
            originalEnabled = !originalEnabled;
            originalCheck.setChecked(originalEnabled);
        }
    }

    public final void updateSelectedVisibility() {
        // The toolbar shows only while the strip has at least one thumb.
        bottomToolbar.setVisibility(selectedThumbs != null && !selectedThumbs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMediaClick(Album album, Item item, int adapterPosition) {
        // With skipPreview at 0 every item opens the preview; otherwise images do nothing and only
        // videos are played.
        if (skipPreview == 0) {
            Intent intent = new Intent(this, AlbumPreviewActivity.class);
            intent.putExtra("extra_album", album);
            intent.putExtra("extra_item", item);
            intent.putExtra("extra_default_bundle", selectionManager.getDefaultBundle());
            intent.putExtra("extra_result_original_enable", originalEnabled);
            startActivityForResult(intent, 23);
        } else {
            if (item.isVideo()) {
                boolean playVideo = false;
                try {
                    // Stored setting "play_video" must equal 1 to use the in-app player; the
                    // default 0 or any exception while reading it leads to the external viewer
                    // instead.
                    playVideo = Hawk.get("play_video", 0) == 1;
                } catch (Exception e) {
                }
                if (playVideo) {
                    Intent i = new Intent(this, PlayVideoActivity.class);
                    i.putExtra("VIDEO", item.uri);
                    i.putExtra("LIST", 1);
                    startActivity(i);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(item.uri, "video/*");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(this, com.belnofen.android.storymaker.R.string.error_no_video_activity,
                                Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // The cancel result is set before super.onBackPressed finishes the activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as backing out of a preview, leaves the selection as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 23) {
            Bundle resultBundle = data.getBundleExtra("extra_result_bundle");
            ArrayList<Item> selected = resultBundle.getParcelableArrayList("state_selection");
            originalEnabled = data.getBooleanExtra("extra_result_original_enable", false);
            int collectionType = resultBundle.getInt("state_collection_type", 0);
            // When the preview asks to apply, its own selection is returned at once, with each
            // path resolved here, and selectionManager is left untouched before finishing.
            if (data.getBooleanExtra("extra_result_apply", false)) {
                Intent result = new Intent();
                ArrayList<Uri> selectedUris = new ArrayList<>();
                ArrayList<String> selectedPaths = new ArrayList<>();
                if (selected != null) {
                    for (Item item : selected) {
                        selectedUris.add(item.uri);
                        selectedPaths.add(MediaUtils.getPathFromUri(getContentResolver(), item.uri));
                    }
                }
                result.putParcelableArrayListExtra("extra_result_selection", selectedUris);
                result.putStringArrayListExtra("extra_result_selection_path", selectedPaths);
                result.putExtra("extra_result_original_enable", originalEnabled);
                setResult(RESULT_OK, result);
                finish();
            } else {
                // This branch uses the returned list without a null check, so it expects the
                // preview to always send one. An empty selection resets the collection type to 0.
                selectionManager.collectionType = selected.size() != 0 ? collectionType : 0;
                selectionManager.items.clear();
                selectionManager.items.addAll(selected);
                // The preview may have changed the selection, so the strip is rebuilt from it.
                selectedThumbs.clear();
                for (Item item : selected) {
                    selectedThumbs.add(new MediaItem(item.id, MediaUtils.getPathFromUri(getContentResolver(), item.uri)));
                }
                updateSelectedVisibility();
                selectedAdapter.notifyDataSetChanged();
                Fragment mediaSelectionFragment = getSupportFragmentManager().findFragmentByTag(AlbumMediaFragment.class.getSimpleName());
                if (mediaSelectionFragment instanceof AlbumMediaFragment) {
                    ((AlbumMediaFragment) mediaSelectionFragment).refreshSelection();
                }
                updateBottomBar();
            }
        } else if (requestCode == 111) {
            // The new selection comes under "selected_images"; when that list is missing, nothing
            // changes.
            List<Item> selectedItems = data.getParcelableArrayListExtra("selected_images");
            if (selectedItems != null) {
                ArrayList<Item> items = new ArrayList<>(selectedItems);
                int collectionType = selectionManager.collectionType;
                // The current collection type is kept unless the new selection is empty, in which
                // case it becomes 0.
                selectionManager.collectionType = items.size() == 0 ? 0 : collectionType;
                selectionManager.items.clear();
                selectionManager.items.addAll(items);
                selectedThumbs.clear();
                for (int i = 0; i < selectedItems.size(); i++) {
                    selectedThumbs.add(new MediaItem(selectedItems.get(i).id,
                            MediaUtils.getPathFromUri(getContentResolver(), selectedItems.get(i).uri)));
                }
                Fragment mediaSelectionFragment = getSupportFragmentManager().findFragmentByTag(AlbumMediaFragment.class.getSimpleName());
                if (mediaSelectionFragment instanceof AlbumMediaFragment) {
                    ((AlbumMediaFragment) mediaSelectionFragment).refreshSelection();
                }
                updateSelectedVisibility();
                selectedAdapter.notifyDataSetChanged();
                updateBottomBar();
            }
        } else if (requestCode == 24) {
            // always ends in a NullPointerException
            throw null;
        }
    }

    /**
     * The album cursor feeds the popup adapter; CursorLoadTask then fills the top sheet and shows
     * the album last on show.
     */
    @Override
    public void onAlbumLoad(Cursor cursor) {
        // The adapter takes the new cursor at once. CursorLoadTask is posted to the main looper,
        // so it runs after this callback has returned.
        albumAdapter.swapCursor(cursor);
        new Handler(Looper.getMainLooper()).post(new CursorLoadTask(this, cursor));
    }

    @Override
    public void onAlbumReset() {
        // The adapter drops its cursor when the loader resets, so it no longer reads from it.
        albumAdapter.swapCursor(null);
    }

    @Override
    public SelectionManager getSelectionCollection() {
        // The grid fragment reaches the shared selection through this method.
        return this.selectionManager;
    }

    @Override
    public void onCanceled() {

    }
}
