/*
 * Pairs a result code with a Bundle, which EventDispatcher passes to the finish and message
 * listeners.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;

public class ResultInfo {
    public int code;
    public Bundle data;

    public ResultInfo(int code, Bundle data) {
        this.code = code;
        this.data = data;
    }
}
