/*
 * Receives a music item from network or cache; failures arrive through onFailure inherited from
 * ResultCallback3.
 */
package com.taobao.taopai.material.request.musicurl;

import com.taobao.taopai2.material.musicdetail.MusicItemBean;

import app.media.ResultCallback3;

public interface MusicUrlListener extends ResultCallback3 {

    void onMusicItemLoaded(MusicItemBean bean);
}
