/*
 * Holds an mtop error code and message and serializes them as a JSON object with errorCode and
 * errorMsg keys. That string is what listeners receive on failure.
 */
package com.taobao.android.cmykit.liquid.network;

import android.support.annotation.Keep;

import mtopsdk.mtop.domain.IMTOPDataObject;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class IHomeMtopErrorInfo implements IMTOPDataObject {
    public String errorCode;
    public String errorMsg;

    public IHomeMtopErrorInfo(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * org.json's put drops a key whose value is null, so a missing message yields an object with
     * only errorCode.
     */
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("errorCode", this.errorCode);
            jsonObject.put("errorMsg", this.errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
