/*
 * Source of configuration JSON: an asynchronous fetch that reports through a callback, plus a
 * cached copy.
 */
package app.core;

import org.json.JSONObject;

public interface Fetcher {
    void fetch(long previewTime, DataListener2 callback);

    JSONObject getCache();
}
