/*
 * Reports mini-program initialization status from the hints held by the installed RVProxy printer.
 * No hints gives SUCCESS; otherwise the code is FAIL_RV_INIT and the hints become the message.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.impl.InitializerPrinter;

import java.util.List;

public class RVInitDetector implements Detector {
    
    private Result result = new Result();
    
    @Override
    public void detect(Context context) {
        List<String> hint = null;
        try {
            RVProxy.Printer printer = RVProxy.getPrinter();
            // Only an InitializerPrinter supplies hints. A printer of another type, or no printer,
            // leaves hint null, which counts as SUCCESS.
            if (printer instanceof InitializerPrinter) {
                hint = ((InitializerPrinter) printer).getHint();
            }
            if (hint == null || hint.isEmpty()) {
                result.code = "SUCCESS";
            } else {
                result.code = "FAIL_RV_INIT";
                // The hints are joined with a pipe, so ["a", "b"] becomes "a|b".
                result.message = TextUtils.join("|", hint);
            }
        } catch (Throwable t) {
            result.code = "Exception";
            result.message = t.getMessage();
        }
    }
    
    @Override
    public Result getResult() {
        result.tag = "小程序初始化";
        result.type = Type.COREENV;
        return result;
    }
}
