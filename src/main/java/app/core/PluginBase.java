package app.core;

/**
 * A remote auth plugin (such as TokenAuthPlugin): a call that needs the user's grant asks it to
 * authorize the app, whether it holds a valid token, whether the user is signed in, and the token
 * to send. The app/core form of app/media's AuthPlugin.
 */
public abstract class PluginBase {

    public abstract void handleRequest(PluginRequest authRequest, PluginCallback callback);

    public abstract boolean hasValidToken(PluginRequest authRequest);

    public abstract boolean isLoggedIn(PluginRequest authRequest);

    public abstract String getAccessToken(PluginRequest authRequest);

    /** The app a call is authorized for (its key) and the call's auth parameters (params, JSON). */
    public static class PluginRequest {
        public String key;
        public String params;
    }

    /** The authorization's end: a response arrived, or an error's code and message. */
    public interface PluginCallback {
        void onResponse();

        void onResult(String code, String msg);
    }
}
