/*
 * Sends a plugin's outcome back over the WindVane callback context it wraps.
 */
package com.ali.adapt.impl.browser;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.ali.adapt.api.browser.AliBrowserBridgeContext;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowserBridgeContextImpl implements AliBrowserBridgeContext {
    public WVCallBackContext callBackContext;

    public BrowserBridgeContextImpl(WVCallBackContext context){
        this.callBackContext = context;
    }

    @Override
    public boolean sendBridgeResult(boolean success, String data) {
        if (!TextUtils.isEmpty(data)){
            try {
                JSONObject json = new JSONObject(data);
                WVResult r = new WVResult();
                r.a(json);
                if (success) {
                    callBackContext.success(r);
                }else{
                    callBackContext.error(r);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callBackContext.error();
            }

        }else{
            if (success) {
                callBackContext.success();
            }else{
                callBackContext.error();
            }
        }

        return true;
    }

    @Override
    public Object getObject(String key) {
        return null;
    }
}
