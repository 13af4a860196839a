/*
 * Callback for a goods detail request: success delivers a string-to-string map, failure an int
 * code and a string.
 */
package com.taobao.message.chatbiz.sharegoods.listener;

import java.util.Map;

public interface GetGoodsDetailListener {
    void onGetGoodsDetailSuccess(Map<String,String> dataList);
    void onError(int act, String data);
}
