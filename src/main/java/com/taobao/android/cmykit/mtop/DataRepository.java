/*
 * Sends MTOP requests described by AbsProxyRequest and turns each raw response into a
 * ProxyListener call. fetchWithMode builds an MtopFit request whose listener parses the response
 * bytes or the cached string. It passes the result through unwrapResponse to get a tacSuccess and
 * tacData pair, then calls onSuccess or onFailure with an isCache flag. When the request's
 * utStartCode is nonzero, failures and empty successful payloads also raise an alarm whose code is
 * utStartCode plus an offset. CacheRequestAdapter keys cache entries by msCode and accepts a
 * cached body only if findData locates its nested data object.
 */
package com.taobao.android.cmykit.mtop;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.homeai.foundation.cache.CacheGuard;
import com.taobao.homeai.foundation.mtop.mtopfit.ICacheRemoteBaseListener;
import com.taobao.homeai.foundation.mtop.mtopfit.MtopFitRequestBuilder;
import com.taobao.tao.log.TLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * All members are static and the class keeps no mutable state.
 */
public class DataRepository {

    /**
     * 后台取回来的数据的代理接口
     */
    public static JSONObject parseResponse(JSONObject jsonObject, AbsProxyRequest requestParams) {
        // The result holds tacSuccess, a boolean, and tacData, which is either the unwrapped
        // payload or the untouched response.
        return unwrapResponse(jsonObject, requestParams);
    }

    public static org.json.JSONObject extractData(org.json.JSONObject response, String msCode) {
        // Returns response.data[msCode].data, or null when any level is missing or is not an
        // object.
        return findData(response, msCode);
    }

    /**
     * 数据格式检查（是否有效/为空）
     * @param response 后台取回来的数据
     * @return true: 有效/false: 格式或内容有误
     */
    public static boolean isDataValid(JSONObject response) {
        // Checks the object's "data" member, not the object itself, so a tacData of {"data":{}}
        // gives false.
        return hasNonEmptyData(response);
    }

    /**
     * Mode values for fetchWithMode; the branches at its end map them to netWithCache, cacheNet
     * and netOnly.
     */
    public static final int NET_UPDATE_CACHE = 1;//走网络不命中走缓存优先。
    public static final int CACHE_NET_UPDATE = 2;//走缓存不命中走网络
    public static final int NET_ONLY = 3;//只走网络


    /**
     * 数据请求
     */
    public static void fetch(AbsProxyRequest requestParams, @NonNull final ProxyListener iMtopCallback) {
        // Uses NET_ONLY, so no CacheRequestAdapter is attached.
        fetchWithMode(requestParams, iMtopCallback, NET_ONLY);
    }

