/*
 * Verifies by class loading alone that the security guard SDK and two add-on modules are packaged,
 * stopping at the first one missing. The checks run in a fixed order: manager class, then the
 * security body interface, then the AVMP interface. The message therefore names only the earliest
 * gap, and a later module's absence stays hidden until the earlier one is present.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

/**
 * @Description com.taobao.wireless.security.sdk.SecurityGuardManager 无线保镖检测器
 */
public class SecurityGuardDetector implements Detector {
    private Result result = new Result();

    @Override
    public void detect(Context context) {
        //判断无线保镖是否接入
        try {
            Class.forName("com.taobao.wireless.security.sdk.SecurityGuardManager");
        } catch (Throwable throwable) {
            // Either of two manager packages counts as present, and the SDK is reported absent
            // only when both fail to load.
            try {
                Class.forName("com.alibaba.wireless.security.open.SecurityGuardManager");
            } catch (Throwable throwable1) {
                result.code = "FAIL_EMPTY";
                result.message = "无线保镖未接入";
                return;
            }
        }
        //判断SecurityBody,即核身是否接入
        try {
            Class.forName("com.alibaba.wireless.security.open.securitybodysdk.ISecurityBodyPageTrack");
        } catch (Throwable throwable) {
            result.code = "FAIL_EMPTY";
            result.message = "核身SDK未接入";
            return;
        }
        //判断AVMP是否接入
        try {
            Class.forName("com.alibaba.wireless.security.open.avmp.IAVMPSoftCertComponent");
        } catch (Throwable throwable) {
            result.code = "FAIL_EMPTY";
            result.message = "avmp未接入";
            return;
        }
        // Reached only when all three class loads succeed.
        result.code = "SUCCESS";
    }

    @Override
    public Result getResult() {
        result.tag = "无线保镖";
        result.type = Type.CORESDK;
        return result;
    }
}
