/*
 * Loads the image rows of one album bucket through the support LoaderManager and hands them to an
 * ImageListCallback as a MediaImage list with HEIF-type entries removed. load starts the loader,
 * and onCreateLoader turns the "ALBUM" parcelable in the args into a bucket id for
 * MediaCursorLoader. reload switches buckets by restarting the loader. currentBucketId records the
 * bucket of the most recently created loader, so reload can skip a repeated request.
 */
package app.media;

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

/**
 * 描述 媒体文件数据载入
 */
public class ImageListLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final int IMAGE_LOADER_ID = 201;

    private String currentBucketId;

    private WeakReference<Activity> activityRef;
    private LoaderManager loaderManager;
    private ImageListCallback callback;

    public ImageListLoader(FragmentActivity activity, ImageListCallback callback) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.callback = callback;
        loaderManager = activity.getSupportLoaderManager();
    }

    public void load(Bundle args) {
        loadWithId(args, IMAGE_LOADER_ID);
    }

    public void loadWithId(Bundle args, int imageLoaderId) {
        loaderManager.initLoader(imageLoaderId, args, this);
    }

    /**
     * Uses the loader registered under IMAGE_LOADER_ID, so load must have run first or getLoader
     * returns null. restartLoader then calls onCreateLoader, which records the new bucket id.
     */
    public void reload(Bundle args) {
        String nextBucketId = getBucketId(args);
        // An empty id never counts as a match, so it always reloads; ids are compared
        // case-insensitively.
        if (!TextUtils.isEmpty(nextBucketId)
                && nextBucketId.equalsIgnoreCase(currentBucketId)) {
            return;
        }
        ((MediaCursorLoader) loaderManager.<Cursor>getLoader(IMAGE_LOADER_ID)).setBucket(nextBucketId);
        loaderManager.restartLoader(IMAGE_LOADER_ID, args, this);
    }

    public void loadDefault() {
        destroy(IMAGE_LOADER_ID);
    }

    public void destroy(int imageLoaderId) {
        loaderManager.destroyLoader(imageLoaderId);
        callback = null;
    }

    /**
     * Missing args and a missing "ALBUM" entry both map to All_BUCKET_ID, so the loader queries
     * every image.
     */
    private String getBucketId(Bundle args) {
        if (args == null) {
            return MediaAlbums.All_BUCKET_ID;
        }
        MediaAlbums album = args.getParcelable("ALBUM");
        if (album==null){ // 当album为null时，查询所有图片
            return MediaAlbums.All_BUCKET_ID;
        }
        return album.getBucketId();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        currentBucketId = getBucketId(args);
        return MediaCursorLoader.create(activityRef.get(), currentBucketId);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        onCursorLoaded(loader, data);
    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        if (activityRef.get() == null || cursor == null) {
            return;
        }
        // Rewinds to before the first row, because the same cursor may be delivered again after an
        // earlier pass left it at the end.
        cursor.moveToPosition(-1);
        List<MediaImage> images = new ArrayList<>();
        while (cursor.moveToNext()) {
            MediaImage media = MediaImage.valueOf(cursor);
            String mimeType = media.getMimeType();
            // Example: rows typed image/jpeg, image/heic and null yield two images, since a null
            // type is not treated as HEIF.
            if(!isHeifFormat(mimeType)){// heif格式无效
                images.add(media);
            }
        }
        callback.onLoadFinished(images);
    }

    private static boolean isHeifFormat(String mimeType) {
        // A switch on a null String would throw NullPointerException, hence the early return.
        if (mimeType == null) return false;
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

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // destroy sets callback to null, so a reset that arrives after it is ignored.
        if (activityRef.get() == null || callback == null) {
            return;
        }
        callback.onLoaderReset();
    }

    public interface ImageListCallback {

        void onLoadFinished(List<MediaImage> images);

        void onLoaderReset();

    }
}
