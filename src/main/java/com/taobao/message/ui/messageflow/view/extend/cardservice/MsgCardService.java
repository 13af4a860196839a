/*
 * Bridges cards to weex: each lifecycle or gesture method forwards params and data for one card
 * and is answered later through its callback. onDestroyed shuts the service down.
 */
package com.taobao.message.ui.messageflow.view.extend.cardservice;

import com.alibaba.fastjson.JSONObject;

public interface MsgCardService {

    void onCreate(JSONObject params, JSONObject data, String uniqueKey, WeexCallback callbak);

    void onAppear(JSONObject params, JSONObject data, String uniqueKey, WeexCallback callbak);

    void onDisAppear(JSONObject params, JSONObject data, String uniqueKey, WeexCallback callbak);

    void onClick(JSONObject params, JSONObject data, String uniqueKey, WeexCallback callbak);

    void onLongClick(JSONObject params, JSONObject data, String uniqueKey, WeexCallback callbak);

    void onDestroyed();
}
