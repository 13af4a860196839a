/*
 * Callback for page exposure, click, custom event and exception reports, each carrying a map of
 * arguments.
 */
package app.core;

import java.util.Map;

public interface PageEventSink {
    void onExpose(String name, String arg, Map<String, Object> args);
    void onClick(String name,String arg,Map<String, Object> args);
    void onEvent(String name,Map<String, Object> args);
    void onException(String arg1,String arg2, Map<String, Object> args);
}
