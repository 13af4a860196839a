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
