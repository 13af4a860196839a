/*
 * Handles WindVane JS bridge calls. For the "vessel" action it parses the JSON parameter string
 * into a map and sends it to the view registered in VesselViewRegistry. The call also carries the
 * calling web view and a VesselCallback that wraps the bridge context, so the view can answer the
 * page. Any other action name returns false and is left unhandled.
 */
package com.taobao.vessel.web;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.c;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.vessel.base.VesselCallback;
import com.taobao.vessel.base.VesselViewRegistry;

import java.util.HashMap;
import java.util.Map;

public class VesselWebApiPlugin extends c {
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean execute(String str, String str2, WVCallBackContext wVCallBackContext) {
        boolean z = false;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            z = ((Boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, str, str2, wVCallBackContext})).booleanValue();
        } else {
            if ("vessel".equals(str)) {
                Map hashMap = new HashMap();
                try {
                    hashMap = JSON.parseObject(str2);
                } catch (Exception e) {
                    hashMap.put("err", e);
                }
                VesselViewRegistry.getInstance().dispatchToView(wVCallBackContext.getWebview(), hashMap, new VesselCallback(wVCallBackContext));
                z = true;
            }
        }
        return z;
    }
}
