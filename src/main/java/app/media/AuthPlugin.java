package app.media;

/**
 * The mtop client's remote auth, bound to an mtop instance by {@link MtopAuthBinder}: a call that
 * needs the user's grant asks it to authorize the app, whether it holds a valid token, whether an
 * authorization is under way, and the token to send.
 */
public abstract class AuthPlugin {

    public abstract void authorize(AuthRequest authRequest, AuthCallback authCallback);

    public abstract boolean hasValidToken(AuthRequest authRequest);

    public abstract boolean checkLifecycle(AuthRequest authRequest);

    public abstract String getAccessToken(AuthRequest authRequest);

    /** The app a call is authorized for (its key) and the call's auth parameters (json). */
    public static class AuthRequest {
        public String key;
        public String json;
    }

    /** The authorization's end: done, or an error's code and message. */
    public interface AuthCallback {
        void onComplete();

        void onResult(String code, String msg);
    }
}
