/*
 * Replaces a JS API's callback result with an injected HTTP error when the inject-test manager
 * selects that call, and otherwise passes the response through unchanged.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import android.support.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.biz.injecttest.InjectTestResult;
import com.alibaba.ariver.tools.biz.injecttest.RVToolsInjectTestManager;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class InjectTestInterceptor extends JsApiCallbackInterceptorBase {

    public static transient volatile IpChange $ipChange;


    @Override
    public JSONObject interceptCallback(NativeCallContext context, JSONObject response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("interceptCallback.(Lcom/alibaba/ariver/engine/api/bridge/model/NativeCallContext;Lcom/alibaba/fastjson/JSONObject;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{this, context, response});
        } else {
            // The manager is asked twice: first whether this call is under test, then for the
            // injected result.
            if (RVToolsInjectTestManager.getInstance().needDoHttpInjectTest(context)) {
                InjectTestResult injectTestResult = RVToolsInjectTestManager.getInstance().injectHttpError(context);
                // Only a non-null result marks the interceptor as able to intercept and sets
                // HANDLE_BY_INJECT_TEST, and the flags are set before the server is told that the
                // test finished; a null result is logged and the original response is returned.
                if (injectTestResult != null) {
                    setCanIntercept(true);
                    setFlag(InterceptFlag.HANDLE_BY_INJECT_TEST);
                    RVLogger.e(getLogTag(), "inject test for jsapi: " + context.getName());
                    RVToolsInjectTestManager.getInstance().notifyServerInjectTestFinished(injectTestResult);
                    return injectTestResult.getCallbackResult();
                } else {
                    RVLogger.e(getLogTag(), "injectResult=null");
                }
            }

            return response;
        }
    }
}
