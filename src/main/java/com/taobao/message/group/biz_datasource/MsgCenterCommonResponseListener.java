/*
 * Callback for message-center requests, reporting either a url with a result object or an error
 * message.
 */
package com.taobao.message.group.biz_datasource;

public interface MsgCenterCommonResponseListener {
    void onSuccess(String url, Object retObj);
    void onError(String message, Object retObj);
}
