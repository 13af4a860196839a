/*
 * Turns a JSON request description into an asynchronous mtop call and reports the outcome through
 * a ResultCallback. requestWithParams parses the text into MtopRequestModel and rejects empty
 * input or a missing api with PARAM_ERROR. It then configures CommonRequestClient with version,
 * session, parameters, open param, data type, auth and an optional mini-app header before starting
 * it. The anonymous RequestListener hands each result to the callback first and then reports it to
 * WopcMonitor.
 */
package com.taobao.wopccore.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.taobao.wopccore.common.WopcError.ErrorType;
import com.taobao.wopccore.network.CommonRequestClient;
import com.taobao.wopccore.network.RequestListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.AuthSwitch;
import app.media.WopcMonitor;

public class WopcMtopManager {

    /**
     * 发起 mtop 请求
     */
    public static void request(String params, ResultCallback callback) {
        // No extra parameters and a non-flat client, so no mini-app header is added.
        requestWithParams(params,null,false,callback);
    }

    public static void requestWithParams(String params, Map<String,Object> extraParams,boolean flat, ResultCallback callback) {

        if(TextUtils.isEmpty(params)) {
            callback.handleError(ErrorType.PARAM_ERROR);
            return;
        }

        // 解析传入的参数
        final MtopRequestModel model= JSON.parseObject(params,MtopRequestModel.class);
        if(model==null || TextUtils.isEmpty(model.api)) {
            callback.handleError(ErrorType.PARAM_ERROR);
            return;
        }

        String api=model.api;
        // A missing "v" defaults to "1.0".
        String version=TextUtils.isEmpty(model.v)?"1.0":model.v;
        String param=model.getMtopParams();
        boolean isNeedSession=model.isNeedLogin();
        // Any auth object forces a session, even when needLogin is false and ecode is not 1.
        if(model.auth!=null) {  //配置了 auth 时强制需要登录
            isNeedSession=true;
        }
        HashMap<String,String> json=new HashMap<>();
        if(!TextUtils.isEmpty(param)) {
            // The parameter text must be a JSON object whose values map to strings; with no
            // parameters the map starts empty.
            json= JSON.parseObject(param,new TypeReference<HashMap<String,String>>(){});
        }
        // appKey is always put, and is null when the request omitted it.
        json.put("appKey",model.appKey);

        CommonRequestClient client=new CommonRequestClient.Builder()
                .setApiName(api)
                .setApiVersion(version)
                .setNeedSession(isNeedSession)
                .setHeaders(json)
                .setListener(new RequestListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // The result is assumed to be a fastjson JSONObject; any other type throws
                        // a ClassCastException here.
                        deliverSuccess((JSONObject) result);
                    }

                    public void deliverSuccess(JSONObject json) {
                        callback.handleSuccess(json);
                        WopcMonitor.commitSuccess("wopc_mtop", new String[]{
                                "api=" + model.api,
                                "param=" + params
                        });
                    }

                    @Override
                    public void onFailure(MtopResponse mtopResponse) {
                        String errorCode;
                        String errorMsg;
                        JSONObject data;
                        // With no response, the COMMON_ERROR code and message stand in, and no
                        // data is passed.
                        if (mtopResponse == null) {
                            errorCode = ErrorType.COMMON_ERROR.errorCode;
                            errorMsg = ErrorType.COMMON_ERROR.errorMsg;
                            data = null;
                        } else {
                            errorCode = mtopResponse.getRetCode();
                            errorMsg = mtopResponse.getRetMsg();
                            data = WopcMonitor.parseResponseData(mtopResponse);
                        }
                        callback.handleFailure(errorCode, errorMsg, data);
                        WopcMonitor.commitFail("wopc_mtop", errorCode, errorMsg, "api=" + model.api, "param=" + params);
                    }
                })
                .build();
        client.setFlat(flat);
        
        //非官方应用且 appKey 不为空时，设置 openParam
        if(!AuthSwitch.isAuthClosed()&&!model.officialApp&&!TextUtils.isEmpty(model.appKey)) {
            client.setOpenParam(model.appKey);
        }

        //设置数据类型
        if(!TextUtils.isEmpty(model.dataType)&&("json".equals(model.dataType)||"originaljson".equals(model.dataType))) {
            // Only "json" or "originaljson" are accepted, upper-cased to the JSON or ORIGINALJSON
            // constant; any other value leaves the client's own type. The model defaults to
            // "originaljson".
            client.setJsonType(JsonTypeEnum.valueOf(model.dataType.toUpperCase()));
        }

        // 是否需要走授权
        if(model.auth!=null) {
            client.setNeedAuth(model.auth);
        }

        //传入 appId 时，添加小程序 id 的 Header
        if(extraParams!=null && extraParams.containsKey("appId")) {
            Map<String,String> headers=new HashMap<>();
            // The appId value must be a String, or this cast throws.
            headers.put("x-miniapp-id-taobao",(String) extraParams.get("appId"));
            client.addHeader(headers);
        }

        // Returns at once; the callback is invoked later from the listener.
        client.executeAysnc();
    }

    public static class MtopRequestModel implements Serializable {
        public String api;

        public String v;

        public String param;

        public String data;//param 的另一种叫法

        public String dataType="originaljson";

        public String appKey;

        public JSONObject auth;//授权配置

        public boolean officialApp;//是否为官方 APPKEY

        public boolean needLogin;

        public int ecode;

        /**
         * "param" wins when non-empty; for example, with param "" and data "{\"a\":\"1\"}", the
         * data text is returned.
         */
        public String getMtopParams() {
            if(TextUtils.isEmpty(param)) {
                return data;
            }

            return param;
        }

        //判断是否需要登录
        public boolean isNeedLogin() {
            // Login is required if needLogin is true or ecode equals 1.
            return needLogin||ecode==1;
        }
    }
}
