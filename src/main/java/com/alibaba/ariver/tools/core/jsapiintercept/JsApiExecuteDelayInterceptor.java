/*
 * Records a delay for a JS API callback without altering the callback data: the delay config found
 * for the call decides whether HANDLE_BY_JSAPI_DELAY is set and which delay getDelayTimeInMills
 * later reports.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import android.support.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.biz.jsapiexecutedelay.JsApiExecuteDelayConfig;
import com.alibaba.ariver.tools.biz.jsapiexecutedelay.RVToolsJsApiExecuteDelayManager;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class JsApiExecuteDelayInterceptor extends JsApiCallbackInterceptorBase {

    public static transient volatile IpChange $ipChange;

    /**
     * Starts at 0 and changes only when a positive delay applies; it is never reset, so after a
     * delayed call a later call without delay still reports the earlier value.
     */
    private long mDelayTimeInMills = 0;

    @Override
    public JSONObject interceptCallback(NativeCallContext context, JSONObject data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("interceptCallback.(Lcom/alibaba/ariver/engine/api/bridge/model/NativeCallContext;Lcom/alibaba/fastjson/JSONObject;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{this, context, data});
        } else {
            JsApiExecuteDelayConfig delayConfig = RVToolsJsApiExecuteDelayManager.getInstance().findJsApiExecuteDelayConfig(context);
            // Both isNeedDelay and a positive delay are required to set the flag. For example, a
            // config with isNeedDelay true and 0 ms only logs. The config is dereferenced
            // directly, so the manager must return a non-null config.
            if (delayConfig.isNeedDelay() && delayConfig.getDelayTimeInMills() > 0L) {
                RVLogger.d(getLogTag(), "need delay for jsapi: " + context.getName() + ", DelayTimeInMills = " + delayConfig.getDelayTimeInMills());
                setFlag(InterceptFlag.HANDLE_BY_JSAPI_DELAY);
                this.mDelayTimeInMills = delayConfig.getDelayTimeInMills();
            } else if (delayConfig.isNeedDelay()) {
                RVLogger.d(getLogTag(), "need delay for jsapi: " + context.getName() + ", but DelayTimeInMills <= 0");
            }

            // Every branch returns the data unchanged, and this method never waits itself.
            return data;
        }
    }

    public long getDelayTimeInMills() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number)ipChange.ipc$dispatch("getDelayTimeInMills.()J", new Object[]{this})).longValue() : this.mDelayTimeInMills;
    }
}
