/*
 * A camera plugin that forces "needZoom" to the string "false" in the takePhoto parameters, then
 * hands off to WVCameraXPlugin, which handles all other behavior.
 */
package com.taobao.wopc.foundation.wvplugin;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class WVArtWorkPlugin extends WVCameraXPlugin {
    public static final String WV_API_NAME = "WopcArtWorkPlugin";
    public static transient volatile IpChange $ipChange;

    @Override
    public synchronized void takePhoto(WVCallBackContext callBackContext, String params) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            JSONObject parseObject = JSON.parseObject(params);
            // Null or unparseable params become an empty object, so the call still goes through
            // with needZoom as its only key; any needZoom value from the page is replaced.
            if (parseObject == null) {
                parseObject = new JSONObject();
            }
            parseObject.put("needZoom", (Object) "false");
            super.takePhoto(callBackContext, parseObject.toJSONString());
            return;
        }
        ipChange.ipc$dispatch("takePhoto.(Landroid/taobao/windvane/jsbridge/WVCallBackContext;Ljava/lang/String;)V", new Object[]{this, callBackContext, params});
    }
}
