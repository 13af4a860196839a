// Stand-in for the mini-app engine's native bridge (com.alibaba.ariver.engine.api.bridge.NativeBridge): a page's call to a native action, answered through its callback.
package com.alibaba.ariver.engine.api.bridge;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;

public interface NativeBridge {
    void sendToNative(NativeCallContext context, SendToNativeCallback callback);
}
