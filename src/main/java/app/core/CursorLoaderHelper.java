/*
 * setCallback both stores the callback and starts the loader, so it must be called before any
 * result can arrive. destroy removes the loader and clears the callback. Cursors, including null,
 * are forwarded unchanged while the activity is still reachable.
 */
package app.core;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.lang.ref.WeakReference;

import app.media.LegacyAlbumLoader;

/**
 * Runs LegacyAlbumLoader (the picture albums) under loader id 1 and forwards its cursor to one CursorCallback.
 */
public class CursorLoaderHelper implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Weak so the helper does not keep the activity alive.
     */
    private WeakReference<FragmentActivity> activityRef;
    private LoaderManager loaderManager;
    private CursorLoaderHelper.CursorCallback callback;
    public static final int LOADER_ID = 1;

    public CursorLoaderHelper(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.loaderManager = activity.getSupportLoaderManager();
    }

    public void setCallback(CursorLoaderHelper.CursorCallback callback) {
        this.callback = callback;
        // initLoader with the fixed id reuses an existing loader, so calling setCallback again
        // does not create a second one.
        this.loaderManager.initLoader(1, (Bundle)null, this);
    }

    public void destroy() {
        this.loaderManager.destroyLoader(1);
        this.callback = null;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Receives null if the activity has already been collected.
        return new LegacyAlbumLoader(this.activityRef.get());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        this.deliverResult(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (this.activityRef.get() != null) {
            this.callback.onLoaderReset();
        }
    }

    public void deliverResult(Loader<Cursor> loader, Cursor cursor) {
        // Results that arrive after the activity is gone are dropped.
        if (this.activityRef.get() != null) {
            this.callback.onLoadFinished(cursor);
        }
    }

    public interface CursorCallback {
        void onLoadFinished(Cursor cursor);

        void onLoaderReset();
    }
}
