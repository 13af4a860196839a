// Stand-in for the face biometrics SDK's detected frame (com.alibaba.security.biometrics.service.model.detector.ABFaceFrame): a frame the liveness engine found a face in (no engine here makes one).
package com.alibaba.security.biometrics.service.model.detector;

public class ABFaceFrame {
}
