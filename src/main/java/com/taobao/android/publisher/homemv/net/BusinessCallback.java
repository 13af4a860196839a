/*
 * Receives the outcome of a request: onSuccessData gets the request, the raw MtopResponse and a
 * JSONObject of data, and onFailure gets the request and response; both also take an isCache flag.
 */
package com.taobao.android.publisher.homemv.net;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public interface BusinessCallback {

    public void onSuccessData(AbsProxyRequest request,
                              MtopResponse response,
                              JSONObject data,
                              boolean isCache);

    public void onFailure(AbsProxyRequest request, MtopResponse response, boolean isCache);
}
