/*
 * Shows one album's items in a grid whose column count comes from the spec, building the
 * RecyclerView in code. Once the view exists, it reads the album from its arguments, takes the
 * shared SelectionManager from the host activity and starts loader 0. That loader's cursor is
 * swapped into MediaGridAdapter. The album must be read before initLoader, because onCreateLoader
 * uses it to build the query.
 */
package app.media.gallery.picker.selector.internal.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.gallery.picker.selector.internal.entity.Album;
import app.media.gallery.picker.selector.internal.loader.AlbumLoader;
import app.media.gallery.picker.selector.internal.model.SelectionManager;
import app.media.gallery.picker.selector.internal.ui.adapter.MediaGridAdapter;
import app.story.core.libs.gallery.internal.model.SelectionSpec;

/**
 * The grid of one album ("extra_album"), over the selection that the activity provides.
 */
public class AlbumMediaFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public Album album;
    public MediaGridAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), SelectionSpec.getInstance().spanCount));
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        album = requireArguments().getParcelable("extra_album");
        // The host activity must implement AlbumListener, or this cast throws. The click and
        // select listeners are optional and are attached only if the activity implements them.
        adapter = new MediaGridAdapter(((AlbumListener) requireActivity()).getSelectionCollection(), album);
        if (requireActivity() instanceof MediaGridAdapter.MediaClickListener) {
            adapter.mediaClickListener = (MediaGridAdapter.MediaClickListener) requireActivity();
        }
        if (requireActivity() instanceof MediaGridAdapter.ItemSelectListener) {
            adapter.itemSelectListener = (MediaGridAdapter.ItemSelectListener) requireActivity();
        }
        ((RecyclerView) view).setAdapter(adapter);
        // initLoader reuses a loader kept across recreation, so the cursor is delivered again
        // without a new query.
        LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    /**
     * Redraws the checks after the selection changed outside the grid.
     */
    public void refreshSelection() {
        // The adapter stays null until onViewCreated has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return AlbumLoader.forAlbum(requireContext(), album);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Dropping the cursor stops the grid from reading one that the loader is about to close.
        adapter.swapCursor(null);
    }

    public interface AlbumListener {
        SelectionManager getSelectionCollection();
    }
}
