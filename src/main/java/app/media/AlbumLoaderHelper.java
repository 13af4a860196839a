/*
 * Bridges the support LoaderManager to an AlbumCallback for the album list. setCallback stores the
 * callback and starts the loader under LOADER_ID, and onCreateLoader builds an AllAlbumLoader for
 * it. Finished and reset cursors are forwarded to the callback only while the activity can still
 * be reached. release destroys that loader and drops the callback.
 */
package app.media;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.lang.ref.WeakReference;

public class AlbumLoaderHelper implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final int LOADER_ID = 1;

    /**
     * A weak reference, so the helper does not keep the activity alive; the result and reset paths
     * both check it before calling back.
     */
    private WeakReference<FragmentActivity> activityRef;
    private LoaderManager loaderManager;
    private AlbumCallback callback;

    public AlbumLoaderHelper(FragmentActivity activity) {
        activityRef = new WeakReference<FragmentActivity>(activity);
        loaderManager = activity.getSupportLoaderManager();
    }

    public void setCallback(AlbumCallback albumCallback) {//开始加载相册列表
        this.callback = albumCallback;
        // initLoader reuses a loader already registered under LOADER_ID, so calling this again
        // reattaches this helper instead of building a second query.
        this.loaderManager.initLoader(AlbumLoaderHelper.LOADER_ID, null, this);
    }

    public void release() {
        loaderManager.destroyLoader(AlbumLoaderHelper.LOADER_ID);
        callback = null;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {//创建Cursor
        return new AllAlbumLoader(activityRef.get());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        onCursorLoaded(loader, data);
    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        // If the activity has been collected, no screen is left to receive the cursor, so the
        // result is dropped.
        if (activityRef.get() == null) {
            return;
        }
        callback.onLoadFinished(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (activityRef.get() == null) {
            return;
        }
        callback.onLoaderReset();
    }

    public interface AlbumCallback {
        void onLoadFinished(Cursor cursor);

        void onLoaderReset();
    }
}
