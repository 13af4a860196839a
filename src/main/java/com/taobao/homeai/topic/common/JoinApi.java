package com.taobao.homeai.topic.common;

import com.taobao.android.community.common.Callback2;
import com.taobao.android.community.core.network.NetworkResponse2;
import com.taobao.android.community.core.network.ResponseData;

import java.util.HashMap;

import app.media.RequestService;

/**
 * Request contract for joining and leaving a group; each result arrives through the callback.
 */
public interface JoinApi extends RequestService {
    /**
     * 加入
     */
    void addJoin(String groupId, HashMap<String, String> extendsMap, Callback2<NetworkResponse2<ResponseData>> callback);

    /**
     * 退出
     */
    void removeJoin(String groupId, HashMap<String, String> extendsMap, Callback2<NetworkResponse2<ResponseData>> callback);
}
