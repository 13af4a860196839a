/*
 * Holds one process-wide RippleDBProvider. getInstance returns the single object, which is created
 * when SingletonHolder is first loaded.
 */
package com.taobao.message.datasdk.kit;

import com.taobao.message.datasdk.kit.provider.ripple.RippleDBProvider;

public class DataSDKGlobalConfig {

    private RippleDBProvider rippleDBProvider;

    public RippleDBProvider getRippleDBProvider() {
        return rippleDBProvider;
    }

    // Only the first provider set is kept.
    public void setRippleDBProvider(RippleDBProvider rippleDBProvider) {
        // Passing null while the slot is empty leaves it empty, so a later non-null provider can
        // still be set.
        if(this.rippleDBProvider == null)
            this.rippleDBProvider = rippleDBProvider;
    }

    public static DataSDKGlobalConfig getInstance() {
        return SingletonHolder.instance;
    }

    public static class SingletonHolder {
        private static DataSDKGlobalConfig instance = new DataSDKGlobalConfig();

        private SingletonHolder() {}
    }
}
