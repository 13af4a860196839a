// Stand-in for the kernel's default RPC gateway behind com.alibaba.ariver.kernel.common.rpc.RVRpcProxy, written from its callers: it reaches no server, so each call of an RPC interface it hands out ends as a network failure naming the operation.
package com.alibaba.ariver.kernel.common.rpc;

import com.alipay.mobile.framework.service.annotation.OperationType;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RVRpcProxyImpl implements RVRpcProxy {
    @Override
    public <T> T getRpcProxy(Class<T> clazz) {
        return getPBRpcProxy(clazz, null);
    }

    @Override
    public <T> T getPBRpcProxy(Class<T> clazz, RVRpcConfig config) {
        return clazz.cast(Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                OperationType type = method.getAnnotation(OperationType.class);
                throw new IllegalStateException("network unavailable: " + (type != null ? type.value() : method.getName()));
            }
        }));
    }
}
