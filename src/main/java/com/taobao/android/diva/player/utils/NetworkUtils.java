/*
 * Declares NetworkType, which lists connection kinds: Wi-Fi, 4G, 3G, 2G, an unknown kind and no
 * network at all. The enum has no fields or logic of its own.
 */
package com.taobao.android.diva.player.utils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class NetworkUtils {
    public static transient volatile IpChange $ipChange;

    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO;

        public static transient volatile IpChange $ipChange;

        /**
         * Always throws InstantReloadException naming the requested method and its hash code. It
         * never dispatches to a superclass.
         */
        public static Object ipc$super(NetworkType self, String methodName, Object... args) throws InstantReloadException {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/taobao/android/diva/player/utils/NetworkUtils$NetworkType"));
        }
    }
}
