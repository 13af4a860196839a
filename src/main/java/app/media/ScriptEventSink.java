/*
 * Injectable callback that takes named events and named results, each carrying either one data
 * string or several.
 */
package app.media;

import com.taobao.tao.purchase.inject.Injectable;

public interface ScriptEventSink extends Injectable {
    void dispatchEvent(String name, String data);

    void dispatchEvents(String name, String... data);

    void dispatchResult(String name, String data);

    void dispatchResults(String name, String... data);
}
