/*
 * Confirms the host app has registered its own share, feedback and router proxies with RVProxy
 * instead of leaving the default implementations. Each proxy is looked up in turn, and the first
 * one still of its Default…Impl class ends the check with FAIL_INIT naming the interface to
 * implement. Later proxies are not checked until that one is replaced.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IFeedbackProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.proxy.IShareProxy;
import com.alibaba.triver.kit.api.proxy.impl.DefaultFeedbackProxyImpl;
import com.alibaba.triver.kit.api.proxy.impl.DefaultRouterProxyImpl;
import com.alibaba.triver.kit.api.proxy.impl.DefaultShareProxyImpl;

/**
 * @Description 手淘小程序环境检测器
 */
public class TriverProxyDetector implements Detector {
    private Result result = new Result();

    @Override
    public void detect(Context context) {
        try {
            // instanceof is false for null, so a null lookup passes this check, while a subclass
            // of a default implementation fails it.
            if (RVProxy.get(IShareProxy.class) instanceof DefaultShareProxyImpl) {
                result.code = "FAIL_INIT";
                result.message = "请实现IShareProxy";
                return;
            }
            if (RVProxy.get(IFeedbackProxy.class) instanceof DefaultFeedbackProxyImpl) {
                result.code = "FAIL_INIT";
                result.message = "请实现IFeedbackProxy";
                return;
            }
            if (RVProxy.get(IRouterProxy.class) instanceof DefaultRouterProxyImpl) {
                result.code = "FAIL_INIT";
                result.message = "请实现IRouterProxy";
                return;
            }
        } catch (Throwable throwable) {
            result.code = "Exception";
            result.message = throwable.getMessage();
            return;
        }
        result.code = "SUCCESS";
    }

    @Override
    public Result getResult() {
        result.tag = "小程序环境";
        result.type = Type.CORESDK;
        return result;
    }
}
