/*
 * Loads the images of one album through the support LoaderManager and hands them to an
 * AlbumImageCallback as MediaImage objects. The album comes from a MediaAlbums parcelable stored
 * under "ALBUM" in the loader arguments; without one, all albums are queried. startLoading must
 * run before switchBucket, because switchBucket retargets and restarts the existing loader. Each
 * finished cursor is read from its first row, and HEIF-family images are dropped before delivery;
 * stop destroys the loader and drops the callback.
 */
package app.core;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.taobao.android.pissarro.album.entities.MediaAlbums;
import com.taobao.android.pissarro.album.entities.MediaImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AlbumImageLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Weak so this helper does not keep the activity alive; results are dropped once it is gone.
     */
    private WeakReference<Activity> activityRef;
    private LoaderManager loaderManager;
    /**
     * Bucket of the loader last built by onCreateLoader; switchBucket uses it to skip reloading
     * the same album.
     */
    private String currentBucketId;
    private AlbumImageLoader.AlbumImageCallback callback;
    public static final int IMAGE_LOADER_ID = 201;

    public AlbumImageLoader(FragmentActivity activity, AlbumImageLoader.AlbumImageCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
        this.loaderManager = activity.getSupportLoaderManager();
    }

    public void startLoading(Bundle args) {
        this.startLoader(args, IMAGE_LOADER_ID);
    }

    public void startLoader(Bundle args, int loaderId) {
        // initLoader reuses a loader already registered under this id instead of building a new
        // one.
        this.loaderManager.initLoader(loaderId, args, this);
    }

    public void switchBucket(Bundle args) {
        String bucketId = this.resolveBucketId(args);
        // Reloads when the id is empty or null, or when it differs, ignoring case, from the
        // current one.
        if (TextUtils.isEmpty(bucketId) || !bucketId.equalsIgnoreCase(this.currentBucketId)) {
            AlbumCursorLoader loader = (AlbumCursorLoader) this.loaderManager.<Cursor>getLoader(IMAGE_LOADER_ID);
            loader.setBucket(bucketId);
            this.loaderManager.restartLoader(IMAGE_LOADER_ID, args, this);
        }

    }

    public void stop() {
        this.destroyLoader(IMAGE_LOADER_ID);
    }

    public void destroyLoader(int id) {
        this.loaderManager.destroyLoader(id);
        this.callback = null;
    }

    private String resolveBucketId(Bundle args) {
        if (args == null) {
            return MediaAlbums.All_BUCKET_ID;
        } else {
            MediaAlbums album = (MediaAlbums)args.getParcelable("ALBUM");
            return album == null ? MediaAlbums.All_BUCKET_ID : album.getBucketId();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Stored here because restartLoader also comes through this method, with the new args.
        this.currentBucketId = this.resolveBucketId(args);
        return AlbumCursorLoader.createLoader(this.activityRef.get(), this.currentBucketId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        this.deliverCursor(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Forwarded only while the activity is alive and stop has not cleared the callback.
        if (this.activityRef.get() != null && this.callback != null) {
            this.callback.onLoaderReset();
        }
    }

    public void deliverCursor(Loader<Cursor> loader, Cursor cursor) {
        if (this.activityRef.get() != null && cursor != null) {
            // Rewinds first so every row is read even if the cursor was already moved.
            cursor.moveToPosition(-1);
            List<MediaImage> images = new ArrayList<>();

            while(cursor.moveToNext()) {
                MediaImage image = MediaImage.valueOf(cursor);
                if (!isHeifType(image.getMimeType())) {
                    images.add(image);
                }
            }

            this.callback.onLoadFinished(images);
        }

    }

    // HEIF/HEIC images are left out of the result list
    private static boolean isHeifType(String mimeType) {
        // A missing MIME type does not count as HEIF, so that image is kept.
        if (null == mimeType) {
            return false;
        } else {
            switch (mimeType) {
                case "image/heif":
                case "image/heic":
                case "image/heif-sequence":
                case "image/heic-sequence":
                    return true;
                default:
                    return false;
            }
        }
    }

    public interface AlbumImageCallback {
        void onLoadFinished(List<MediaImage> images);

        void onLoaderReset();
    }
}
