/*
 * Callback that receives a command key, a tag and a trace record.
 */
package app.core;

public interface TraceListener {

    void onTrace(String commandKey, String tag, TraceRecord record);

}
