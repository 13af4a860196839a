package tb;

import app.core.RemoteConfig;
import app.core.WeakNetConfig;

/**
 * The configurations the PC side pushes over the tools' socket once it is connected: the mock
 * switches (RemoteConfig) and the weak-network rules (WeakNetConfig). init subscribes both to the
 * socket; destroy drops the bound app's weak-network rule.
 */
public class ServerConfigManager {

    public void init() {
        RemoteConfig.getInstance().subscribe();
        WeakNetConfig.getInstance().subscribe();
    }

    public void destroy() {
        WeakNetConfig.getInstance().removeRule();
    }
}
