/*
 * Lets callers add and remove listeners for conversation read notifications.
 */
package com.taobao.message.biz.notify.conversation;

public interface IConvPushNotifyService {

    void registerConvNotifyListener(IConvNotifyListener listener);
    void unregisterConvNotifyListener(IConvNotifyListener listener);
}
