/*
 * Loads local photos through LoaderManager using PhotoCursorLoader under loader id 100, and groups
 * each returned row into a PhotoSelection keyed by bucket id. After a cursor is processed, a
 * combined folder holding every photo is put under key 0 and placed first in bucketIds. The result
 * is then handed to the PhotoLoadListener's onFoldersLoaded. setListener must be called before a
 * load finishes, since delivery calls the listener directly. A later content change reruns the
 * whole grouping from cleared folders and bucketIds.
 */
package com.taobao.android.publisher.modules.pick;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.common.DynamicString;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *  图片加载类，加载本地图片
 *
 */

public class PhotoLoader {
    private static final String TAG = PhotoLoader.class.getSimpleName();
    private boolean loaded = false;
    private Context context;
    private PhotoCursorLoader cursorLoader;
    /**
     * Maps a bucket id to its folder. Key 0 holds the combined folder once a load has finished.
     */
    private SparseArrayCompat<PhotoSelection> folders;
    private PhotoLoadListener listener;
    private LoaderManager loaderManager;
    /**
     * The display order of folders: bucket ids in the order they first appeared in the cursor,
     * with 0 inserted at the front for the combined folder.
     */
    private List<Integer> bucketIds;

    /**
     * When this is set, methods that read it hand their call to it instead of running their
     * bodies.
     */
    public static transient volatile IpChange $ipChange;

    private final LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks() {

        public static transient volatile IpChange $ipChange;

        @Override // android.app.LoaderManager.LoaderCallbacks
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            IpChange ipChange = $ipChange;
            // The loader id and args are ignored; the same cursorLoader instance is always
            // returned.
            return ipChange != null ? (Loader) ipChange.ipc$dispatch("onCreateLoader.(ILandroid/os/Bundle;)Landroid/content/Loader;", new Object[]{this, new Integer(id), args}) : PhotoLoader.getCursorLoader(PhotoLoader.this);
        }

        @Override // android.app.LoaderManager.LoaderCallbacks
        public void onLoadFinished(Loader loader, Object data) {
            processCursor(loader, (Cursor) data);
        }

