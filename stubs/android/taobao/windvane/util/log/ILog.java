// Stand-in for the web container's log interface (android.taobao.windvane.util.log.ILog): the levels and the calls WindVaneLog makes.
package android.taobao.windvane.util.log;

public interface ILog {
    enum LogLevelEnum {
        VERBOSE(2, "V"), DEBUG(3, "D"), INFO(4, "I"), WARNING(5, "W"), ERROR(6, "E");

        private final int logLevel;
        private final String logLevelName;

        LogLevelEnum(int logLevel, String logLevelName) {
            this.logLevel = logLevel;
            this.logLevelName = logLevelName;
        }

        public int getLogLevel() {
            return logLevel;
        }

        public String getLogLevelName() {
            return logLevelName;
        }
    }

    default boolean isLogLevelEnabled(int level) {
        return a(level);
    }

    default void verbose(String tag, String msg) {
        d(tag, msg);
    }

    default void verbose(String tag, String msg, Throwable tr) {
        d(tag, msg, tr);
    }

    default void debug(String tag, String msg) {
        a(tag, msg);
    }

    default void debug(String tag, String msg, Throwable tr) {
        a(tag, msg, tr);
    }

    default void info(String tag, String msg) {
        c(tag, msg);
    }

    default void info(String tag, String msg, Throwable tr) {
        c(tag, msg, tr);
    }

    default void warning(String tag, String msg) {
        e(tag, msg);
    }

    default void warning(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    default void error(String tag, String msg) {
        b(tag, msg);
    }

    default void error(String tag, String msg, Throwable tr) {
        b(tag, msg, tr);
    }

    // The SDK's short names, which app/core's TLogAdapter implements: a debug, b error, c info,
    // d verbose, e warning, a(int) isLogLevelEnabled. An implementation gives one set of names;
    // each set hands on to the other.
    default boolean a(int level) {
        return isLogLevelEnabled(level);
    }

    default void a(String tag, String msg) {
        debug(tag, msg);
    }

    default void a(String tag, String msg, Throwable tr) {
        debug(tag, msg, tr);
    }

    default void b(String tag, String msg) {
        error(tag, msg);
    }

    default void b(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    default void c(String tag, String msg) {
        info(tag, msg);
    }

    default void c(String tag, String msg, Throwable tr) {
        info(tag, msg, tr);
    }

    default void d(String tag, String msg) {
        verbose(tag, msg);
    }

    default void d(String tag, String msg, Throwable tr) {
        verbose(tag, msg, tr);
    }

    default void e(String tag, String msg) {
        warning(tag, msg);
    }

    default void e(String tag, String msg, Throwable tr) {
        warning(tag, msg, tr);
    }
}
