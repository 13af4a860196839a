/*
 * Sends a request for a named API with string parameters and hands the reply to a callback as an
 * ApiResponse2. Every doRequest overload ends in the six-argument form. That form copies the
 * parameters, sends them through MtopRequestHelper and, for each of the listener's three outcomes,
 * builds a response with createResponse. It then passes the response to the callback's onSuccess
 * or onError and reports failures to Services2.
 */
package com.taobao.android.community.core;

import com.alibaba.fastjson.JSON;
import com.taobao.android.community.core.network.ApiResponse2;
import com.taobao.android.community.core.network.MtopRequestHelper;
import com.taobao.android.community.core.network.ResponseData;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.io.Serializable;
import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import app.media.ResultCallback2;
import app.media.Services2;

/**
 * T is the body type parsed from the reply when a pojoClass is given; it must be a ResponseData so
 * that isSuccess can decide the outcome.
 */
public class BaseService<T extends ResponseData> implements Serializable {
    public static final String DEF_REQUEST_API_VERSION = "1.0";
    
    /**
     * Shorter overloads default version to DEF_REQUEST_API_VERSION, needEcode to false and
     * pojoClass to null.
     */
    public void doRequest(String api, HashMap<String, String> param, ResultCallback2<ApiResponse2<T>> callback) {
        doRequest(api, DEF_REQUEST_API_VERSION, false, param, null, callback);
    }
    
    
    public void doRequest(String api, String version, HashMap<String, String> param, ResultCallback2<ApiResponse2<T>> callback) {
        doRequest(api, version, false, param, null, callback);
    }
    
    public void doRequest(String api, HashMap<String, String> param, Class<T> pojoClass, ResultCallback2<ApiResponse2<T>> callback) {
        doRequest(api, DEF_REQUEST_API_VERSION, false, param, pojoClass, callback);
    }
    
    public void doRequest(String api, String version, HashMap<String, String> param, Class<T> pojoClass, ResultCallback2<ApiResponse2<T>> callback) {
        doRequest(api, version, false, param, pojoClass, callback);
    }
    
    public void doRequest(final String api, final String version, boolean needEcode,
                          final HashMap<String, String> param, final Class<T> pojoClass,
                          final ResultCallback2<ApiResponse2<T>> callback) {
        // Copying into a fresh map means a null or empty param still sends an empty map.
        HashMap<String, String> data = new HashMap<String, String>();
        if (param != null && param.size() > 0) {
            data.putAll(param);
        }
        MtopRequestHelper.sendRequest(api, version, needEcode, data, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                try {
                    ApiResponse2<T> response = createResponse(mtopResponse, pojoClass);
                    
                    // With no callback nothing further happens, not even an error report for a
                    // failed body.
                    if (callback == null) return;
                    
                    // Without a pojoClass data is never set, so no success check is possible and
                    // the reply passes as success.
                    if (pojoClass == null) {
                        callback.onSuccess(response);
                        return;
                    }
                    
                    // a parsed body that is missing or not successful counts as a business failure
                    if (response.data == null || !response.data.isSuccess()) {
                        callback.onError(response);
                        Services2.getInstance().reportError("100103", api, param);
                    } else {
                        callback.onSuccess(response);
                    }
                } catch (Throwable ee) {
                    // Any Throwable here, including one thrown by the callback, is reported with
                    // the business-failure code and the callback is not told of it.
                    Services2.getInstance().reportError("100103", api, param);
                }
            }
            
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (callback != null) {
                    // Error paths never parse a body, so the response holds only the return code,
                    // message and raw reply.
                    callback.onError(createResponse(mtopResponse, null));
                }
                Services2.getInstance().reportError("100102", api, param);
            }
            
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (callback != null) {
                    callback.onError(createResponse(mtopResponse, null));
                }
                Services2.getInstance().reportError("100101", api, param);
            }
        });
    }
    
    
    private ApiResponse2<T> createResponse(MtopResponse mtopResponse, Class<T> pojoClass) {
        ApiResponse2<T> response = new ApiResponse2<T>() {
        };
        response.mtopResponse = mtopResponse;
        response.retCode = mtopResponse.getRetCode();
        response.retMsg = mtopResponse.getRetMsg();
        
        // A body is parsed only when the data object is non-empty and a pojoClass is given, by
        // re-serializing it and reading it back with fastjson.
        if (mtopResponse.getDataJsonObject() != null && mtopResponse.getDataJsonObject().length() != 0) {
            if (pojoClass != null) {
                try {
                    T data = JSON.toJavaObject(JSON.parseObject(mtopResponse.getDataJsonObject().toString()), pojoClass);
                    if (data != null) {
                        response.data = data;
                    }
                } catch (Exception e) {
                    // A parse failure is only printed and leaves data null, which doRequest then
                    // treats as a business failure.
                    e.printStackTrace();
                }
                
            }
        }
        return response;
    }
}
