// Stand-in for the security SDK's app-key store (com.taobao.tao.util.GetAppKeyFromSecurity): the keys live in the security SDK's encrypted image, which is not rebuilt, so no key is found.
package com.taobao.tao.util;

public class GetAppKeyFromSecurity {
    /** The app key at the index; null when the store holds none. */
    public static String getAppKey(int index) {
        return null;
    }
}
