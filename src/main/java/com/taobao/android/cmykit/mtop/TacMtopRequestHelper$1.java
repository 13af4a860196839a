/*
 * Receives the outcome of an MTOP call. On success it finds the nested object stored under the key
 * given at construction inside the response's data JSON, and reads its success, resultCode and
 * data entries. Both the success path and the error path end by writing an error-level log line
 * under TacMtopRequestHelper's tag. When $ipChange is set, each callback hands its arguments to it
 * instead.
 */
package com.taobao.android.cmykit.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class TacMtopRequestHelper$1 implements IRemoteBaseListener {

    public static transient volatile IpChange $ipChange;

    public final TacMtopRequestHelper.ResultListener listener;

    /**
     * Key of the nested object inside the response's data JSON that holds this call's result.
     */
    public final String msCodes;

    public TacMtopRequestHelper$1(TacMtopRequestHelper.ResultListener listener, String msCode) {
        this.listener = listener;
        this.msCodes = msCode;
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
        }
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object myObj) {
        JSONObject listBusinessResult = null;
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, myObj});
            return;
        }
        try {
            // Each null check guards the next call in the chain. The org.json getJSONObject throws
            // JSONException when the key is missing or is not an object, and the catch below takes
            // that case.
            if (null != mtopResponse && null != mtopResponse.getDataJsonObject() && null != mtopResponse.getDataJsonObject().getJSONObject(msCodes)) {
                listBusinessResult = mtopResponse.getDataJsonObject().getJSONObject(msCodes);
                // Only a value that reads as the string "true" gives true. getString throws
                // JSONException when the key is absent, which skips the reads below.
                boolean ifSuccess = "true".equals(listBusinessResult.getString("success"));
                // optString gives an empty string and opt gives null for an absent key; neither
                // throws.
                String resultCode = listBusinessResult.optString("resultCode");
                Object data = listBusinessResult.opt("data");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the try whether parsing succeeded or threw.
        TLog.loge(TacMtopRequestHelper.TAG, "whitelist success");
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
            return;
        }
        TLog.loge(TacMtopRequestHelper.TAG, "whitelist onError");
    }

}
