// Stand-in for the real-person verification SDK's result callback (com.alibaba.security.rp.scanface.RpCallback): a request's answer (its JSON) or its failure.
package com.alibaba.security.rp.scanface;

import com.alibaba.security.biometrics.AuthContext;

import org.json.JSONObject;

public interface RpCallback {
    void onSuccess(AuthContext authContext, JSONObject result);

    void onError(AuthContext authContext, JSONObject error);
}
