/*
 * Checks, parses and unwraps Mtop responses whose payload is the object under dataKey in the
 * response data. validate maps the payload to a result code: 1 when success is true and the inner
 * data passes the module checks, -2 when success is false, -3 with no inner data, -4 or -5 for a
 * module whose componentInfo or items is not an array, and -999 when the payload is absent or JSON
 * access throws. parseResponse and transformCachedData hand back that inner data only when success
 * is true.
 */
package com.taobao.homeai.liquid_ext.network.api;

import com.taobao.android.cmykit.liquid.network.IHomeMtopErrorInfo;
import com.taobao.android.cmykit.liquid.network.IHomeMtopValidResult;
import com.taobao.android.cmykit.liquid.network.MtopResultHandler;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks a response whose payload sits under dataKey in the data object. It keeps the payload's
 * inner "data" in a field, so validate and parseResponse overwrite each other's result on a shared
 * instance.
 */
public class MtopResponseValidator implements MtopResultHandler {

    private String dataKey;

    private JSONObject dataObject;

    public MtopResponseValidator(String dataKey) {
        this.dataKey = dataKey;
    }

    @Override
    public IHomeMtopValidResult validate(MtopResponse response) {
        // Only the failure branches below change this, so a response that passes every check
        // returns 1 with errorInfo left unset.
        IHomeMtopValidResult validResult = new IHomeMtopValidResult();
        validResult.resultCode = 1;
        try {
            boolean isSuccess = false;

            if (hasData(response)) {
                JSONObject tacDataObject = response.getDataJsonObject().optJSONObject(dataKey);
                isSuccess = tacDataObject.optBoolean("success");
                if (isSuccess) {
                    isSuccess = true;
                    dataObject = tacDataObject.optJSONObject("data");
                    if(dataObject == null) {
                        validResult.resultCode = -3;
                        validResult.errorInfo = new IHomeMtopErrorInfo("tac_data_fail", "数据校验错误");
                        isSuccess = false;
                    } else if(dataObject.has("data")) {
                        // Reached only when the inner data has its own data key; without that key,
                        // or with a non-array value there, the payload passes with no module
                        // checks.
                        Object data = dataObject.get("data");
                        if(data != null && data instanceof JSONArray) {
                            JSONArray dataArray = (JSONArray)data;
                            // The loop does not stop at a failing module, so a later failure
                            // replaces an earlier one: module 0 with a non-array componentInfo
                            // (-4) and module 1 with a non-array items end as -5. A key that is
                            // absent passes, and getJSONObject throws on a non-object element,
                            // which ends in the catch with -999.
                            for(int i=0; i<dataArray.length(); i++) {
                                //1、判断字段存在和值内容
                                //1.1模块下的componentInfo
                                if(dataArray.getJSONObject(i).has("componentInfo") && dataArray.getJSONObject(i).optJSONArray("componentInfo") == null) {
                                    validResult.resultCode = -4;
                                    validResult.errorInfo = new IHomeMtopErrorInfo("tac_component_fail", "缺少模板信息");
                                    isSuccess = false;
                                } else if(dataArray.getJSONObject(i).has("items") && dataArray.getJSONObject(i).optJSONArray("items") == null) {
                                    validResult.resultCode = -5;
                                    validResult.errorInfo = new IHomeMtopErrorInfo("tac_items_fail", "item数据为空");
                                    isSuccess = false;
                                }
                            }
                        }
                    }
                } else {
                    validResult.resultCode = -2;
                    validResult.errorInfo = new IHomeMtopErrorInfo(tacDataObject.optString("errorCode"), tacDataObject.optString("errorMsg"));
                }
            } else {
                validResult.resultCode = -999;
                validResult.errorInfo = new IHomeMtopErrorInfo("other_error_info", "数据校验错误");
            }
            // Clears the shared field on every failure path, so a failed validate leaves no
            // payload from an earlier call.
            if (!isSuccess) {
                dataObject = null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            validResult.resultCode = -999;
            validResult.errorInfo = new IHomeMtopErrorInfo("other_error_info", "数据校验解析错误");
            dataObject = null;
        }
        return validResult;
    }

    @Override
    public JSONObject parseResponse(MtopResponse response) {
        boolean isSuccess = false;
        try {

            // With org.json, getJSONObject throws rather than returning null when dataKey is
            // missing, so that case goes to the catch and leaves dataObject as it was; the else
            // branch runs only for a null response or null data.
            if (response != null && response.getDataJsonObject() != null && response.getDataJsonObject().getJSONObject(dataKey) != null) {
                JSONObject tacDataObject = response.getDataJsonObject().getJSONObject(dataKey);
                isSuccess = tacDataObject.optBoolean("success");
                String errorCode = tacDataObject.optString("resultCode");
                dataObject = tacDataObject.optJSONObject("data");
            } else {
                dataObject = null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Even on success the result is null when the payload has no data object.
        if (isSuccess) {
            return dataObject;
        }
        return null;
    }

    @Override
    public String transformCachedData(String response) {
        try {
            // The cached string holds the whole response, so for
            // {"data":{K:{"success":true,"data":{"a":1}}}} with dataKey K this returns {"a":1}. A
            // missing step makes the next call throw NullPointerException, which the catch turns
            // into null.
            JSONObject dataSrc = new JSONObject(response).optJSONObject("data").optJSONObject(dataKey);
            if (dataSrc.optBoolean("success")) {
                return dataSrc.optJSONObject("data").toString();
            } else {
                return null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    private boolean hasData(MtopResponse response) {
        // optJSONObject returns null instead of throwing, so a missing or non-object payload gives
        // false.
        return response != null && response.getDataJsonObject() != null && response.getDataJsonObject().optJSONObject(dataKey) != null;
    }
}
