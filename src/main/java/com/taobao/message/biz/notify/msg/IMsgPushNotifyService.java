/*
 * Registry in which push listeners and notify listeners are added and removed separately, each
 * kind through its own pair of methods.
 */
package com.taobao.message.biz.notify.msg;

public interface IMsgPushNotifyService {

    void registerMsgPushListener(IMsgPushListener listener);

    void registerMsgNotifyListener(IMsgNotifyListener listener);

    void unregisterMsgPushListener(IMsgPushListener listener);

    void unregisterMsgNotifyListener(IMsgNotifyListener listener);

}
