/*
 * Builds an MtopRequest that always needs a session and carries its data serialized as a JSON
 * string, then registers the listener on a RemoteBusiness and starts it.
 */
package com.taobao.android.community.core.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;

public class MtopRequestHelper {
    public static void sendRequest(String api, String version, boolean needEcode, HashMap data, IRemoteBaseListener listener) {
        MtopRequest request = new MtopRequest();
        // A null or empty version falls back to 1.0, the same default BaseService uses.
        if (TextUtils.isEmpty(version)) {
            version = "1.0";
        }
        request.setApiName(api);
        request.setVersion(version);
        request.setNeedSession(true);
        request.setNeedEcode(needEcode);
        request.setData(JSONObject.toJSONString(data));
        RemoteBusiness business = RemoteBusiness.build(request);
        business.registeListener(listener);
        business.startRequest();
    }
}
