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

    boolean isLogLevelEnabled(int level);

    void verbose(String tag, String msg);

    void verbose(String tag, String msg, Throwable tr);

    void debug(String tag, String msg);

    void debug(String tag, String msg, Throwable tr);

    void info(String tag, String msg);

    void info(String tag, String msg, Throwable tr);

    void warning(String tag, String msg);

    void warning(String tag, String msg, Throwable tr);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable tr);
}
