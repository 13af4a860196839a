// Stand-in for the security SDK's manager (com.taobao.wireless.security.sdk.SecurityGuardManager, a security service not rebuilt): no security image is installed here, so its store holds no app key.
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuardManager {
    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    public static SecurityGuardManager getInstance(Context context) {
        return INSTANCE;
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return new IStaticDataStoreComponent() {
            @Override
            public String getAppKeyByIndex(int index) {
                return null;
            }
        };
    }

    /** No security image is installed, so there is no data store. */
    public com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent getDynamicDataStoreComp() {
        return null;
    }

    /** No security image is installed, so there is no encryption component. */
    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return null;
    }

    /** No security image is installed, so there is no signing component. */
    public com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent getSecureSignatureComp() {
        return null;
    }
}
