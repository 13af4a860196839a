// Stand-in for com.taobao.message.uikit.media.query.dao.ImageDAO, a class that the first commit uses and holds in no file of its package, written from its callers: The pictures of the media store.
package com.taobao.message.uikit.media.query.dao;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/** The pictures of the media store. */
public class ImageDAO extends MediaDAO<MediaVO> {

    public ImageDAO(Context context) {
        super(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    protected MediaVO read(Cursor cursor) {
        MediaVO vo = new MediaVO();
        vo.id = getLong(cursor, MediaStore.Images.Media._ID);
        vo.bucketId = getString(cursor, MediaStore.Images.Media.BUCKET_ID);
        vo.bucketName = getString(cursor, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        vo.path = getString(cursor, MediaStore.Images.Media.DATA);
        vo.displayName = getString(cursor, MediaStore.Images.Media.DISPLAY_NAME);
        vo.thumbnailPath = getString(cursor, "thumbnailpath");
        vo.orientation = (int) getLong(cursor, MediaStore.Images.Media.ORIENTATION);
        vo.dateAdded = getLong(cursor, MediaStore.Images.Media.DATE_ADDED);
        return vo;
    }
}
