/*
 * Both report methods ignore their arguments; ErrorReporterFactory returns this class when
 * constructing BizErrorReporter throws.
 */
package app.core;

import java.util.concurrent.Callable;

/// 后备的空实现， 只是为了能够跑起来
public final class NoopErrorReporter extends ErrorReporter3 {
    @Override
    public void doReport(int code, Throwable throwable, String findCode, String logContent) {
    }

    @Override
    public void doReportLazy(String errorcode, String errorMsg, Callable<String> callable) {
    }
}
