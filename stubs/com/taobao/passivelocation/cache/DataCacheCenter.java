// Stand-in for the passive location module's cache (com.taobao.passivelocation.cache.DataCacheCenter, a location service not rebuilt): the last location it cached; no location service runs here, so there is none.
package com.taobao.passivelocation.cache;

import com.taobao.passivelocation.domain.LBSDTO;

public class DataCacheCenter {

    public static LBSDTO getLastCachedLocation() {
        return null;
    }
}
