// Stand-in for the passive location SDK's service client (com.taobao.passivelocation.aidl.LocationServiceManager, a location service not rebuilt): the fix it last cached; no location service runs here, so there is none.
package com.taobao.passivelocation.aidl;

public class LocationServiceManager {

    public static LocationDTO getCachedLocation() {
        return null;
    }
}
