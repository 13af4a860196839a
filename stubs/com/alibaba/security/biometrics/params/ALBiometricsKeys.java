// Stand-in for the face biometrics SDK's parameter keys (com.alibaba.security.biometrics.params.ALBiometricsKeys): the names of a check's extras (none read here).
package com.alibaba.security.biometrics.params;

public interface ALBiometricsKeys {
}
