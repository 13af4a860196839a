/*
 * Resolves string resources by id inside the fixed community_photo_browser namespace, unless a
 * static hook takes over the lookup.
 */
package com.alibaba.android.immersion.common;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.common.ResourceConfig;

public class ImmersionStrings {

    public static transient volatile IpChange $ipChange;

    public ImmersionStrings() {
    }

    public static String getString(int resId) {
        IpChange ipChange = $ipChange;
        // A null hook fails instanceof, so the lookup falls through to ResourceConfig; otherwise
        // the boxed id is handed to the hook.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{new Integer(resId)}) : ResourceConfig.getNamespaceString(resId, "community_photo_browser");
    }
}
