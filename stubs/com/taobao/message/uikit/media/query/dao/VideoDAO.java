// Stand-in for com.taobao.message.uikit.media.query.dao.VideoDAO, a class that the first commit uses and holds in no file of its package, written from its callers: The videos of the media store.
package com.taobao.message.uikit.media.query.dao;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/** The videos of the media store. */
public class VideoDAO extends MediaDAO<VideoVO> {

    public VideoDAO(Context context) {
        super(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    protected VideoVO read(Cursor cursor) {
        VideoVO vo = new VideoVO();
        vo.id = getLong(cursor, MediaStore.Video.Media._ID);
        vo.path = getString(cursor, MediaStore.Video.Media.DATA);
        vo.thumbnailPath = getString(cursor, "thumbnailpath");
        vo.mimeType = getString(cursor, MediaStore.Video.Media.MIME_TYPE);
        vo.duration = (int) getLong(cursor, MediaStore.Video.Media.DURATION);
        vo.size = getLong(cursor, MediaStore.Video.Media.SIZE);
        vo.dateAdd = getLong(cursor, MediaStore.Video.Media.DATE_ADDED);
        return vo;
    }
}
