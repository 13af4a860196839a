/*
 * Contract for handling an incoming video chat push together with its user context, and for
 * reading and clearing a cached VideoChatMessage.
 */
package com.alibaba.mobileim.vchat.presenter;

import com.alibaba.mobileim.vchat.model.VideoChatPushParam;
import com.taobao.message.kit.param.UserContext;

public interface IVideoChatPushHandler {

    void handleVideoChatPushMessage(VideoChatPushParam videoChatPushParam,UserContext userContext);

    VideoChatMessage getVideoChatMsgCache();

    void clearVideoChatMsgCache();

}
