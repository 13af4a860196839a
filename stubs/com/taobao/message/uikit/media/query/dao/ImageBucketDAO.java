// Stand-in for com.taobao.message.uikit.media.query.dao.ImageBucketDAO, a class that the first commit uses and holds in no file of its package, written from its callers: The picture albums: each row an album's id, name and picture count (the "count" column).
package com.taobao.message.uikit.media.query.dao;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.taobao.message.uikit.media.query.bean.ImageBucket;

/** The picture albums: each row an album's id, name and picture count (the "count" column). */
public class ImageBucketDAO extends MediaDAO<ImageBucket> {

    public ImageBucketDAO(Context context) {
        super(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    protected ImageBucket read(Cursor cursor) {
        ImageBucket bucket = new ImageBucket();
        bucket.setBucketId(getString(cursor, MediaStore.Images.Media.BUCKET_ID));
        bucket.setBucketName(getString(cursor, MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
        bucket.setCount((int) getLong(cursor, "count"));
        return bucket;
    }
}
