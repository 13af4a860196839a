/*
 * Checks and unwraps network responses whose payload is an object stored under responseKey inside
 * the response's data object. validate gives each payload a result code (1 for success, a negative
 * value for each kind of failure) and keeps the payload's inner "data" object in responseData,
 * clearing it whenever a check fails. parseResponse reads the same key, overwrites responseData
 * and returns it only when the payload's "success" flag is true. transformCachedData unwraps a
 * cached JSON string the same way and returns the inner object as text. responseData is
 * per-instance state, so each validate or parseResponse call replaces what the previous call left.
 */
package com.taobao.android.cmykit.liquid.network;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 做基本的数据校验
 */
public class MtopResponseValidator implements MtopResultHandler {
    /**
     * When set, every method below except the constructor passes its call and arguments to this
     * object and returns that answer instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Names the payload object, e.g. data {key: {success, data, errorCode, errorMsg}}.
     */
    private String responseKey;

    /**
     * Inner "data" object of the most recently checked payload, or null after a failed validate.
     */
    private JSONObject responseData;

    public MtopResponseValidator(String responseKey) {
        this.responseKey = responseKey;
    }

    @Override
    public IHomeMtopValidResult validate(MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IHomeMtopValidResult) ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)Lcom/taobao/android/cmykit/liquid/network/IHomeMtopValidResult;", new Object[]{this, mtopResponse});
        }
        boolean dataValidate = true;
        IHomeMtopValidResult result = new IHomeMtopValidResult();
        // Starts as success; each failing branch below overwrites the code.
        result.resultCode = 1;
        try {
            if (hasValidData(mtopResponse)) {
                JSONObject taoDataJsonObject = mtopResponse.getDataJsonObject().optJSONObject(responseKey);
                // A missing "success" flag reads as false, so such a payload fails with -2 and its
                // own errorCode and errorMsg.
                if (!taoDataJsonObject.optBoolean("success")) {
                    result.resultCode = -2;
                    result.errorInfo = new IHomeMtopErrorInfo(taoDataJsonObject.optString("errorCode"), taoDataJsonObject.optString("errorMsg"));
                    dataValidate = false;
                } else {
                    responseData = taoDataJsonObject.optJSONObject("data");
                    if (responseData == null) {
                        result.resultCode = -3;
                        result.errorInfo = new IHomeMtopErrorInfo("tac_data_fail", "数据校验错误");
                        dataValidate = false;
                    } else {
                        // A payload with no nested "data" entry passes at once with code 1, and
                        // responseData stays set.
                        if (!responseData.has("data")) {
                            return result;
                        }
                        Object dataObj = responseData.get("data");
                        // Nested data that is not an array passes without any per-element checks.
                        if (dataObj != null && dataObj instanceof JSONArray) {
                            JSONArray dataArr = (JSONArray) dataObj;
                            // The loop does not stop at the first bad element, so a later failure
                            // overwrites an earlier one: element 0 failing componentInfo (-4) and
                            // element 1 failing items (-5) ends as -5.
                            for (int i = 0; i < dataArr.length(); i++) {
                                // A key that is present but not an array fails; a key that is
                                // absent passes. A non-object element makes getJSONObject throw,
                                // which ends as -999 below.
                                if (dataArr.getJSONObject(i).has("componentInfo") && dataArr.getJSONObject(i).optJSONArray("componentInfo") == null) {
                                    result.resultCode = -4;
                                    result.errorInfo = new IHomeMtopErrorInfo("tac_component_fail", "缺少模板信息");
                                    dataValidate = false;
                                } else if (dataArr.getJSONObject(i).has("items") && dataArr.getJSONObject(i).optJSONArray("items") == null) {
                                    result.resultCode = -5;
                                    result.errorInfo = new IHomeMtopErrorInfo("tac_items_fail", "item数据为空");
                                    dataValidate = false;
                                }
                            }
                        }
                    }
                }
            } else {
                // Reached when the response, its data object or the payload under responseKey is
                // missing.
                dataValidate = false;
                responseData = null;
                result.resultCode = -999;
                result.errorInfo = new IHomeMtopErrorInfo("other_error_info", "数据校验错误");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dataValidate = false;
            result.resultCode = -999;
            result.errorInfo = new IHomeMtopErrorInfo("other_error_info", "数据校验解析错误");
        }
        // Ensures no payload that failed a check stays readable through responseData.
        if (!dataValidate) {
            responseData = null;
        }
        return result;
    }

    @Override
    public JSONObject parseResponse(MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject) ipChange.ipc$dispatch("b.(Lmtopsdk/mtop/domain/MtopResponse;)Lorg/json/JSONObject;", new Object[]{this, mtopResponse});
        }
        boolean dataValidate = false;
        try {
            // getJSONObject throws when the key is missing or not an object, so that case goes to
            // the catch and leaves responseData as the previous call set it.
            if (mtopResponse != null && mtopResponse.getDataJsonObject() != null && mtopResponse.getDataJsonObject().getJSONObject(responseKey) != null) {
                JSONObject jsonObject = mtopResponse.getDataJsonObject().getJSONObject(responseKey);
                dataValidate = jsonObject.optBoolean("success");
                String resultCode = jsonObject.optString("resultCode");
                //这里拿到第一层data的json
                responseData = jsonObject.optJSONObject("data");
            } else {
                responseData = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // responseData is updated even when "success" is false; only the return value depends on
        // the flag.
        if (dataValidate) {
            return responseData;
        } else {
            return null;
        }
    }

    /**
     * 将缓存的数据格式化为网络回调的数据结构接口
     */
    @Override
    public String transformCachedData(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, data});
        }
        String cachedData = null;
        try {
            // Cached text nests the payload one level deeper, as {"data": {key: {...}}}; a missing
            // level throws, and the catch turns that into a null return.
            JSONObject taoDataJsonObject = new JSONObject(data).optJSONObject("data").optJSONObject(responseKey);
            boolean bSuccess = taoDataJsonObject.optBoolean("success");
            if (bSuccess) {
                // This local shadows the field, so transformCachedData never changes responseData.
                JSONObject responseData = taoDataJsonObject.optJSONObject("data");
                cachedData = responseData.toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cachedData;
    }

    private boolean hasValidData(MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        // True only when the response, its data object and an object under responseKey all exist.
        return ipChange != null ? (boolean) ipChange.ipc$dispatch("c.(Lmtopsdk/mtop/domain/MtopResponse;)Z", new Object[]{this, mtopResponse}) : !(mtopResponse == null || mtopResponse.getDataJsonObject() == null || mtopResponse.getDataJsonObject().optJSONObject(responseKey) == null);

    }

}
