/*
 * Base for error reporters: subclasses supply doReport and doReportLazy, while the final helpers
 * give callers a reporting path that never throws.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.concurrent.Callable;

public abstract class ErrorReporter3 {


    public abstract void doReport(int errorcode, @NonNull Throwable e, @Nullable String logTag, @Nullable String logContent) throws Throwable;

    public abstract void doReportLazy(@NonNull String errorcodeAction , String errorMsg, @NonNull Callable<String> callable);


    /**
     * Any Throwable from doReport is dropped, so a reporting failure cannot fail the caller.
     */
    public final void reportSafely(int errorcode, @NonNull Throwable e, @Nullable String logTag, @Nullable String logContent) {
        try {
            doReport(errorcode, e, logTag, logContent);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reports with no tag and no log content.
     */
    public final void reportError(int errorcode, @NonNull Throwable e) {
        reportSafely(errorcode, e, null, null);
    }

}
