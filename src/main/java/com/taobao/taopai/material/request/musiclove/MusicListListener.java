/*
 * Callback contract that delivers a loaded MusicListBean on top of the inherited ResultCallback3
 * methods.
 */
package com.taobao.taopai.material.request.musiclove;

import com.taobao.taopai.material.bean.MusicListBean;

import app.media.ResultCallback3;

public interface MusicListListener extends ResultCallback3 {
    void onMusicListLoaded(MusicListBean bean);
}
