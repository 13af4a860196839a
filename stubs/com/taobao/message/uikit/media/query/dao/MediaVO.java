// Stand-in for com.taobao.message.uikit.media.query.dao.MediaVO, a class that the first commit uses and holds in no file of its package, written from its callers: One picture of the media store: its id, album, file, thumbnail file ("thumbnailpath" column), rotation and when it was added (seconds).
package com.taobao.message.uikit.media.query.dao;

/**
 * One picture of the media store: its id, album, file, thumbnail file ("thumbnailpath" column),
 * rotation and when it was added (seconds).
 */
public class MediaVO {
    public long id;
    public String bucketId;
    public String bucketName;
    public String path;
    public String displayName;
    public String thumbnailPath;
    public int orientation;
    public long dateAdded;
}
