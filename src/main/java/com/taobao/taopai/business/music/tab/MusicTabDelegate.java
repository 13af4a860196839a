package com.taobao.taopai.business.music.tab;

/**
 * Hears the music picker's tab title: the recommended or the liked tab was chosen.
 */
public interface MusicTabDelegate {
    void onRecommendSelected();

    void onLikeSelected();
}
