/*
 * Validates and unwraps mtop responses whose envelope, with success, errorCode, errorMsg and data,
 * sits under a key given at construction. validate checks that envelope and the entries of its
 * nested data array. It leaves the envelope's data object in the data field only when the check
 * passes. getData and extractData read the same path from a response object or from a raw string,
 * which has one extra data level on top.
 */
package com.taobao.android.cmykit.liquid.network;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyedMtopResponseParser implements MtopResponseParser {
    public static transient volatile IpChange $ipChange;

    private JSONObject data;
    private String dataKey;

    public KeyedMtopResponseParser(String dataKey) {
        this.dataKey = dataKey;
    }

    /**
     * The result starts at code 1 and each failure found overwrites it. The field is cleared at
     * the end whenever success is false.
     */
    @Override
    public IHomeMtopValidResult validate(MtopResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (IHomeMtopValidResult) ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)Lcom/taobao/android/cmykit/liquid/network/IHomeMtopValidResult;", new Object[]{this, response});
        }
        boolean success = true;
        IHomeMtopValidResult iHomeMtopValidResult = new IHomeMtopValidResult();
        iHomeMtopValidResult.resultCode = 1;
        try {
            if (hasDataForKey(response)) {
                JSONObject data = response.getDataJsonObject().optJSONObject(this.dataKey);
                // optBoolean gives false for a missing or non-boolean success, so such envelopes
                // get -2 with their errorCode and errorMsg. These are empty strings when absent.
                success = data.optBoolean("success");
                if (!success) {
                    iHomeMtopValidResult.resultCode = -2;
                    iHomeMtopValidResult.errorInfo = new IHomeMtopErrorInfo(data.optString("errorCode"), data.optString("errorMsg"));
                } else {
                    this.data = data.optJSONObject("data");
                    // A successful envelope without a data object gives -3. success stays true,
                    // but the field is already null.
                    if (this.data == null) {
                        iHomeMtopValidResult.resultCode = -3;
                        iHomeMtopValidResult.errorInfo = new IHomeMtopErrorInfo(TAC_DATA_ERROR_INFO, "数据校验错误");
                    } else if (!this.data.has("data")) {
                        return iHomeMtopValidResult;
                    } else {
                        Object object = this.data.get("data");
                        if (object != null) {
                            // Only a JSONArray is checked, and any other value passes. A
                            // non-object element makes getJSONObject throw, which the catch turns
                            // into -999.
                            if (object instanceof JSONArray) {
                                JSONArray jsonArray = (JSONArray) object;
                                // The loop does not stop at a failure, so the last bad element
                                // sets the code. For example, {componentInfo:"x"} then {items:5}
                                // gives -4 and then -5, and -5 is returned. A non-array
                                // componentInfo skips the items check for that element.
                                for (int index = 0; index < jsonArray.length(); index++) {
                                    if (jsonArray.getJSONObject(index).has("componentInfo") && jsonArray.getJSONObject(index).optJSONArray("componentInfo") == null) {
                                        success = false;
                                        iHomeMtopValidResult.resultCode = -4;
                                        iHomeMtopValidResult.errorInfo = new IHomeMtopErrorInfo(MtopResponseParser.LIQUID_COMPONENT_ERROR_INFO, "缺少模板信息");
                                    } else if (jsonArray.getJSONObject(index).has("items")) {
                                        if (jsonArray.getJSONObject(index).optJSONArray("items") == null) {
                                            success = false;
                                            iHomeMtopValidResult.resultCode = -5;
                                            iHomeMtopValidResult.errorInfo = new IHomeMtopErrorInfo(MtopResponseParser.LIQUID_ITEM_ERROR_INFO, "item数据为空");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Covers a missing response, missing data or no object under dataKey.
                success = false;
                this.data = null;
                iHomeMtopValidResult.resultCode = -999;
                iHomeMtopValidResult.errorInfo = new IHomeMtopErrorInfo(OTHER_ERROR_INFO, "数据校验错误");
            }
        } catch (JSONException e) {
            success = false;
            this.data = null;
            e.printStackTrace();
            iHomeMtopValidResult.resultCode = -999;
            iHomeMtopValidResult.errorInfo = new IHomeMtopErrorInfo(OTHER_ERROR_INFO, "数据校验解析错误");
        }
        if (success) {
            return iHomeMtopValidResult;
        } else {
            this.data = null;
            return iHomeMtopValidResult;
        }
    }


    @Override
    public JSONObject getData(MtopResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("b.(Lmtopsdk/mtop/domain/MtopResponse;)Lorg/json/JSONObject;", new Object[]{this, response});
        }
        boolean success = false;
        try {
            if (response == null || response.getDataJsonObject() == null || response.getDataJsonObject().getJSONObject(this.dataKey) == null) {
                this.data = null;
            } else {
                JSONObject data = response.getDataJsonObject().getJSONObject(this.dataKey);
                success = data.optBoolean("success");
                data.optString("resultCode");
                this.data = data.optJSONObject("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (success) {
            return this.data;
        }
        return null;
    }

    /**
     * For example, {"data":{"k":{"success":true,"data":{…}}}} with dataKey k yields the innermost
     * object as text. A false success gives null, and a missing level throws and is caught, also
     * giving null.
     */
    @Override
    public String extractData(String response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, response});
        }
        try {
            JSONObject data = new JSONObject(response).optJSONObject("data").optJSONObject(this.dataKey);
            if (data.optBoolean("success")) {
                return data.optJSONObject("data").toString();
            }
            return null;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * optJSONObject returns null rather than throwing for a missing or non-object value, so this
     * check never throws.
     */
    private boolean hasDataForKey(MtopResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Lmtopsdk/mtop/domain/MtopResponse;)Z", new Object[]{this, response})).booleanValue();
        }
        return response != null && response.getDataJsonObject() != null && response.getDataJsonObject().optJSONObject(this.dataKey) != null;
    }


}
