/*
 * Reports SUCCESS when the GCanvas class loads and FAIL_EMPTY otherwise. Class.forName also runs
 * the class's static initializer, so an error thrown there is reported the same way as the class
 * being absent.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class GCanvasDetector implements Detector {
    
    private Result result = new Result();
    
    @Override
    public void detect(Context context) {
        try {
            Class.forName("com.taobao.gcanvas.GCanvas");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "gcanvas未依赖";
            return;
        }
        result.code = "SUCCESS";
    }
    
    @Override
    public Result getResult() {
        result.tag = "canvas组件能力";
        result.type = Type.OPTIONSDK;
        return result;
    }
}
