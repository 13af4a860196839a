/*
 * Loads a media cursor through the activity's support LoaderManager under one fixed loader id and
 * passes each result or reset to a CursorCallback. Callers call start to register the callback and
 * begin loading, and stop to tear the loader down. The activity is held weakly, and results are
 * forwarded only while it is still reachable.
 */
package app.core;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.lang.ref.WeakReference;

import app.media.MediaStoreAlbumLoader;

public class CursorLoadController implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final int LOADER_ID = 1;
    private LoaderManager loaderManager;
    private WeakReference<FragmentActivity> activityRef;
    private CursorCallback callback;

    public CursorLoadController(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
        loaderManager = activity.getSupportLoaderManager();
    }

    /**
     * The callback is stored before initLoader because initLoader can deliver an already loaded
     * cursor straight away.
     */
    public void start(CursorCallback callback) {
        this.callback = callback;
        loaderManager.initLoader(LOADER_ID, null, this);
    }

    /**
     * The loader is destroyed before the callback is cleared, so a reset raised while the loader
     * is destroyed still reaches it.
     */
    public void stop() {
        loaderManager.destroyLoader(LOADER_ID);
        callback = null;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        return new MediaStoreAlbumLoader(activityRef.get());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        deliverCursor(loader, data);
    }

    public void deliverCursor(Loader<Cursor> cursor, Cursor data) {
        if ( activityRef.get() != null ) {
            callback.onResult(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if ( activityRef.get() != null ) {
            callback.onReset();
        }
    }

    public interface CursorCallback {
        void onReset();
        void onResult(Cursor data);
    }
}
