/*
 * An IOException that carries a numeric code alongside its message; the code is fixed at
 * construction.
 */
package com.taobao.tixel.api.exception;

import android.support.annotation.NonNull;

import java.io.IOException;

public class PlatformIOException extends IOException {
    public final int code;

    public PlatformIOException(@NonNull final String message, final int code) {
        super(message);
        this.code = code;
    };
}
