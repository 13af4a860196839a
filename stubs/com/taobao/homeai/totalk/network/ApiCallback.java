// Stand-in for com.taobao.homeai.totalk.network.ApiCallback, an interface that the first commit uses and holds in no file of its package, written from its callers: Result of a chat room call: the reply's data object on success, the mtop failure otherwise.
package com.taobao.homeai.totalk.network;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Result of a chat room call: the reply's data object on success, the mtop failure otherwise.
 */
public interface ApiCallback {

    void onSuccess(JSONObject data);

    void onFailed(int errCode, MtopResponse response, Object param);
}
