package com.taobao.taopai.material.request.musicetype;

import com.taobao.taopai.material.bean.MusicCategoryBean;

import java.util.List;

import app.media.ResultCallback3;

/**
 *
 * 描述： 音乐 分类回调
 */
public interface MusicTypeCallback extends ResultCallback3 {
    /**
     * 音乐分类加载回调
     */
    void onMusicTypesLoaded(List<MusicCategoryBean> list);
}
