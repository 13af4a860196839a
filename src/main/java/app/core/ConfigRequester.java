/*
 * Contract for fetching a config asynchronously and reporting it through a callback.
 */
package app.core;

public interface ConfigRequester {
    interface ConfigCallback {
        void onConfigResult(String config, int state, String error);
    }

    void requestZConfig(ConfigCallback callback);
}
