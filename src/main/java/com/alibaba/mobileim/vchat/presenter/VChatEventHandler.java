package com.alibaba.mobileim.vchat.presenter;

import com.taobao.artc.api.IArtcEngineEventHandler;

/**
 * A call screen that VChatEngineManager.create attaches: the manager passes the engine's events
 * on to it, with the same callbacks as the engine's own handler.
 */
public interface VChatEventHandler extends IArtcEngineEventHandler {
}
