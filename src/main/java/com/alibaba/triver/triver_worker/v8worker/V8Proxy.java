package com.alibaba.triver.triver_worker.v8worker;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alipay.mobile.jsengine.Delegate;

/**
 * The host's part of the V8 worker (written from its implementation TriverV8Proxy): the delegate
 * the JS engine asks for its host's services, and the worker's bootstrap script.
 */
public interface V8Proxy extends Proxiable {
    Delegate generateDelegate();

    byte[] getV8JS();
}
