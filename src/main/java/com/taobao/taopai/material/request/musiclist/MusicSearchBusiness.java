package com.taobao.taopai.material.request.musiclist;

/**
 * A music search: the music list request with the keywords, never answered from the cache.
 */
public class MusicSearchBusiness extends MusicListBusiness {

    public MusicSearchBusiness(MusicListRequest params, MusicListCallback listener) {
        super(params, listener);
        params.setUseCache(false);
    }

    @Override
    public String getUtRequestKey() {
        return "music_search";
    }
}
