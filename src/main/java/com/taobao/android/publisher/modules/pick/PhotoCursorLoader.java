/*
 * Defines a CursorLoader that queries MediaStore's external files table for image rows with a
 * non-zero size, newest added first. While started, it reloads itself whenever anything under the
 * external media URI changes. The INDEX_ constants give the column positions in PROJECTION that
 * consumers read rows by.
 */
package com.taobao.android.publisher.modules.pick;

import android.content.Context;
import android.content.CursorLoader;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 *  图片数据加载器
 */

public class PhotoCursorLoader extends CursorLoader {

    /**
     * When this is set, the overridden lifecycle methods hand the call to it instead of running
     * their bodies.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Fills the media_type placeholder in the selection; 1 is
     * MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.
     */
    private static final String[] SELECTION_ARGS = {String.valueOf(1)};
    public static final String[] PROJECTION = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.PARENT, MediaStore.MediaColumns.DATE_ADDED, "bucket_id"};
    private static final Uri FILES_URI = MediaStore.Files.getContentUri("external");
    private static final Uri EXTERNAL_URI = Uri.parse("content://media/external/");

    /**
     * These follow PROJECTION order; bucket_id, at position 8, has no constant and is looked up by
     * name instead.
     */
    public static final int INDEX_ID = 0;
    public static final int INDEX_DATA = 1;
    public static final int INDEX_WIDTH = 2;
    public static final int INDEX_HEIGHT = 3;
    public static final int INDEX_DATE_MODIFY = 4;
    public static final int INDEX_MEDIA_TYPE = 5;
    public static final int INDEX_PARENT = 6;
    public static final int INDEX_DATE_ADDED = 7;

    private final ContentObserver observer = new ForceLoadContentObserver();

    public PhotoCursorLoader(Context context) {
        super(context, FILES_URI, PROJECTION, "media_type=? AND _size>0", SELECTION_ARGS, MediaStore.MediaColumns.DATE_ADDED + " DESC");
    }

    @Override // android.content.CursorLoader
    public void onStartLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStartLoading.()V", new Object[]{this});
            return;
        }
        super.onStartLoading();
        // Unregistering first keeps repeated start calls from registering the same observer twice.
        // The observer watches descendants of the external media URI and forces a reload on
        // change.
        getContext().getContentResolver().unregisterContentObserver(this.observer);
        getContext().getContentResolver().registerContentObserver(EXTERNAL_URI, true, this.observer);
    }

    @Override // android.content.CursorLoader
    public void onReset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onReset.()V", new Object[]{this});
            return;
        }
        super.onReset();
        // Stops change notifications once the loader is reset, so a reset loader is never
        // force-reloaded.
        getContext().getContentResolver().unregisterContentObserver(this.observer);
    }

    /**
     * Routes a superclass call by the hash code of its name to onStartLoading or onReset. Any
     * other name throws InstantReloadException carrying the name and its hash.
     */
    public static Object ipc$super(PhotoCursorLoader loader, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case 1532743168:
                loader.super$onStartLoading();
                break;
            case 1991810871:
                loader.super$onReset();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/android/publisher/modules/pick/l"));
        }
        return null;
    }

    private void super$onStartLoading() {
        super.onStartLoading();
    }

    private void super$onReset() {
        super.onReset();
    }
}
