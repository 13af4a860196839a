/*
 * Loads the images of one album through the support LoaderManager and converts each cursor row
 * into a MediaImage list for an ImageListCallback. The album comes from a MediaAlbums parcel under
 * the "ALBUM" argument key and falls back to the all-images bucket. start or startWithId begins
 * loading, switchAlbum restarts the main loader for another album, and stop destroys it. An
 * optional limit caps how many rows are converted.
 */
package app.core;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.taobao.taopai.business.image.album.entities.MediaAlbums;
import com.taobao.taopai.business.image.edit.entities.MediaImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MediaImageLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final int IMAGE_SIZE_NO_LIMIT = -1; // 不限制大小

    private ImageListCallback callback;
    public static final int IMAGE_LOADER_ID = 201;
    private LoaderManager loaderManager;
    private WeakReference<Activity> activityRef;
    /**
     * IMAGE_SIZE_NO_LIMIT converts every row; any other value caps the list, so a limit of 0
     * yields an empty list.
     */
    private int limit = IMAGE_SIZE_NO_LIMIT;
    private String bucketId;

    public MediaImageLoader(FragmentActivity activity, ImageListCallback callback) {
        activityRef = new WeakReference<Activity>(activity);
        this.callback = callback;
        loaderManager = activity.getSupportLoaderManager();
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void start(Bundle args) {
        startWithId(args, IMAGE_LOADER_ID);
    }

    public void startWithId(Bundle args, int id) {
        loaderManager.initLoader(id, args, this);
    }

    // Reloads only when the requested album differs from the current one
    public void switchAlbum(Bundle args) {
        String newBucketId = getBucketId(args);
        // An empty id also forces a reload, and the comparison against the last bucket id recorded
        // by onCreateLoader ignores case.
        if ( TextUtils.isEmpty(newBucketId) || !newBucketId.equalsIgnoreCase(bucketId) ) {
            // The new bucket id is pushed into the current loader before restartLoader runs
            // onCreateLoader again, which records it as bucketId.
            AlbumCursorLoader2 loader = (AlbumCursorLoader2) loaderManager.<Cursor>getLoader(IMAGE_LOADER_ID);
            loader.applyFilter(newBucketId);

            loaderManager.restartLoader(IMAGE_LOADER_ID, args, this);
        }
    }

    public void stop() {
        stopWithId(IMAGE_LOADER_ID);
    }

    public void stopWithId(int id) {
        loaderManager.destroyLoader(id);
        callback = null;
    }

    private String getBucketId(Bundle args) {
        if ( args == null ) {

            return MediaAlbums.All_BUCKET_ID;
        } else {
            MediaAlbums mediaAlbums = (MediaAlbums) args.getParcelable("ALBUM");
            if ( mediaAlbums == null ) {

                return MediaAlbums.All_BUCKET_ID;
            } else {

                return mediaAlbums.getBucketId();
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        bucketId = getBucketId(args);

        return AlbumCursorLoader2.create(activityRef.get(), bucketId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        deliverCursor(loader, data);
    }

    public void deliverCursor(Loader<Cursor> cursor, Cursor data) {
        if ( activityRef.get() != null && data != null ) {
            List<MediaImage> dataList = new ArrayList<>();
            // Rewinds to before the first row so each delivery reads the cursor from its start.
            data.moveToPosition(-1);
            // The limit is checked before each conversion: with limit 2, rows 0 and 1 are
            // converted, and the loop stops when i reaches 2.
            for ( int i = 0; data.moveToNext() && !isOverLimit(i); i++ ) {
                MediaImage item = MediaImage.valueOf(data);
                dataList.add(item);
            }
            callback.onLoadFinished(dataList);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Also skips the call once stopWithId has cleared the callback.
        if ( activityRef.get() != null && callback != null ) {
            callback.onLoaderReset();
        }
    }

    private boolean isOverLimit(int currentCount) {
        return limit != IMAGE_SIZE_NO_LIMIT && currentCount >= limit;
    }

    public interface ImageListCallback {
        void onLoadFinished(List<MediaImage> mediaImageList);
        void onLoaderReset();
    }
}
