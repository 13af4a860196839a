package app.core;

import android.util.Log;

public class Logger {

    /**
     * One sink shared by every Logger, created once when the class loads.
     */
    private static LogSink sink = LogcatSink.getInstance();

    private String tag;

    /**
     * Levels below this are filtered; with INFO (4), DEBUG (3) is dropped.
     */
    private int minLevel = Log.INFO;

    private boolean enabled = true;

    public Logger() {

    }

    /**
     * Depth 7 selects which stack frame supplies the file and line; adding or removing a call
     * between the caller and this constructor shifts it to the wrong frame.
     */
    private LogRecord createRecord(int level, String module, String log) {
        LogRecord record = new LogRecord(7, tag, level, module);

        record.append(log);

        return record;
    }

    /**
     * Write a log message if the logger is currently configured to handle the
     * level argument.
     *
     * @param level the log level
     * @param module the log module
     * @param log the content of the log
     */
    public void log(int level, String module, String log) {
        if (!isLoggable(level)) {
            return ;
        }

        LogRecord record = createRecord(level, module, log);

        String header = record.getHeader();
        String message = record.getMessage();
        // The message part starts with a space, so plain concatenation separates it from the
        // header.
        String finalLog = header + message;

        sink.write(finalLog, level, module, log);
    }

    /**
     * Answer the question "will a log statement using the given <code>level</code>
     * be logged".
     *
     * @param level the log level
     * @return {@code true} if a log entry would be written, otherwise {@code false}
     */
    public boolean isLoggable(int level) {
        // Checked first, so while disabled no level passes, whatever minLevel is.
        if (!enabled) {
            return false;
        }

        return (level >= minLevel);
    }
}
