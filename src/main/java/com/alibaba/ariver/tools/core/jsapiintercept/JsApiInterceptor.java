/*
 * Contract for an interceptor: the API names it covers and the result it supplies for a call.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;

import java.util.List;

public interface JsApiInterceptor {

    List<String> getApiNames();

    InterceptResult intercept(NativeCallContext callContext);

}
