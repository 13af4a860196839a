/*
 * Binds a Bundle of extras to the generic ParamsHelper typed for ALBiometricsParams. It also takes
 * on the ALBiometricsKeys interface, so its members are reachable through this class.
 */
package com.alibaba.security.biometrics.build;

import android.os.Bundle;

import com.alibaba.security.biometrics.params.ALBiometricsKeys;
import com.alibaba.security.biometrics.params.ALBiometricsParams;
import com.alibaba.security.biometrics.service.util.params.ParamsHelper;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 参数
 */
public class BiometricsParamsHelper extends ParamsHelper<ALBiometricsParams> implements ALBiometricsKeys {
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "ABParamsHelper";

    /**
     * The extras are handed unchanged to ParamsHelper, which does all reading of them.
     */
    public BiometricsParamsHelper(Bundle extras) {
        super(extras);
    }

    /**
     * Always throws InstantReloadException naming the requested string and its hash code; nothing
     * is ever returned.
     */
    public static Object ipc$super(BiometricsParamsHelper helper, String s, Object... args) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/alibaba/security/biometrics/build/cb"));
    }
}
