/*
 * Implements MtopResponseParser with no checks and a one-level unwrap. getData returns the object
 * under "data" in the response's data JSON, and extractData returns the data.data path of a raw
 * response string as text.
 */
package com.taobao.android.cmykit.liquid.network;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultMtopResponseParser implements MtopResponseParser {

    public static transient volatile IpChange $ipChange;
    private JSONObject data;

    /**
     * Reports every response as code 1 (SUCCESS) without reading it.
     */
    @Override
    public IHomeMtopValidResult validate(MtopResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (IHomeMtopValidResult) ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)Lcom/taobao/android/cmykit/liquid/network/IHomeMtopValidResult;", new Object[]{this, response});
        }
        IHomeMtopValidResult iHomeMtopValidResult = new IHomeMtopValidResult();
        iHomeMtopValidResult.resultCode = 1;
        return iHomeMtopValidResult;
    }

    @Override
    public JSONObject getData(MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        boolean z = false;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("b.(Lmtopsdk/mtop/domain/MtopResponse;)Lorg/json/JSONObject;", new Object[]{this, mtopResponse});
        }
        try {
            // A null response or one without a data JSON object yields null. If there is no object
            // under "data", getJSONObject throws and the catch logs it. z then stays false, so
            // null is returned.
            if (mtopResponse == null || mtopResponse.getDataJsonObject() == null) {
                this.data = null;
            } else {
                this.data = mtopResponse.getDataJsonObject().getJSONObject("data");
                z = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (z) {
            return this.data;
        }
        return null;
    }

    /**
     * The raw text has one more level than the response object, so this descends data, then data
     * again. A missing level makes optJSONObject return null and the next call throw, and the
     * inner catch returns null. Invalid JSON is caught by the outer catch.
     */
    @Override
    public String extractData(String response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, response});
        }
        try {
            JSONObject json = new JSONObject(response);
            try {
                return json.optJSONObject("data").optJSONObject("data").toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }
}
