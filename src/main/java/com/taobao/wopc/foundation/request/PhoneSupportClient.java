/*
 * Asynchronously asks mtop.makeup.phone.support whether this device model is supported and
 * delivers a Boolean to the RequestListener. PhoneSupportParams builds the request from
 * Build.MODEL and the SDK level, then adds the top-level keys of a caller-supplied JSON string.
 * configMtopResponse reduces the reply to the boolean "result" field inside "data".
 */
package com.taobao.wopc.foundation.request;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wopccore.network.AsyncMtopRequestClient;
import com.taobao.wopccore.network.RequestListener;
import com.taobao.wopccore.network.RequestParams2;

import java.util.HashMap;

/**
 * mtop.makeup.phone.support
 * 用来判断设备型号是否支持
 *
 */
public class PhoneSupportClient extends AsyncMtopRequestClient<PhoneSupportClient.PhoneSupportParams, Boolean> {
    /**
     * 构造函数
     *
     * @param params 请求参数类
     */
    public PhoneSupportClient(PhoneSupportParams params, RequestListener<Boolean> listener) {
        super(params, listener);
    }

    @Override
    public Boolean configMtopResponse(String response) {
        JSONObject obj = JSON.parseObject(response);
        // A missing "data" object counts as unsupported. Inside "data", getBooleanValue also
        // returns false when "result" is absent.
        JSONObject data = obj.getJSONObject("data");
        if (data == null) {
            return false;
        }
        return data.getBooleanValue("result");
    }

    @Override
    public String getApiName() {
        return "mtop.makeup.phone.support";
    }

    @Override
    public String getApiVersion() {
        return "1.0";
    }

    /**
     * 请求参数类
     */
    public static class PhoneSupportParams extends RequestParams2 {

        private String params;

        public PhoneSupportParams(String params) {
            this.params = params;
        }

        @Override
        public HashMap<String, String> toMap() {
            HashMap<String, String> map = new HashMap<>();
            // The device fields go in first, so caller keys added below can replace them.
            map.put("phoneType", Build.MODEL);
            // The API level is converted to text, for example 28 becomes "28".
            map.put("osVersion", "" + Build.VERSION.SDK_INT);
            // When parsing yields null or an empty object, only the two device fields are sent.
            // Otherwise each key is copied through getString, so {"scene":"a","phoneType":"x"}
            // adds scene=a and replaces phoneType with x.
            JSONObject object = JSONObject.parseObject(params);
            if (object != null && !object.isEmpty()) {
                for (String key : object.keySet()) {
                    map.put(key, object.getString(key));
                }
            }
            return map;
        }
    }
}
