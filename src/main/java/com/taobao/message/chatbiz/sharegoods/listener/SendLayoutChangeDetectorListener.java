/*
 * Reports a single row's check change, and the whole string-keyed selection map when the user
 * sends it.
 */
package com.taobao.message.chatbiz.sharegoods.listener;

import com.taobao.message.chatbiz.sharegoods.model.ShareCheckDataObject;

import java.util.Map;

public interface SendLayoutChangeDetectorListener {
    void onItemCheckChanged(ShareCheckDataObject data);
    void onItemSend(Map<String, ShareCheckDataObject> selectMap);
}
