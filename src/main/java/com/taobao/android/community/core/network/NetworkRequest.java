package com.taobao.android.community.core.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * Mtop Request
 */

public class NetworkRequest {


    /**
     * 创建MtopRequest，并添加监听回调
     *
     * @param apiName         MTOP API NAME
     * @param version         API VERSION
     * @param params          传参
     * @param remoteBaseListener Callback
     */
    public static void sendRequest(String apiName, String version, boolean needEcode, HashMap params, IRemoteBaseListener remoteBaseListener) {

        // Builds a request that needs a session and starts it at once. A null or empty version
        // becomes 1.0. Results arrive only through the listener.
        MtopRequest request = new MtopRequest();
        if (TextUtils.isEmpty(version)) {
            version = "1.0";
        }

        request.setApiName(apiName);
        request.setVersion(version);
        request.setNeedSession(true); // true means need login
        request.setNeedEcode(needEcode);
        // All params go as one JSON string in the request data; BaseService always passes a
        // non-null map.
        request.setData(JSONObject.toJSONString(params)); // parameters

        RemoteBusiness mtopBusiness = RemoteBusiness.build(request);
        mtopBusiness.registeListener(remoteBaseListener);
        mtopBusiness.startRequest();
    }


}
