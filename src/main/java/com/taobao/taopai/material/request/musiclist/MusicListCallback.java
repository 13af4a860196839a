package com.taobao.taopai.material.request.musiclist;

import com.taobao.taopai.material.bean.MusicListBean;

import app.media.ResultCallback3;

/**
 *
 * 描述： 音乐 列表回调
 */
public interface MusicListCallback extends ResultCallback3 {
    /**
     * 音乐列表加载回调
     */
    void onMusicListLoaded(MusicListBean musicListBean);
}
