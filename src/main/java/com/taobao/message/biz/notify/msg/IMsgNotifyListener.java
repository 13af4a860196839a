/*
 * Callback contract for message-level notices: read state synced from other endpoints,
 * sensitive-word alerts, filtering, authorization checks and input-status updates, each keyed by
 * message id or status code.
 */
package com.taobao.message.biz.notify.msg;

import android.support.v4.util.LongSparseArray;

import java.util.List;

public interface IMsgNotifyListener {

    /**
     * 多端已读 notify
     */
    void onMsgRead(LongSparseArray<Integer> readMessageMap, String bizType);

    /**
     * 敏感词 notify
     */
    void onSecurityAlert(long messageId, String code, List<String> reason, int result);


    void onFilter(long messageId, String code);

    void onNeedAuthCheck(long messageId, String reason, String code);


    void onInputStatusUpdate(int code, String data);

}
