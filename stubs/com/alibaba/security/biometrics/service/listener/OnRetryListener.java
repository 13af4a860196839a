// Stand-in for the face biometrics SDK's retry listener (com.alibaba.security.biometrics.service.listener.OnRetryListener): told whether to retry a check (0 retries).
package com.alibaba.security.biometrics.service.listener;

public interface OnRetryListener {
    void onRetry(int action);
}
