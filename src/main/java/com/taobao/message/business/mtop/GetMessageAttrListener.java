/*
 * Callback contract that receives message attributes as string key-value pairs on success, or an
 * error code and message.
 */
package com.taobao.message.business.mtop;

import java.util.Map;

public interface GetMessageAttrListener {

    void onGetMessageAttrSuccess(Map<String, String> messageAttrs);

    void onError(int code, String msg);
}
