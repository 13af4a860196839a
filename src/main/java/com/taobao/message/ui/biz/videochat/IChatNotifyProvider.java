package com.taobao.message.ui.biz.videochat;

import android.os.Bundle;

import com.taobao.message.notification.FullLinkPushContext;

/**
 * Posts the system notification of an incoming call while the app is in the background.
 * VideoChatCustomManager holds the one that VideoChatModule sets; the push handler calls it.
 */
public interface IChatNotifyProvider {
    void sendNotify(String clientId, String title, String content, String productImage, Bundle bundle, FullLinkPushContext ctx);
}
