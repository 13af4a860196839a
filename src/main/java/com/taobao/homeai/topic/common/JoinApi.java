/*
 * Contract for group join and leave requests: each call takes a group id, a map of extra string
 * values and a callback that receives the network response.
 */
package com.taobao.homeai.topic.common;

import com.taobao.android.community.core.network.NetworkResponse2;
import com.taobao.android.community.core.network.ResponseData;

import java.util.HashMap;

import app.media.RequestService;
import app.media.ResultCallback2;

public interface JoinApi extends RequestService {
    /**
     * 加入
     */
    void addJoin(String groupId, HashMap<String, String> extendsMap, ResultCallback2<NetworkResponse2<ResponseData>> callback);

    /**
     * 退出
     */
    void removeJoin(String groupId, HashMap<String, String> extendsMap, ResultCallback2<NetworkResponse2<ResponseData>> callback);
}
