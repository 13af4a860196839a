package com.taobao.zcache;

/**
 * Told of the push messages of the name it subscribed to (IZCachePushService.subscribePushMessage).
 */
public interface PushMessageListener {
}
