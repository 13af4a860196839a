/*
 * Declares the two server calls behind joining and leaving a group, addJoin and removeJoin, each
 * taking a group id, extra string pairs and a result callback.
 */
package com.taobao.homeai.topic.ui.group.service;

import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.ResponseData;

import java.util.HashMap;

import app.media.RequestService;
import app.media.ResultCallback2;

public interface JoinOperations extends RequestService {
    void addJoin(String str, HashMap<String, String> hashMap, ResultCallback2<ApiResponse2<ResponseData>> resultCallback2);

    void removeJoin(String str, HashMap<String, String> hashMap, ResultCallback2<ApiResponse2<ResponseData>> resultCallback2);
}
