/*
 * Receives each JSON object passed to WeexCallNativeCenter.weexCallNative.
 */
package com.taobao.message.ui.messageflow.view.extend.cardservice;

import com.alibaba.fastjson.JSONObject;

public interface WeexListener {
    public void onEvent(JSONObject data);

}
