package app.media;

import android.content.BroadcastReceiver;

public interface ISystemEnv extends IService {

    /**
     * Implementations must declare ISystemEnv as their first interface to be found by Services2.
     */
    String getUserId();


    boolean isLoggedIn();

    String getEnvironment();

    void addLoginCallback(ICompleteCallback completeCallback);

    void registerReceiver(BroadcastReceiver receiver);

    void unregisterReceiver(BroadcastReceiver receiver);
    

    public boolean isNetworkAvailable();

    boolean isEnabled();
    

}
