/*
 * Declares a callback that accepts string key and value pairs from whoever calls it.
 */
package app.media;

public interface FeedCallback {

    void addFeedCallBackInfo(String key, String value);
}
