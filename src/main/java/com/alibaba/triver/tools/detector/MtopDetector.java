/*
 * Checks that mtop is present and new enough. After the Mtop class loads, it looks for a public
 * setOpenBiz(String) method on MtopBusiness and treats a missing method as an outdated version.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import com.taobao.tao.remotebusiness.MtopBusiness;

public class MtopDetector implements Detector {
    
    private Result result = new Result();
    
    @Override
    public void detect(Context context) {
        try {
            Class.forName("mtopsdk.mtop.intf.Mtop");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "mtop未接入";
            return;
        }
        try {
            // getMethod throws NoSuchMethodException when the method is missing, which lands in
            // the FAIL_OLD branch.
            MtopBusiness.class.getMethod("setOpenBiz", String.class);
        } catch (Throwable t) {
            result.code = "FAIL_OLD";
            result.message = "mtop版本过旧，请升级到3.1.1.12以上";
            return;
        }
        result.code = "SUCCESS";
    }
    
    @Override
    public Result getResult() {
        result.tag = "mtopSDK";
        result.type = Type.CORESDK;
        return result;
    }
}
