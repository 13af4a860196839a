/*
 * Static shortcuts that forward error logging and reporting to one shared TaopaiPageTracker, so
 * code holding no tracker instance can still report errors.
 */
package com.taobao.taopai.business.ut;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ErrorLogger {

    /**
     * Created when the class is first used and shared by every caller of these methods.
     */
    public static final TaopaiPageTracker TRACKER = new TaopaiPageTracker();

    public static final void logError(int taopaiCode, @NonNull Throwable error) {
        TRACKER.logErrorCode(taopaiCode, error);
    }

    public static void reportError(@NonNull @ErrorCode String errorCode, @Nullable String errorMessage, @NonNull String exceptionMessage) {
        TRACKER.reportErrorMessage(errorCode, errorMessage, exceptionMessage);
    }

    public static void reportFormattedError(@NonNull @ErrorCode String errorCode, @Nullable String errorMessage, @NonNull String format, Object... args) {
        TRACKER.reportFormattedMessage(errorCode, errorMessage, format, args);
    }

}
