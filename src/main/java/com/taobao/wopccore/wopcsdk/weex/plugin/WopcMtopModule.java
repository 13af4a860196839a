/*
 * Exposes to Weex JavaScript, under the name WopcMtopPlugin, a way to make a named API call
 * through WopcMtopManager. The JS success and error callbacks are wrapped together in one
 * WeexCallback, and send is only an alias of request.
 */
package com.taobao.wopccore.wopcsdk.weex.plugin;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.wopccore.manager.WeexCallback;
import com.taobao.wopccore.manager.WopcMtopManager;

public class WopcMtopModule extends WXModule {

    public static final String MODULE_NAME = "WopcMtopPlugin";

    /**
     * @param apiName    API名
     * @param successCallback        成功函数
     * @param errorCallback         错误函数
     */
    @JSMethod(uiThread = true)
    public void request(String apiName, JSCallback successCallback, JSCallback errorCallback) {
        // No argument checks happen here, so an empty or null apiName is passed on unchanged.
        WopcMtopManager.request(apiName, new WeexCallback(successCallback, errorCallback));
    }

    /**
     * @param apiName    API名
     * @param successCallback        成功函数
     * @param errorCallback         错误函数
     */
    @JSMethod(uiThread = true)
    public void send(String apiName, JSCallback successCallback, JSCallback errorCallback) {
        request(apiName, successCallback, errorCallback);
    }
}
