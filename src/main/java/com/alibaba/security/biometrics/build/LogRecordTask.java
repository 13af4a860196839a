/*
 * Runnable that passes a Bundle to the log listener of the recorder's config, and does nothing
 * when the config or the listener is null.
 */
package com.alibaba.security.biometrics.build;

import android.os.Bundle;

import com.alibaba.security.common.log.Logging;

public class LogRecordTask implements Runnable {

    public final LocalBizLogRecorder recorder;
    public final Bundle              bundle;

    public LogRecordTask(LocalBizLogRecorder recorder, Bundle bundle) {
        this.recorder = recorder;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // Any exception or error thrown by the listener is logged under the tag ABLogRecorder and
        // swallowed, so nothing escapes run() into the thread executing it.
        try {
            if (recorder.config != null && recorder.config.getLogListener() != null) {
                recorder.config.getLogListener().onOldLogRecord(bundle);
            }
        } catch (Exception e) {
            Logging.e("ABLogRecorder", e);
        } catch (Throwable e) {
            Logging.e("ABLogRecorder", e);
        }
    }
}
