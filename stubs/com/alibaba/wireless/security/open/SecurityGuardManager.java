// Stand-in for the security SDK's open manager (com.alibaba.wireless.security.open.SecurityGuardManager, a security service not rebuilt): no security image is installed here, so it hands out no component.
package com.alibaba.wireless.security.open;

import android.content.Context;

public class SecurityGuardManager {
    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    public static SecurityGuardManager getInstance(Context context) {
        return INSTANCE;
    }

    /** No security image is installed, so every component is refused. */
    public <T> T getInterface(Class<T> componentClass) throws SecException {
        throw new SecException("no security component " + componentClass.getName());
    }

    /** No security image is installed, so there is no data store. */
    public com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent getDynamicDataStoreComp() {
        return null;
    }

    /** No security image is installed, so there is no encryption component. */
    public com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return null;
    }
}
