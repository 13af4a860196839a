/*
 * Wraps ContentResolver.query so that any Throwable it raises is logged instead of thrown to the
 * caller.
 */
package app.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.taopai.business.ut.ErrorLogger;

public class ContentQueries {
    /**
     * Returns null both when the resolver gives no cursor and when the query throws, so callers
     * must null-check and close any cursor they get.
     */
    @Nullable
    public static Cursor query(@NonNull ContentResolver contentResolver, @NonNull Uri uri, String[] projections,
            String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, projections, selection, selectionArgs, sortOrder);
        } catch (Throwable e) {
            // The throwable is logged with error code 0 and is not rethrown.
            ErrorLogger.logError(0, e);
        }
        return cursor;
    }
}
