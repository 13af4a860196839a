package app.media;

import java.util.ArrayList;
import java.util.List;

/**
 * The logs posted to the log service in one request (a post log request carries one).
 */
public class LogGroup {

    private final List<LogItem> logItems = new ArrayList<>();

    public void addLogItem(LogItem logItem) {
        logItems.add(logItem);
    }
}
