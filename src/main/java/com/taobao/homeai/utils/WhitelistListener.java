/*
 * MTOP listener for a whitelist query. onSuccess reads isSuccess and resultCode from the data
 * section of the response, then logs; the error callbacks only log. Every path logs under the
 * iHomeIdentityVerify tag.
 */
package com.taobao.homeai.utils;

import android.taobao.util.f;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class WhitelistListener implements IRemoteBaseListener {

    /**
     * Both are kept from the constructor; the callbacks shown do not read them.
     */
    private final IdentityVerify.VerifyListener listener;
    private final IdentityVerify verify;

    public WhitelistListener(IdentityVerify verify, IdentityVerify.VerifyListener listener) {
        this.verify = verify;
        this.listener = listener;
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        f.a("iHomeIdentityVerify", "whitelist onSystemError");

    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        try {
            if (mtopResponse != null && mtopResponse.getDataJsonObject() != null) {
                // getJSONObject throws rather than returning null when the section or its data is
                // missing. That lands in the catch, and the success log below still runs.
                JSONObject jsonObject = mtopResponse.getDataJsonObject().getJSONObject("2018120302");
                if (jsonObject != null && jsonObject.getJSONObject("data") != null) {
                    jsonObject = jsonObject.getJSONObject("data");
                    // Only the exact string "Y" counts as whitelisted; any other value gives
                    // false.
                    boolean isWhiteList = "Y".equals(jsonObject.getString("isSuccess"));
                    String type = jsonObject.getString("resultCode");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logged on every onSuccess call, whether or not parsing worked.
        f.a("iHomeIdentityVerify", "whitelist success");
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        f.a("iHomeIdentityVerify", "whitelist onError");

    }
}
