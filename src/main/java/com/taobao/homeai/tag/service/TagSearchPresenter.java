package com.taobao.homeai.tag.service;

import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;

import java.util.HashMap;

import app.media.ResultCallback2;

/**
 * Following a tag: the calls JoinService answers (follow and unfollow of one tag).
 */
public interface TagSearchPresenter {
    void addJoin(String tag, HashMap<String, String> req, ResultCallback2<ApiResponse2<ResponseData>> callback);

    void removeJoin(String tag, HashMap<String, String> req, ResultCallback2<ApiResponse2<ResponseData>> callback);
}
