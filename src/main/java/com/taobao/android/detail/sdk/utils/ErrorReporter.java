package com.taobao.android.detail.sdk.utils;

import app.media.AdapterHub;

/**
 * The detail SDK's error report (written from its caller, {@link DetailLog#logErrorWithStack}):
 * the error goes to the detail pages' log adapter, when one is set, under its tag.
 */
public class ErrorReporter {

    public static void report(String tag, String message, Throwable throwable) {
        if (AdapterHub.getAuxAdapter() != null) {
            AdapterHub.getAuxAdapter().logException(tag, message, throwable);
        }
    }
}
