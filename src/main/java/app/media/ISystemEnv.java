package app.media;

import android.content.BroadcastReceiver;

public interface ISystemEnv extends IService {

    /**
     * Implementations must declare ISystemEnv as their first interface to be found by Services2.
     */
    String getUserId();


    boolean isLogin();

    String getUserNick();

    /** The signed-in session's id; empty when no one is signed in. */
    String getSessionId();

    void login(ICompleteCallback completeCallback);

    void registerLoginReceiver(BroadcastReceiver receiver);

    void unregisterLoginReceiver(BroadcastReceiver receiver);
    

    /** Whether the signed-in account is barred from acting (collecting, posting). */
    public boolean isUserBlocked();

    /** Starts the sign-in; true when it started. */
    boolean login();
    

}
