/*
 * Replaces a JS API's callback data with a mock result when the mock manager has one for that
 * call, marking the interceptor with HANDLE_BY_JSAPI_MOCK.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import android.support.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.biz.jsapimock.JsApiMockManager;
import com.alibaba.ariver.tools.biz.jsapimock.JsApiMockResult;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class JsApiMockInterceptor extends JsApiCallbackInterceptorBase {

    public static transient volatile IpChange $ipChange;

    @Override
    public JSONObject interceptCallback(NativeCallContext context, JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("interceptCallback.(Lcom/alibaba/ariver/engine/api/bridge/model/NativeCallContext;Lcom/alibaba/fastjson/JSONObject;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{this, context, data});
        } else {
            JsApiMockResult mockResult = JsApiMockManager.getInstance().needMockJsApiResult(context);
            // The mock result is dereferenced directly, so the manager must always return an
            // object. When needMock is true, its result field is returned even if it is null, and
            // the real data is dropped; otherwise the data passes through.
            if (mockResult.needMock) {
                setFlag(InterceptFlag.HANDLE_BY_JSAPI_MOCK);
                RVLogger.d(getLogTag(), "need mock for jsapi: " + context.getName() + ", mock result= " + mockResult.result);
                return mockResult.result;
            } else {
                return data;
            }
        }
    }
}
