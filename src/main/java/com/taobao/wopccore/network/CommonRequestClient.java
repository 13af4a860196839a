/*
 * Generic mtop client whose API name, version and request data are supplied at runtime through a
 * Builder rather than fixed by a subclass. The Builder stores name and version in static fields,
 * so they are shared by every instance and the last setter call wins. They must be set before
 * build, because the superclass constructor reads them through getApiName and getApiVersion while
 * configuring the request. The chained setters then adjust the already built MtopBusiness before
 * executeAysnc is called.
 */
package com.taobao.wopccore.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.JsonTypeEnum;

public class CommonRequestClient extends AsyncMtopRequestClient<CommonRequestClient.CommonRequestParams,
        JSONObject> {

    private static String mApiName;
    private static String mApiVersion;
    /**
     * Read only when a response arrives, so setFlat after construction still takes effect;
     * defaults to false.
     */
    private boolean flat;

    private CommonRequestClient(CommonRequestParams params, RequestListener<JSONObject> listener) {
        super(params, listener);
    }

    @Override
    public String getApiName() {
        return mApiName;
    }

    @Override
    public String getApiVersion() {
        return mApiVersion;
    }

    @Override
    public JSONObject configMtopResponse(String dataStr) {
        // With flat set, the whole parsed body is returned; otherwise only its "data" object, e.g.
        // {"data":{}} or a body without "data" yields null, which reaches onSuccess as null data.
        JSONObject originResult = JSON.parseObject(dataStr);
        if (flat) {
            return originResult;
        } else {
            JSONObject data = originResult.getJSONObject("data");
            if (data == null || data.isEmpty()) {
                return null;
            }
            return data;
        }
    }

    @Override
    public void configRemoteBusiness(MtopBusiness mRemoteBusiness) {
        super.configRemoteBusiness(mRemoteBusiness);
        // Runs inside the superclass constructor, after setBizId and the ORIGINALJSON json type
        // are applied.
        mRemoteBusiness.useWua();
    }

    public CommonRequestClient setNeedAuth(JSONObject extAuthParam) {
        // A null or empty object leaves authentication unchanged; otherwise the openAppKey and
        // authParams strings are passed on, null if absent.
        if (extAuthParam != null && !extAuthParam.isEmpty()) {
            String openAppKey = extAuthParam.getString("openAppKey");
            String authParams = extAuthParam.getString("authParams");
            mRemoteBusiness.setNeedAuth(openAppKey, authParams, true);
        }
        return this;
    }


    public CommonRequestClient setOpenParam(String jsonData) {
        mRemoteBusiness.addOpenApiParams(jsonData, "");
        return this;
    }

    public CommonRequestClient setJsonType(JsonTypeEnum jsonType) {
        mRemoteBusiness.setJsonType(jsonType);
        return this;
    }

    public CommonRequestClient setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public CommonRequestClient addHeader(Map<String, String> headerMap) {
        mRemoteBusiness.headers(headerMap);
        return this;
    }

    public static class Builder {

        private boolean needSession = false;
        private RequestListener<JSONObject> listener;
        private HashMap<String, String> headers;


        public CommonRequestClient build() {
            // Returns null instead of a client when the data map is missing or the static name or
            // version is empty.
            if (headers == null || TextUtils.isEmpty(mApiName) || TextUtils.isEmpty(mApiVersion)) {
                return null;
            }

            CommonRequestParams params = new CommonRequestParams(headers);
            // One flag drives both needSession and needEcode on the request.
            params.needSession = params.needEcode = needSession;
            CommonRequestClient client = new CommonRequestClient(params, listener);

            return client;
        }

        public Builder setHeaders(HashMap<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setListener(RequestListener<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setApiName(String apiName) {
            mApiName = apiName;
            return this;
        }

        public Builder setApiVersion(String apiVersion) {
            mApiVersion = apiVersion;
            return this;
        }

        public Builder setNeedSession(boolean needSession) {
            this.needSession = needSession;
            return this;
        }
    }

    public static class CommonRequestParams extends RequestParams2 {

        private HashMap<String, String> headers;

        public CommonRequestParams(HashMap<String, String> headers) {
            this.headers = headers;
        }

        /**
         * 参数为动态，因此直接返回数据即可,params属于统一字段。
         */
        @Override
        public HashMap<String, String> toMap() {
            // The same map given to the Builder as headers is returned here and serialized as the
            // JSON request data, not sent as HTTP headers; those go through addHeader.
            return headers;
        }
    }
}
