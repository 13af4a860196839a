/*
 * Sink that prints only ERROR-level lines to logcat, tagged with the module, then forwards every
 * non-null line to an optional delegate.
 */
package app.core;

import android.util.Log;

public final class LogcatSink extends ForwardingLogger {
    private LogcatSink() {
    }

    public static LogSink getInstance() {
        return new LogcatSink();
    }

    @Override
    public void write(String log, int level, String module, String content) {
        // A null formatted line is dropped entirely, including the delegate forward.
        if (log == null) {
            return ;
        }

        switch (level) {
            case Log.ERROR:
                android.util.Log.e(module, log);
                break;
        }

        if (this.delegate != null) {
            this.delegate.write(log, level, module, content);
        }
    }
}
