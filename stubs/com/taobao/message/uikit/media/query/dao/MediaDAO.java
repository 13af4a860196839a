// Stand-in for com.taobao.message.uikit.media.query.dao.MediaDAO, a class that the first commit uses and holds in no file of its package, written from its callers: A query on one table of Android's media store, each row read into a T.
package com.taobao.message.uikit.media.query.dao;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on one table of Android's media store, each row read into a T. A failed query (no
 * permission, no store) gives null.
 */
public abstract class MediaDAO<T> {
    protected final ContentResolver resolver;
    private final Uri uri;

    protected MediaDAO(Context context, Uri uri) {
        this.resolver = context.getContentResolver();
        this.uri = uri;
    }

    protected abstract T read(Cursor cursor);

    public List<T> queryList(String[] columns, String selection, String[] selectionArgs) {
        return queryList(columns, selection, selectionArgs, null);
    }

    public List<T> queryList(String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, columns, selection, selectionArgs, sortOrder);
            if (cursor == null) {
                return null;
            }
            List<T> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                result.add(read(cursor));
            }
            return result;
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** The first row, or null when there is none. */
    public T queryOne(String[] columns, String selection, String[] selectionArgs) {
        List<T> list = queryList(columns, selection, selectionArgs, null);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    protected static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    protected static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }
}
