// Stand-in for the host's SDK configuration (android.taobao.common.SDKConfig): the app's global app key, which the security image holds; none is installed here, so there is none.
package android.taobao.common;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.tao.Globals;

public class SDKConfig {
    private static final SDKConfig INSTANCE = new SDKConfig();

    public static SDKConfig getInstance() {
        return INSTANCE;
    }

    public String getGlobalAppkey() {
        SecurityGuardManager manager = SecurityGuardManager.getInstance(Globals.getApplication());
        return manager == null ? null : manager.getStaticDataStoreComp().getAppKeyByIndex(0);
    }
}
