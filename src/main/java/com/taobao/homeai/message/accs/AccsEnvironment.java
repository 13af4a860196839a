/*
 * Maps the app's build environment to the integer code passed to ACCS setup: PRODUCT gives 0,
 * STAGE 1, TEST 2, TEST_2 3, and any other value 0.
 */
package com.taobao.homeai.message.accs;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppPackageInfo;

public class AccsEnvironment {

    public static transient volatile IpChange $ipChange;

    /**
     * Calls getEnv once per comparison. A value matching none of the four branches, including
     * null, falls through to 0, the same as PRODUCT.
     */
    public static int getEnvCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()I", new Object[0])).intValue();
        }
        if (AppPackageInfo.getEnv() == AppPackageInfo.Env.PRODUCT) {
            return 0;
        } else if (AppPackageInfo.getEnv() == AppPackageInfo.Env.STAGE) {
            return 1;
        } else if (AppPackageInfo.getEnv() == AppPackageInfo.Env.TEST) {
            return 2;
        } else if (AppPackageInfo.getEnv() == AppPackageInfo.Env.TEST_2) {
            return 3;
        }
        return 0;
    }
}
