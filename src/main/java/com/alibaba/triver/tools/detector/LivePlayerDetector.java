/*
 * Checks the live-player component in two steps: first the triver_tblive init point, then the
 * embedded live view from taobaoavsdk. The first missing class sets FAIL_EMPTY with its library's
 * message, and the second check is then skipped.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class LivePlayerDetector implements Detector {
    
    private Result result = new Result();
    
    @Override
    public void detect(Context context) {
        try {
            Class.forName("com.alibaba.triver.tblive.TBLiveInitPoint");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "triver_tblive未依赖";
            return;
        }
        
        try {
            Class.forName("com.taobao.media.TriverEmbedLiveView");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "taobaoavsdk未依赖";
            return;
        }
        result.code = "SUCCESS";
    }
    
    @Override
    public Result getResult() {
        result.tag = "live-playger组件";
        result.type = Type.OPTIONSDK;
        return result;
    }
}
