/*
 * Receives weex's reply, or the original request when timeout is true.
 */
package com.taobao.message.ui.messageflow.view.extend.cardservice;

import com.alibaba.fastjson.JSONObject;

public interface WeexCallback {
    public void onData(JSONObject data, boolean isEventHandled, boolean timeout);
}
