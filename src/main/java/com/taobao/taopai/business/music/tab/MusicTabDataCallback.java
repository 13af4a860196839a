package com.taobao.taopai.business.music.tab;

/**
 * Tells the music tab and its lists that a song's liked state changed, so each list shows it.
 */
public interface MusicTabDataCallback {
    void updateLikeState(String musicId, boolean hasLike);
}
