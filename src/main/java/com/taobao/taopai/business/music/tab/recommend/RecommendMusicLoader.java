/*
 * Supplies recommended music to a MusicListCallback from two sources. One is a list serialized
 * into the launching Intent, which is delivered synchronously during construction. The other is
 * pages fetched on demand through loadMusicPage. Before being passed on, each item's dataFrom is
 * set to its source: "recommend" for Intent items and "operate" for fetched ones.
 */
package com.taobao.taopai.business.music.tab.recommend;

import android.content.Intent;

import com.taobao.taopai.material.bean.MusicListBean;
import com.taobao.taopai2.material.musicdetail.MusicItemBean;
import com.taobao.taopai.material.request.musiclist.MusicListCallback;
import com.taobao.taopai.material.request.musiclist.MusicListRequest;

import java.util.ArrayList;
import java.util.List;

import app.media.MaterialRequestManager;

public class RecommendMusicLoader {

    private MusicListCallback callback;

    public RecommendMusicLoader(Intent intent, MusicListCallback callback) {
        this.callback = callback;
        loadFromIntent(intent);
    }

    public void loadMusicPage(int pageIndex) {
        // A new MaterialRequestManager is created on every call, and the request is built from the
        // page index and a second argument of 1.
        MaterialRequestManager requestManager = new MaterialRequestManager();
        requestManager.fetchMusicList(new MusicListRequest(pageIndex, 1), new MusicListCallback() {
            @Override
            public void onMusicListLoaded(MusicListBean response) {
                // A null response or a null module is reported as onFailure with an empty error
                // code; a module that is empty but not null still goes to onMusicListLoaded.
                if (response != null && response.module != null) {
                    for (MusicItemBean musicItemBean : response.module) {
                        musicItemBean.dataFrom = "operate";
                    }
                    callback.onMusicListLoaded(response);
                } else {
                    callback.onFailure("", "data is empty");
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                callback.onFailure(errorCode, message);
            }
        });
    }

    private void loadFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // The extra is cast without a type check; if it is missing or empty, the callback is never
        // called.
        List<MusicItemBean> musicList = (List<MusicItemBean>) intent.getSerializableExtra("recommend_music_list");
        if (musicList == null || musicList.isEmpty()) {
            return;
        }
        for (MusicItemBean musicItemBean : musicList) {
            musicItemBean.dataFrom = "recommend";
        }
        MusicListBean response = new MusicListBean();
        // The cast needs the deserialized list to be an ArrayList, and any other List type throws
        // a ClassCastException here.
        response.module = (ArrayList<MusicItemBean>) musicList;
        // This call runs inside the constructor, so the callback must be able to handle results
        // before the caller has even stored the loader reference.
        callback.onMusicListLoaded(response);
    }
}
