package com.taobao.android.cmykit.pha;

import com.taobao.tao.log.TLog;

/**
 * Maps a, b, c and d to TLog info, debug, warn and error, all under the "pha-android" module.
 */
public class TLogAdapter implements com.taobao.pha.core.j {

    @Override
    public void a(String tag, String message) {
        TLog.logi("pha-android", tag, message);
    }

    @Override
    public void b(String tag, String message) {
        TLog.logd("pha-android", tag, message);
    }

    @Override
    public void c(String tag, String message) {
        TLog.logw("pha-android", tag, message);
    }

    @Override
    public void d(String tag, String message) {
        TLog.loge("pha-android", tag, message);
    }
}
