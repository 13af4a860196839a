package app.media;

import android.content.BroadcastReceiver;

/**
 * Sign-in as the share module asks for it (see IShareBiz.getLogin): who is signed in, asking the
 * user to sign in, and the receiver told of sign-in broadcasts.
 */
public interface IShareLogin {
    boolean isLoggedIn();

    String getUserId();

    String getNick();

    void login(boolean showUI);

    void registerLoginReceiver(BroadcastReceiver receiver);

    void unregisterLoginReceiver(BroadcastReceiver receiver);
}
