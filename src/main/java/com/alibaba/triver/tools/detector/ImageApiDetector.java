/*
 * Checks the image API chain by loading five classes in a fixed order. It stops at the first class
 * that fails and reports FAIL_EMPTY with a message naming that library; only when all five load is
 * the code SUCCESS.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class ImageApiDetector implements Detector {
    
    private Result result = new Result();
    
    @Override
    public void detect(Context context) {
        // Order matters: with triver_image present but mini_image absent, the result carries the
        // mini_image message and the later three classes are never probed.
        try {
            Class.forName("com.alibaba.triver.image.TRImageBridgeExtension");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "triver_image未依赖";
            return;
        }
        
        try {
            Class.forName("com.taobao.android.miniimage.AriverImageExtension");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "mini_image未依赖";
            return;
        }
        
        try {
            Class.forName("com.taobao.android.tao.pissarro.e");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "pissarro未完整接入";
            return;
        }
        
        try {
            Class.forName("tb.ayv");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "mini_media_common未完整接入";
            return;
        }
        
        try {
            // This probe and the one on com.taobao.android.tao.pissarro.e share one message, so
            // the message alone does not tell which of the two failed.
            Class.forName("tb.dzv");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "pissarro未完整接入";
            return;
        }
        result.code = "SUCCESS";
    }
    
    @Override
    public Result getResult() {
        result.tag = "图片API能力";
        result.type = Type.OPTIONSDK;
        return result;
    }
}
