// Stand-in for the face biometrics SDK's runtime (com.alibaba.security.biometrics.ALBiometricsRuntime): the manager of the check running now, which its screens read.
package com.alibaba.security.biometrics;

import com.alibaba.security.biometrics.build.BiometricsManager;

public class ALBiometricsRuntime {
    public static BiometricsManager mGlobalAlBiometricManager;
}