    /**
     * 数据请求
     * @param requestParams 请求的api的封装
     * @param iMtopCallback 数据返回回调接口
     * @param mode 取数据的模式（NET_UPDATE_CACHE/CACHE_NET_UPDATE/NET_ONLY）
     */
    public static void fetchWithMode(@NonNull AbsProxyRequest requestParams, @NonNull final ProxyListener iMtopCallback,
                                     int mode) {
        // The listener captures requestParams and iMtopCallback, and each callback routes through
        // parseResponse, so listeners get tacData or null rather than the raw body.
        MtopFitRequestBuilder requestBuilder = MtopFitRequestBuilder.create(requestParams, new ICacheRemoteBaseListener<JSONObject>() {
            @Override
            public void onCacheSuccess(JSONObject localData, String dataFromCache) {
                if (iMtopCallback != null) {
                    // Parses the raw cached string rather than using localData; isCache is true
                    // for both outcomes below.
                    JSONObject jsonObject1 = JSONObject.parseObject(dataFromCache);
                    JSONObject jsonObject = parseResponse(jsonObject1, requestParams);
                    if (jsonObject.getBooleanValue("tacSuccess")) {
                        iMtopCallback.onSuccess(jsonObject.getJSONObject("tacData"), requestParams, true);
                    } else {
                        // On a cache hit that unwrapResponse rejects, the cached body itself
                        // arrives as the failure data.
                        iMtopCallback.onFailure(requestParams, jsonObject.getJSONObject("tacData"), true);
                    }
                }
            }

            @Override
            public void onCacheFail() {
                if (iMtopCallback != null) {
                    // A cache failure is reported as a failure with null data and isCache true.
                    iMtopCallback.onFailure(requestParams, null, true);
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (iMtopCallback != null) {
                    try {
                        // Decodes the response bytes with the platform default charset before JSON
                        // parsing.
                        JSONObject reqJson = JSONObject.parseObject(new String(mtopResponse.getBytedata()));
                        JSONObject jsonObject = parseResponse(reqJson, requestParams);
                        JSONObject tacData = jsonObject.getJSONObject("tacData");
                        if (jsonObject.getBooleanValue("tacSuccess")) {
                            // The listener is notified first; the alarm below only reports and
                            // does not change the outcome.
                            iMtopCallback.onSuccess(tacData, requestParams, false);
                            // A success whose tacData has a missing or empty "data" member still
                            // counts as success but raises an alarm with offset 3; for example,
                            // utStartCode 5000 gives code "5003".
                            if (tacData != null && !isDataValid(tacData)){
                                if(requestParams != null && requestParams.getUtStartCode() != 0){
                                    HashMap<String, String> errorInfo = new HashMap<>();
                                    errorInfo.put("api", requestParams.getApiName());
                                    errorInfo.put("version", requestParams.getApiVersion());
                                    errorInfo.put("params", requestParams.getParamMap().toJSONString());
                                    // Both code and msg carry the full raw response.
                                    errorInfo.put("code", reqJson.toJSONString());
                                    errorInfo.put("msg", reqJson.toJSONString());
                                    AlarmUtil.commitXflushAlarm(String.valueOf(requestParams.getUtStartCode() + 3),
                                            reqJson.toJSONString(),errorInfo);
                                }
                            }
                        } else {
                            // TAC-level failure uses alarm offset 2, and tacData here is the whole
                            // response, as unwrapResponse returns it on failure.
                            iMtopCallback.onFailure(requestParams, tacData, false);
                            if(requestParams != null && requestParams.getUtStartCode() != 0){
                                HashMap<String, String> errorInfo = new HashMap<>();
                                errorInfo.put("api", requestParams.getApiName());
                                errorInfo.put("version", requestParams.getApiVersion());
                                errorInfo.put("params", requestParams.getParamMap().toJSONString());
                                errorInfo.put("code", reqJson.toJSONString());
                                errorInfo.put("msg", reqJson.toJSONString());
                                AlarmUtil.commitXflushAlarm(String.valueOf(requestParams.getUtStartCode() + 2),
                                        reqJson.toJSONString(),errorInfo);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in the block above, including one thrown by the listener's
                        // onSuccess, goes to onError, which parses the bytes again.
                        onError(i, mtopResponse, o);
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (iMtopCallback != null) {
                    try {
                        // The tacSuccess flag is not consulted on this path, which always reports
                        // failure.
                        JSONObject reqJson = JSONObject.parseObject(new String(mtopResponse.getBytedata()));
                        JSONObject jsonObject = parseResponse(reqJson, requestParams);
                        JSONObject tacData = jsonObject.getJSONObject("tacData");
                        iMtopCallback.onFailure(requestParams, tacData, false);
                        if(requestParams != null && requestParams.getUtStartCode() != 0){
                            HashMap<String, String> errorInfo = new HashMap<>();
                            errorInfo.put("api", requestParams.getApiName());
                            errorInfo.put("version", requestParams.getApiVersion());
                            errorInfo.put("params", requestParams.getParamMap().toJSONString());
                            // Here code and msg carry the wrapped tacSuccess and tacData object
                            // rather than the raw body, and the alarm offset is 1.
                            errorInfo.put("code", jsonObject.toJSONString());
                            errorInfo.put("msg", jsonObject.toJSONString());
                            AlarmUtil.commitXflushAlarm(String.valueOf(requestParams.getUtStartCode() + 1),
                                    jsonObject.toJSONString(),errorInfo);
                        }
                    } catch (Exception e) {
                        // If the bytes are null or cannot be parsed, the listener still gets a
                        // failure, with null data.
                        iMtopCallback.onFailure(requestParams, null, false);
                    }
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // System errors share the error path and its offset-1 alarm.
                onError(i, mtopResponse, o);
            }

            @Override
            public boolean onDataValidCheck(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo,
                                            Object o) {
                // Every network response is accepted here; validity is decided later by
                // unwrapResponse and hasNonEmptyData.
                return true;
            }
        });

        // Both cache modes attach a CacheRequestAdapter keyed by msCode. A mode outside 1 to 3
        // builds the request but never executes it, so the listener is not called.
        if (mode == NET_UPDATE_CACHE) {
            requestBuilder.netWithCache(new CacheRequestAdapter(requestParams)).execute();
        } else if (mode == CACHE_NET_UPDATE) {
            requestBuilder.cacheNet(new CacheRequestAdapter(requestParams)).execute();
        } else if (mode == NET_ONLY) {
            requestBuilder.netOnly().execute();
        }
    }

    /**
     * Returns false only for a null response, a missing "data", an empty object or an empty array.
     * Strings, numbers and other values count as present, and an exception while reading also
     * yields true.
     */
    private static boolean hasNonEmptyData(JSONObject response) {
        if (response == null) {
            return false;
        }

        try {
            Object data = response.get("data");
            if (data == null) {
                return false;
            }

            if (data instanceof JSONObject) {
                Set<String> keySet = ((JSONObject) data).keySet();
                if (keySet == null || keySet.size() == 0) {
                    return false;
                }
            } else if (data instanceof JSONArray) {
                if (((JSONArray) data).size() == 0) {
                    return false;
                }
            }
        } catch (Exception e) {
            /* Ignore exceptions here. */
            return true;
        }

        return true;
    }

    @Nullable
    private static JSONObject unwrapResponse(JSONObject response, AbsProxyRequest request) {
        // Each return path below fills both tacSuccess and tacData.
        JSONObject newJson = new JSONObject();

        // 如果没有msCode，代表不剥离，仅仅做结构化处理
        if (TextUtils.isEmpty(request.getMSCode())) {
            newJson.put("tacSuccess", true);
            newJson.put("tacData", response);
            return newJson;
        }

        try {
            // Example with msCode "feed": {"data":{"feed":{"success":"true","data":{"items":[]}}}}
            // yields tacSuccess true and tacData {"items":[]}.
            JSONObject dataJson = response.getJSONObject("data");
            if (dataJson != null) {
                JSONObject tacResponse = dataJson.getJSONObject(request.getMSCode());
                // success is compared by its string form, so both the string "true" and boolean
                // true match; anything else falls through to the failure result.
                if (tacResponse != null && TextUtils.equals(tacResponse.getString("success"), "true")) {
                    Object data = tacResponse.get("data");
                    if (data instanceof JSONObject) {
                        newJson.put("tacSuccess", true);
                        newJson.put("tacData", data);
                        return newJson;
                    } else {
                        // When the inner data is absent or is not an object, the whole msCode
                        // entry, the same object as tacResponse, becomes tacData.
                        data = dataJson.getJSONObject(request.getMSCode());
                        if (data != null) {
                            newJson.put("tacSuccess", true);
                            newJson.put("tacData", data);
                            return newJson;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed or mistyped structures are logged and end in the failure result below
            // instead of propagating.
            e.printStackTrace();
            TLog.loge("homepage","dataRepository",e.getMessage());
        } catch (ClassCastException e) {
            e.printStackTrace();
            TLog.loge("homepage","dataRepository",e.getMessage());
        }
        // Failure keeps the full original response as tacData so callers and alarm reports can
        // inspect it.
        newJson.put("tacSuccess", false);
        newJson.put("tacData", response);
        return newJson;
    }

    private static org.json.JSONObject findData(org.json.JSONObject response, String msCode) {
        try {
            // org.json's getJSONObject throws when a key is missing or is not an object, so those
            // cases reach the catch and return null.
            org.json.JSONObject dataJson = response.getJSONObject("data");
            if (dataJson != null) {
                org.json.JSONObject tacResponse = dataJson.getJSONObject(msCode);
                if (tacResponse != null) {
                    return tacResponse.getJSONObject("data");
                }
            }
        } catch (Exception e) {
            /* Ignore exceptions here. */
        }

        return null;
    }

    /**
     * Cache policy tied to one request: entries are stored under its msCode, and a cached body
     * counts only if findData finds data[msCode].data.
     */
    public static class CacheRequestAdapter implements CacheGuard {
        private AbsProxyRequest request;

        public CacheRequestAdapter(AbsProxyRequest request) {
            this.request = request;
        }

        @Override
        public String getCacheKey(IMTOPDataObject iMtopDataObject) {
            // The IMTOPDataObject argument is ignored, so requests with the same msCode share one
            // cache entry.
            return request.getMSCode();
        }

        @Override
        public boolean isResultValid(org.json.JSONObject cacheData) {
            return extractData(cacheData, request.getMSCode()) != null;
        }
    }

    /**
     * General request built from an API name, an msCode and a params string; its VERSION field is
     * separate from the base apiVersion, which getApiVersion returns.
     */
    public static class InnerRequest extends AbsProxyRequest {

        public String VERSION = "1.0";
        public String API_NAME = null;
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;
        public String msCodes;
        /**
         * A String, distinct from the inherited JSONObject paramMap that alarm reports serialize.
         */
        public String paramsMap;
        public String submit;
        public String serviceCode;


        public InnerRequest(String api_name, String msCodes, String params) {
            this.API_NAME = api_name;
            this.msCodes = msCodes;
            this.paramsMap = params;
        }


        @Override
        public String getMSCode() {
            return msCodes;
        }

        @Override
        public String getApiName() {
            return API_NAME;
        }
    }
}
