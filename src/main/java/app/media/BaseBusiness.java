package app.media;

import android.content.Context;

import com.taobao.login4android.Login;

/**
 * The base of a community business: holds the screen's context and the request service that
 * the subclass names, and runs user actions only for a signed-in user.
 */
public abstract class BaseBusiness<S extends RequestService> {

    protected Context mContext;
    protected S mRequestService;

    public BaseBusiness(Context context) {
        this.mContext = context;
        this.mRequestService = getRequestService();
    }

    public abstract S getRequestService();

    /**
     * Runs the action at once when the session is valid; otherwise asks the user to sign in and
     * drops the action.
     */
    protected void runWithLoginCheck(Runnable action) {
        if (Login.checkSessionValid()) {
            action.run();
        } else {
            Login.login(true);
        }
    }
}
