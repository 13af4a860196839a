package com.alibaba.ariver.tools.core.jsapiintercept;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.fastjson.JSONObject;

/**
 * Base of the tools' callback interceptors (written from its subclasses: the JSAPI mock, the
 * inject test and the execute delay): each one looks at a JSAPI call's result and may replace it,
 * told by its flag which tool handled the call and whether the call may be intercepted (no built
 * tool reads either back, so neither is kept).
 */
public abstract class JsApiCallbackInterceptorBase {

    /** Which tool handled the call. */
    public enum InterceptFlag {
        NONE,
        HANDLE_BY_JSAPI_MOCK,
        HANDLE_BY_INJECT_TEST,
        HANDLE_BY_JSAPI_DELAY
    }

    /** Returns the data to deliver for the call: the given data or a replacement. */
    public abstract JSONObject interceptCallback(NativeCallContext context, JSONObject data);

    public void setFlag(InterceptFlag flag) {
    }

    public void setCanIntercept(boolean canIntercept) {
    }

    public String getLogTag() {
        return "RVTools:" + getClass().getSimpleName();
    }
}
