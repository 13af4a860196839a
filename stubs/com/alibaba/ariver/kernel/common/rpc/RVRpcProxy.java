// Stand-in for com.alibaba.ariver.kernel.common.rpc.RVRpcProxy, an interface that the first commit uses and holds in no file of its package, written from its callers: the kernel's RPC gateway, handing out a proxy of an RPC interface (by default RVRpcProxyImpl, whose calls end as network failures).
package com.alibaba.ariver.kernel.common.rpc;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;

@DefaultImpl("com.alibaba.ariver.kernel.common.rpc.RVRpcProxyImpl")
public interface RVRpcProxy extends Proxiable {
    <T> T getRpcProxy(Class<T> clazz);

    <T> T getPBRpcProxy(Class<T> clazz, RVRpcConfig config);
}
