/*
 * Drives the album list load through the support LoaderManager: start stores a Callback and starts
 * loader LOADER_ID, onCreateLoader picks MediaStoreAlbumLoader or LegacyAlbumLoader by
 * StorageCompat.isScopedStorage(), and finished or reset cursors reach the Callback only while the
 * activity is still reachable. stop destroys the loader and then drops the callback, so start must
 * run before any delivery.
 */
package app.media;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.lang.ref.WeakReference;

public class AlbumLoaderController implements LoaderManager.LoaderCallbacks{

    /**
     * image album loader delivery result callback
     */
    public interface Callback {
        void onCursorLoaded(Cursor cursor);

        void onReset();
    }

    public static final int LOADER_ID = 1;
    /**
     * Held weakly so the controller does not keep the activity alive; once it is collected,
     * results are dropped.
     */
    private WeakReference<FragmentActivity> activityRef;
    private LoaderManager loaderManager;
    private Callback callback;

    public AlbumLoaderController(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.loaderManager = activity.getSupportLoaderManager();
    }

    public void start(Callback callback) {
        // Set before initLoader, because an existing loader that already has data can hand its
        // cursor to onLoadFinished as soon as it is attached.
        this.callback = callback;
        this.loaderManager.initLoader(LOADER_ID, null, this);
    }

    public void stop() {
        // Destroying first lets a reset reach onLoaderReset while the callback is still set.
        this.loaderManager.destroyLoader(LOADER_ID);
        this.callback = null;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (StorageCompat.isScopedStorage()) {
            return new MediaStoreAlbumLoader(this.activityRef.get());
        } else {
            return new LegacyAlbumLoader(this.activityRef.get());
        }
    }

    public void deliverCursor(Loader<Cursor> loader, Cursor data) {
        FragmentActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        this.callback.onCursorLoaded(data);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        deliverCursor(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        FragmentActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        this.callback.onReset();
    }
}
