package com.alibaba.security.biometrics.build;

import android.os.Bundle;

/**
 * 检测结果的接收方
 */
public interface ResultSink {
    void onResult(Bundle result);
}
