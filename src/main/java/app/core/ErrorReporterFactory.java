package app.core;

public class ErrorReporterFactory {
    /**
     * Never returns null; any Throwable from building BizErrorReporter yields the no-op reporter.
     */
    public static ErrorReporter3 createReporter() {
        ErrorReporter3 reporter;
        try {
            // falls back to a no-op reporter when the reporting library is unavailable
            reporter = new BizErrorReporter();
        } catch (Throwable ignored) {
            reporter = new NoopErrorReporter();
        }
        return reporter;
    }
}
