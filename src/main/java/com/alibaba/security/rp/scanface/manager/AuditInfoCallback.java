package com.alibaba.security.rp.scanface.manager;

import android.content.Context;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.rp.scanface.AuditResultCallback;
import com.alibaba.security.rp.scanface.RpCallback;
import com.alibaba.security.rp.scanface.device.DeviceInfoProvider;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 拿到设备信息后提交审核：token 和设备信息交给 submit 接口，审核状态码（没有时为 -2）告诉回调，认证结束
 */
public class AuditInfoCallback implements DeviceInfoProvider.Callback {
    public final AuditResultCallback callback;
    public final String verifyToken;
    public final Context context;
    public final String localModelPath;

    public AuditInfoCallback(AuditResultCallback callback, String verifyToken, Context context, String localModelPath) {
        this.callback = callback;
        this.verifyToken = verifyToken;
        this.context = context;
        this.localModelPath = localModelPath;
    }

    @Override
    public void onDeviceInfo(String deviceInfo) {
        Map<String, String> data = new HashMap<>();
        data.put("verifyToken", verifyToken);
        data.put("deviceInfo", deviceInfo);
        RPVerifyMananger.submit(new AuthContext(context), context, data, new RpCallback() {
            @Override
            public void onSuccess(AuthContext authContext, JSONObject result) {
                RPVerifyMananger.setVerifying(false);
                callback.onAuditResult(result.optInt("retCode", -2));
            }

            @Override
            public void onError(AuthContext authContext, JSONObject error) {
                RPVerifyMananger.setVerifying(false);
                callback.onAuditResult(-2);
            }
        });
    }
}
