/*
 * Captures one log entry: the constructor stamps the time, thread, process and the calling file
 * and line from the stack, then callers append message parts. getHeader renders the bracketed
 * header and getMessage the space-prefixed message; toString joins both. Rendering rebuilds the
 * text from stored fields, so it can be repeated.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogRecord {
    private String fileName;

    private int lineNumber;

    private int processId;

    private String tag = null;

    /**
     * Kept when the constructor receives a null domain.
     */
    private String domain = "HA";

    private int level = 0;

    private long timestamp = 0;

    private long threadId = 0;

    /**
     * Index into the current thread's stack trace that picks the caller frame; it must match the
     * call depth between the logging call site and captureCaller.
     */
    private int stackDepth = 0;

    private final StringBuilder message = new StringBuilder();

    public LogRecord(int depth, String tag, int level, String domain) {
        this.stackDepth = depth;
        this.tag = tag;
        this.level = level;
        if (domain != null) {
            this.domain = domain;
        }

        // Runs at construction so the time and caller reflect when the record was created, not
        // when it is rendered.
        captureCaller();
    }

    private StringBuilder appendHeader(StringBuilder sb) {
        // SimpleDateFormat is not thread-safe, so a new instance per call avoids sharing one
        // across threads.
        SimpleDateFormat dateFormat
                = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

        sb.append('[');
        sb.append(dateFormat.format(timestamp));

        String levelName = LogLevel2.levelName(level);
        // With level 4, a null tag and the default domain this yields " I/null/HA", since
        // StringBuilder prints a null String as null.
        sb.append(' ').append(levelName).append('/').append(tag).append('/').append(domain);
        sb.append(' ').append(processId).append(':').append(threadId);
        sb.append(' ').append(fileName).append(':').append(lineNumber);
        sb.append(']');

        return sb;
    }

    private StringBuilder appendMessage(StringBuilder sb) {
        // The leading space separates the message from the header's closing bracket once the two
        // strings are concatenated.
        sb.append(' ').append(message.toString());

        return sb;
    }

    private LogRecord captureCaller() {
        timestamp = System.currentTimeMillis();

        Thread thread = Thread.currentThread();
        threadId = thread.getId();

        processId = android.os.Process.myPid();

        StackTraceElement[] stes = thread.getStackTrace();
        // A stack shallower than stackDepth leaves fileName null and lineNumber 0, which print as
        // "null:0".
        if (stes.length > stackDepth) {
            StackTraceElement ste = stes[stackDepth];
            fileName = ste.getFileName();
            lineNumber = ste.getLineNumber();
        }

        return this;
    }

    public String getHeader() {
        StringBuilder sb = new StringBuilder();

        appendHeader(sb);

        return sb.toString();
    }

    public <T> LogRecord append(T message) {
        // Appends String.valueOf of the argument, so null adds the text "null".
        this.message.append(message);

        return this;
    }

    public String getMessage() {
        StringBuilder sb = new StringBuilder();

        appendMessage(sb);

        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(4096);

        appendHeader(sb);
        appendMessage(sb);

        return sb.toString();
    }
}
