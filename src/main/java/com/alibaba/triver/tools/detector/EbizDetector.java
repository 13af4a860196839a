/*
 * Checks the e-commerce component in two stages: first that the triver_ebiz manifest class loads,
 * then that ExtensionPoint can supply an IEBizProxy implementation. The first stage that fails
 * sets the code in the shared Result.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.triver.kit.api.proxy.IEBizProxy;

public class EbizDetector implements Detector {
    
    private Result result = new Result();
    
    @Override
    public void detect(Context context) {
        try {
            Class.forName("com.alibaba.triver.ebiz.EbizManifest");
        } catch (Throwable throwable) {
            result.code = "FAIL_EMPTY";
            result.message = "triver_ebiz未依赖";
            return;
        }
        
        try {
            // A null proxy gives FAIL_UNIMPL. Anything thrown here gives EXCEPTION, with the
            // throwable's message as the message, which can be null.
            IEBizProxy proxy = ExtensionPoint.as(IEBizProxy.class).nullable().create();
            if (proxy == null) {
                result.code = "FAIL_UNIMPL";
                result.message = "IEBizProxy未实现";
            } else {
                result.code = "SUCCESS";
            }
        } catch (Throwable t) {
            result.code = "EXCEPTION";
            result.message = t.getMessage();
        }
    }
    
    @Override
    public Result getResult() {
        result.tag = "电商组件";
        result.type = Type.OPTIONSDK;
        return result;
    }
}
