/*
 * Serves as the loader callbacks for the album list. onCreateLoader builds an AlbumLoader from the
 * held context, and finished or reset cursors are passed to AlbumCallbacks. contextRef must be set
 * before the loader starts. Results are dropped once the context has been cleared or while no
 * callbacks are set, so a screen that has gone away receives nothing.
 */
package app.media.gallery.picker.selector.internal.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.media.gallery.picker.selector.internal.loader.AlbumLoader;

import java.lang.ref.WeakReference;

/**
 * Loads the device's albums and hands the cursor to the callbacks; currentSelection is the
 * position of the album on show.
 */
public class AlbumCollection implements LoaderManager.LoaderCallbacks<Cursor> {
    public WeakReference<Context> contextRef;
    public LoaderManager loaderManager;
    public AlbumCallbacks callbacks;
    public int currentSelection;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new AlbumLoader(contextRef.get());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (contextRef.get() != null && callbacks != null) {
            callbacks.onAlbumLoad(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (contextRef.get() != null && callbacks != null) {
            callbacks.onAlbumReset();
        }
    }

    public interface AlbumCallbacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }
}
