/*
 * AbstractTracker whose writeError, writeMessage and writeAll overrides have empty bodies, so
 * these calls report nothing; unlike BizErrorTracker, they declare no Throwable and hold no
 * reporting service.
 */
package com.taobao.taopai.tracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class NoopBizErrorTracker extends AbstractTracker {
    @Override
    public void writeError(int subcode, @NonNull Throwable cause, @Nullable String taopaiErrorModule, @Nullable String uuid) {
    }

    @Override
    public void writeMessage(@NonNull String taopaiErrorModule, @Nullable String errorCode, @Nullable Throwable cause, @Nullable String uuid) {
    }

    @Override
    public void writeAll(String field_2201, String... messages) {

    }
}