        // A null cursor is ignored, which keeps the previous folders. Otherwise the old folders
        // and ids are cleared first, so every load rebuilds them from scratch.
        public void processCursor(Loader<Cursor> loader, Cursor cursor) {
            PhotoSelection folderVar;
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Landroid/content/Loader;Landroid/database/Cursor;)V", new Object[]{this, loader, cursor});
            } else if (cursor != null) {
                PhotoLoader.getFolders(PhotoLoader.this).clear();
                PhotoLoader.getBucketIds(PhotoLoader.this).clear();
                int idColumn = -1;
                int bucketIdColumn = -1;
                while (cursor.moveToNext()) {
                    // The _id and bucket_id columns are looked up by name once, on the first row;
                    // the other columns are read by fixed PROJECTION positions 1, 2, 3, 4 and 7.
                    if (idColumn == -1) {
                        idColumn = cursor.getColumnIndex("_id");
                        bucketIdColumn = cursor.getColumnIndex("bucket_id");
                    }
                    String path = cursor.getString(1);
                    int imageId = cursor.getInt(idColumn);
                    int width = cursor.getInt(2);
                    int height = cursor.getInt(3);
                    int bucketId = cursor.getInt(bucketIdColumn);
                    int modifiedTime = cursor.getInt(4);
                    int addedTime = cursor.getInt(7);
                    TMImlabPhotoData imlabPhotoData = new TMImlabPhotoData();
                    imlabPhotoData.imageId = imageId;
                    imlabPhotoData.path = path;
                    imlabPhotoData.width = width;
                    imlabPhotoData.height = height;
                    // crateTime receives the DATE_MODIFIED value, while addTime receives
                    // DATE_ADDED.
                    imlabPhotoData.crateTime = modifiedTime;
                    imlabPhotoData.addTime = addedTime;
                    PhotoLoader.getTag();
                    imlabPhotoData.toString();
                    // 按 bucket_id 归入相册目录，不存在时新建
                    PhotoSelection folderVar2 = PhotoLoader.getFolder(PhotoLoader.this, bucketId);
                    if (folderVar2 == null) {
                        PhotoSelection folderVar3 = new PhotoSelection();
                        // The folder name is the name of the file's parent directory. A path with
                        // no parent makes getParentFile return null, and the catch then falls back
                        // to an empty name.
                        try {
                            folderVar = folderVar3;
                            folderVar3.path = new File(path).getParentFile().getName();
                        } catch (NullPointerException e) {
                            folderVar = folderVar3;
                            folderVar3.path = "";
                            e.printStackTrace();
                        }
                        folderVar.index = bucketId;
                        PhotoLoader.getFolders(PhotoLoader.this).put(bucketId, folderVar);
                        if (!PhotoLoader.getBucketIds(PhotoLoader.this).contains(Integer.valueOf(bucketId))) {
                            PhotoLoader.getBucketIds(PhotoLoader.this).add(Integer.valueOf(bucketId));
                        }
                        folderVar2 = folderVar;
                    }
                    imlabPhotoData.folder = folderVar2.path;
                    imlabPhotoData.bucketId = folderVar2.index;
                    folderVar2.imlabPhotos.add(imlabPhotoData);
                }
                // The combined folder is added only after every row has been grouped, so it
                // contains all of them.
                PhotoLoader.insertAllPicFolderOf(PhotoLoader.this);
                PhotoLoader.setLoaded(PhotoLoader.this, true);
                PhotoLoader.deliverResultOf(PhotoLoader.this);
            }
        }

        @Override // android.app.LoaderManager.LoaderCallbacks
        public void onLoaderReset(Loader loader) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onLoaderReset.(Landroid/content/Loader;)V", new Object[]{this, loader});
            }
        }
    };

    /**
     * This and the following static helpers let the anonymous callbacks object reach the loader's
     * private state and methods.
     */
    public static PhotoSelection getFolder(PhotoLoader photoLoader, int bucketId) {
        return photoLoader.findFolder(bucketId);
    }

    public static PhotoCursorLoader getCursorLoader(PhotoLoader photoLoader) {
        return photoLoader.cursorLoader;
    }

    public static boolean setLoaded(PhotoLoader photoLoader, boolean isLoaded) {
        photoLoader.loaded = isLoaded;
        return isLoaded;
    }

    public static SparseArrayCompat getFolders(PhotoLoader photoLoader) {
        return photoLoader.folders;
    }

    public static String getTag() {
        return TAG;
    }

    public static List getBucketIds(PhotoLoader photoLoader) {
        return photoLoader.bucketIds;
    }

    public static void insertAllPicFolderOf(PhotoLoader photoLoader) {
        photoLoader.insertAllPicFolder();
    }

    public static void deliverResultOf(PhotoLoader photoLoader) {
        photoLoader.deliverResult();
    }

    /**
     * The application context is kept so that the cursor loader does not hold on to a short-lived
     * context.
     */
    public PhotoLoader(Context context, LoaderManager loaderManager, boolean z) {
        this.loaderManager = loaderManager;
        this.context = context.getApplicationContext();
        this.cursorLoader = new PhotoCursorLoader(this.context);
        this.folders = new SparseArrayCompat<>();
        this.bucketIds = new ArrayList();
    }

    /**
     * The first call creates loader 100. Later calls restart it, so the query runs again and the
     * listener receives a freshly built result.
     */
    public void startLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (((Loader) this.loaderManager.getLoader(100)) == null) {
            this.loaderManager.initLoader(100, null, this.loaderCallbacks);
        } else {
            this.loaderManager.restartLoader(100, null, this.loaderCallbacks);
        }
    }

    public void setListener(PhotoLoadListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/k$a;)V", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }
    }

    /**
     * Nothing is delivered until a cursor has been processed. onFoldersLoaded receives the live
     * folders and bucketIds, which the next load clears and refills.
     */
    private void deliverResult() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else if (this.loaded) {
            this.listener.onFoldersLoaded(this.folders, this.bucketIds);
        }
    }

    // 在最前面插入包含全部图片的"所有图片"目录
    private void insertAllPicFolder() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // An empty result adds no combined folder, so the listener then gets empty folders and
        // ids.
        SparseArrayCompat<PhotoSelection> sparseArrayCompat = this.folders;
        if (sparseArrayCompat != null && sparseArrayCompat.size() > 0) {
            int size = this.folders.size();
            PhotoSelection folderVar = new PhotoSelection();
            folderVar.path = DynamicString.getDynamicString(DynamicString.Key.PICK_ALL_PIC);
            folderVar.index = 0;
            for (int i = 0; i < size; i++) {
                PhotoSelection folderVar2 = this.folders.valueAt(i);
                if (folderVar2 != null) {
                    folderVar.imlabPhotos.addAll(folderVar2.imlabPhotos);
                }
            }
            // Photos from all buckets are merged and then sorted by TMImlabPhotoData's natural
            // ordering.
            Collections.sort(folderVar.imlabPhotos);
            this.bucketIds.add(0, 0);
            this.folders.put(0, folderVar);
        }
    }

    /**
     * This is a linear scan over folder values matching index, which for regular folders equals
     * the bucket id they were keyed under.
     */
    private PhotoSelection findFolder(int bucketId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PhotoSelection) ipChange.ipc$dispatch("a.(I)Lcom/taobao/android/publisher/modules/pick/j;", new Object[]{this, new Integer(bucketId)});
        }
        SparseArrayCompat<PhotoSelection> sparseArrayCompat = this.folders;
        if (sparseArrayCompat == null || sparseArrayCompat.size() <= 0) {
            return null;
        }
        int size = this.folders.size();
        for (int position = 0; position < size; position++) {
            PhotoSelection valueAt = this.folders.valueAt(position);
            if (valueAt != null && valueAt.index == bucketId) {
                return valueAt;
            }
        }
        return null;
    }

    public interface PhotoLoadListener {
        void onFoldersLoaded(SparseArrayCompat<PhotoSelection> sparseArrayCompat, List<Integer> list);

        void onFoldersUpdated(SparseArrayCompat<PhotoSelection> sparseArrayCompat, List<Integer> list);

        void showError(String message);
    }
}
