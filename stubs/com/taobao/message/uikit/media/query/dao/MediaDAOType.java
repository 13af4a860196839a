// Stand-in for com.taobao.message.uikit.media.query.dao.MediaDAOType, an enum that the first commit uses and holds in no file of its package, written from its callers: The media-store queries the picture picker makes: albums of pictures, the one album of videos, pictures, videos.
package com.taobao.message.uikit.media.query.dao;

/**
 * The media-store queries the picture picker makes: albums of pictures, the one album of videos,
 * pictures, videos.
 */
public enum MediaDAOType {
    IMAGEBUCKET,
    VIDEOBUCKET,
    MEDIA_ALL,
    VIDEO
}
