// Stand-in for com.taobao.message.uikit.media.query.dao.VideoBucketDAO, a class that the first commit uses and holds in no file of its package, written from its callers: All videos as the picker's one video album, with the video count (the "count" column).
package com.taobao.message.uikit.media.query.dao;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.taobao.message.uikit.media.query.PhotoChooseHelper;
import com.taobao.message.uikit.media.query.bean.ImageBucket;

/** All videos as the picker's one video album, with the video count (the "count" column). */
public class VideoBucketDAO extends MediaDAO<ImageBucket> {

    public VideoBucketDAO(Context context) {
        super(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    protected ImageBucket read(Cursor cursor) {
        ImageBucket bucket = new ImageBucket();
        bucket.setBucketId(PhotoChooseHelper.VIDEO_BUCKET_ID);
        bucket.setBucketName(PhotoChooseHelper.VIDEO_BUCKET_NAME);
        bucket.setCount((int) getLong(cursor, "count"));
        return bucket;
    }
}
