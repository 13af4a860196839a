package tb;

import com.alibaba.ariver.tools.core.hook.RVConfigServiceProxy;

import app.core.RemoteConfig;
import app.core.WeakNetConfig;

/**
 * The configurations the PC side pushes over the tools' socket once it is connected: the mock
 * switches (RemoteConfig), which the host's config service answers with while the tools run
 * (RVConfigServiceProxy), and the weak-network rules (WeakNetConfig). init subscribes both and
 * puts the proxy in place; destroy takes it away and drops the bound app's weak-network rule.
 */
public class ServerConfigManager {

    public void init() {
        RemoteConfig.getInstance().subscribe();
        WeakNetConfig.getInstance().subscribe();
        RVConfigServiceProxy.replaceRVConfigService();
    }

    public void destroy() {
        RVConfigServiceProxy.resetRVConfigService();
        WeakNetConfig.getInstance().removeRule();
    }
}
