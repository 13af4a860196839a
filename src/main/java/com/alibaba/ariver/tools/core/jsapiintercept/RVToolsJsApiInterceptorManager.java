/*
 * Service interface reached through RVToolsManager that installs interception for an app, keeps
 * registered interceptors, and answers whether a call is intercepted and with what result.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.Proxiable;

public interface RVToolsJsApiInterceptorManager extends Proxiable {
    void install(App app);

    void uninstall();

    boolean canInterceptJsApiCall(NativeCallContext callContext);

    InterceptResult interceptJsApiCall(NativeCallContext callContext);

    void registerJsApiInterceptor(JsApiInterceptor interceptor);

    void unregisterJsApiInterceptor(JsApiInterceptor interceptor);
}
