/*
 * Converts a raw message body string into the typed entity for one header type.
 */
package com.taobao.message.ripple.base.procotol;

import android.support.annotation.NonNull;

public interface ProtocolBodyHandler<T> {
    T process(@NonNull String content);
}
