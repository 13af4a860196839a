// Stand-in for the face biometrics SDK's image result (com.alibaba.security.biometrics.service.model.result.ABImageResult): a picture the liveness engine kept (no engine here makes one).
package com.alibaba.security.biometrics.service.model.result;

public class ABImageResult {
}
