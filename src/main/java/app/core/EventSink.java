/*
 * Single-method callback that receives a string and a map of arguments.
 */
package app.core;

import java.util.Map;

public interface EventSink {
    void report(String arg,Map<String, Object> args);
}
