// Stand-in for Huawei's iAware app SDK (com.huawei.emui.hiexperience.iaware.sdk.appsdk.IAwareAppSdk, a phone maker's system service): no such service on this host, so registration fails.
package com.huawei.emui.hiexperience.iaware.sdk.appsdk;

public class IAwareAppSdk {

    /** Registers the package with the system's scene service; there is none here. */
    public boolean registerApp(String packageName) {
        return false;
    }

    /** Tells the system service that a scene starts (1) or ends (2); no service hears it here. */
    public void notifyAppScene(int scene, int state) {
    }
}
