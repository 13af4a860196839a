package com.taobao.zcache;

import android.support.annotation.Keep;

/**
 * 订阅推送消息的服务接口
 */
@Keep
public interface IZCachePushService {
    /**
     * Subscribes listener to push messages published under name.
     */
    void subscribePushMessage(String name, PushMessageListener listener);
}
