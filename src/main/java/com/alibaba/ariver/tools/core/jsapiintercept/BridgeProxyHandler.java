/*
 * Acts as the invocation handler behind a dynamic NativeBridge proxy. Every call is forwarded
 * reflectively to the wrapped bridge. A sendToNative call that carries a NativeCallContext and a
 * SendToNativeCallback first has its callback swapped for a CallbackWrapper, so the result goes
 * through the interception path.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import com.alibaba.ariver.engine.api.bridge.NativeBridge;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BridgeProxyHandler<T extends NativeBridge> implements InvocationHandler {

    private T target;
    public BridgeProxyHandler(T target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("sendToNative".equals(method.getName())) {
            if (args != null && args.length >= 2) {
                // Both type checks guard the casts; calls with any other argument shape reach the
                // target unchanged.
                if (args[0] instanceof NativeCallContext && args[1] instanceof SendToNativeCallback) {
                    NativeCallContext context = (NativeCallContext)args[0];
                    SendToNativeCallback callback = (SendToNativeCallback)args[1];
                    // 包一层方便截获返回并修改返回值
                    args[1] = new CallbackWrapper(context, callback);
                    RVLogger.d("RVTools:BridgeProxy", "call jsApi: " + context.getName() + ", with call id: " + context.getId());
                }
            }

        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Rethrows the target's own exception rather than the reflection wrapper, so callers
            // of the proxy see the same exceptions they would get from the real bridge.
            throw e.getCause() != null ? e.getCause() : e;
        }
    }
}
