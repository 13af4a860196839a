/*
 * Builds and starts one MTOP call. It sets the API name and version, marks the request as needing
 * a session, and serializes the data map to a JSON string with fastjson. The given listener is
 * registered on the RemoteBusiness before startRequest is called.
 */
package com.taobao.android.cmykit.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;

public class MtopRequestSender {

    public static transient volatile IpChange $ipChange;

    public static void sendRequest(String api_name, String version, HashMap dataMap, IRemoteBaseListener listener) {

        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;)V", new Object[]{api_name, version, dataMap, listener});
            return;
        }
        MtopRequest request = new MtopRequest();
        // The version falls back when empty. For example, null or "" becomes "1.0", while "2.0"
        // passes through unchanged.
        String seversionStr = TextUtils.isEmpty(version) ? "1.0" : version;
        request.setApiName(api_name);
        request.setVersion(seversionStr);/*设置接口的版本号*/
        request.setNeedSession(true);/*设置是否需要session校验*/
        request.setData(JSONObject.toJSONString(dataMap));/*设置请求参数*/
        /*发送请求*/
        RemoteBusiness business = RemoteBusiness.build(request);
        business.registeListener(listener);
        business.startRequest();
    }
}
