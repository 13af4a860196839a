/*
 * Runs a LoaderManager cursor load of media images for an activity and hands the rows to an
 * ImageLoadCallback as a list of MediaImage. startLoader calls initLoader, whose onCreateLoader
 * reads the album from the Bundle, records its bucket id and builds a MediaCursorLoader2. Finished
 * cursors flow through onLoadFinished into deliverImages, which converts rows up to an optional
 * limit. changeAlbum points the same loader id at another bucket, and destroy tears the loader
 * down and drops the callback.
 */
package app.media;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.album.entities.MediaAlbums;
import com.taobao.taopai.business.image.edit.entities.MediaImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MediaImageLoader implements LoaderManager.LoaderCallbacks {

    public static transient volatile IpChange $ipChange;
    /**
     * Loader id used by startLoader, changeAlbum and destroy. startLoaderWithId accepts another
     * id, but changeAlbum always looks up this one.
     */
    public static final int IMAGE_LOADER_ID = 201;
    public static final int IMAGE_SIZE_NO_LIMIT = -1;
    /**
     * Held weakly so the activity is not kept alive by this object. Once the reference is cleared,
     * delivery and reset callbacks are skipped.
     */
    private WeakReference<Activity> activityRef;
    private String currentBucketId;
    private ImageLoadCallback callback;
    private LoaderManager loaderManager;
    /**
     * Maximum number of images delivered per load. -1, equal to IMAGE_SIZE_NO_LIMIT, means every
     * row is delivered.
     */
    private int limit = -1;

    public interface ImageLoadCallback {
        void onLoadFinished(List<MediaImage> images);

        void onLoaderReset();
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            deliverImages(loader, (Cursor) data);
        } else {
            ipChange.ipc$dispatch("onLoadFinished.(Landroid/support/v4/content/Loader;Ljava/lang/Object;)V", new Object[]{this, loader, data});
        }
    }

    public MediaImageLoader(FragmentActivity activity, ImageLoadCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.callback = callback;
        this.loaderManager = activity.getSupportLoaderManager();
    }

    public void setLimit(int limit) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.limit = limit;
        } else {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, Integer.valueOf(limit)});
        }
    }

    public void startLoader(Bundle args) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            startLoaderWithId(args, IMAGE_LOADER_ID);
        } else {
            ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[]{this, args});
        }
    }

    public void startLoaderWithId(Bundle args, int loaderId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // initLoader reuses an existing loader with this id, together with its last result,
            // instead of creating a new one. changeAlbum is the path for switching buckets.
            this.loaderManager.initLoader(loaderId, args, this);
        } else {
            ipChange.ipc$dispatch("a.(Landroid/os/Bundle;I)V", new Object[]{this, args, Integer.valueOf(loaderId)});
        }
    }

    public void changeAlbum(Bundle args) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String selectBucketId = resolveBucketId(args);
            // Reloads when the album's bucket differs, ignoring case, from the one recorded at
            // creation, or when no bucket id is available. The same bucket leaves the current
            // results in place.
            if (TextUtils.isEmpty(selectBucketId) || !selectBucketId.equalsIgnoreCase(this.currentBucketId)) {
                ((MediaCursorLoader2) (Loader) this.loaderManager.getLoader(IMAGE_LOADER_ID)).updateBucket(selectBucketId);
                this.loaderManager.restartLoader(IMAGE_LOADER_ID, args, this);
            }
        } else {
            ipChange.ipc$dispatch("b.(Landroid/os/Bundle;)V", new Object[]{this, args});
        }
    }

    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            destroyLoader(IMAGE_LOADER_ID);
        } else {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    public void destroyLoader(int loaderId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.loaderManager.destroyLoader(loaderId);
            // Clearing the callback means later deliverImages or onLoaderReset calls reach no
            // caller.
            this.callback = null;
            return;
        }
        ipChange.ipc$dispatch("b.(I)V", new Object[]{this, Integer.valueOf(loaderId)});
    }

    private String resolveBucketId(Bundle args) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A missing Bundle and a missing ALBUM parcelable both select the all-albums bucket.
            if (args == null) {
                return MediaAlbums.All_BUCKET_ID;
            }
            MediaAlbums album = (MediaAlbums) args.getParcelable("ALBUM");
            if (album == null) {
                return MediaAlbums.All_BUCKET_ID;
            }
            return album.getBucketId();
        }
        return (String) ipChange.ipc$dispatch("c.(Landroid/os/Bundle;)Ljava/lang/String;", new Object[]{this, args});
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Recorded here so changeAlbum can skip reloading for the same bucket.
            this.currentBucketId = resolveBucketId(args);
            return MediaCursorLoader2.createForBucket(this.activityRef.get(), this.currentBucketId);
        }
        return (Loader) ipChange.ipc$dispatch("onCreateLoader.(ILandroid/os/Bundle;)Landroid/support/v4/content/Loader;", new Object[]{this, Integer.valueOf(loaderId), args});
    }

    public void deliverImages(Loader<Cursor> loader, Cursor imagesData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.activityRef.get() != null && imagesData != null) {
                // Rewinds to before the first row, because a cursor can be delivered again after
                // it was read, and moveToNext must start from the top.
                imagesData.moveToPosition(-1);
                ArrayList<MediaImage> mediaImages = new ArrayList<>();
                int counter = 0;
                // The limit is tested after each moveToNext. With limit 3, rows are added at
                // counter 0, 1 and 2, and the loop stops when counter reaches 3. A limit of 0
                // yields an empty list.
                while (imagesData.moveToNext() && !reachedLimit(counter)) {
                    mediaImages.add(MediaImage.valueOf(imagesData));
                    counter++;
                }
                if (this.callback != null) {
                    this.callback.onLoadFinished(mediaImages);
                }
            }
        } else {
            ipChange.ipc$dispatch("a.(Landroid/support/v4/content/Loader;Landroid/database/Cursor;)V", new Object[]{this, loader, imagesData});
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.activityRef.get() != null && this.callback != null) {
                this.callback.onLoaderReset();
            }
        } else {
            ipChange.ipc$dispatch("onLoaderReset.(Landroid/support/v4/content/Loader;)V", new Object[]{this, loader});
        }
    }

    /**
     * A limit of -1 never stops the loop. Any other limit stops it once size reaches that value.
     */
    private boolean reachedLimit(int size) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.limit == -1) {
                return false;
            }
            if (size >= this.limit) {
                return true;
            }
            return false;
        }
        return (Boolean) ipChange.ipc$dispatch("c.(I)Z", new Object[]{this, Integer.valueOf(size)});
    }
}
