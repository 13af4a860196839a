package com.alibaba.security.biometrics.build;

import android.os.Bundle;

import com.alibaba.security.biometrics.theme.ALBiometricsConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地业务日志记录：每条记录带上事件码，交给配置里的日志监听
 */
public class LocalBizLogRecorder {
    private static final LocalBizLogRecorder INSTANCE = new LocalBizLogRecorder();

    public ALBiometricsConfig config;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static LocalBizLogRecorder getInstance() {
        return INSTANCE;
    }

    public void record(String code, Bundle params) {
        Bundle bundle = params == null ? new Bundle() : new Bundle(params);
        bundle.putString("code", code);
        executor.execute(new LogRecordTask(this, bundle));
    }
}
