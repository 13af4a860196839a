// Stand-in for the face biometrics SDK's check listener (com.alibaba.security.biometrics.ALBiometricsEventListener): told a check's result, its cancel (with the reason code) and the end of its screen.
package com.alibaba.security.biometrics;

import android.os.Bundle;

public interface ALBiometricsEventListener {
    void onSuccess(Bundle result);

    void onCancel(int code);

    void onFinish(int code, boolean finished);
}
