/*
 * Data object for one mtop call: API name, version, parameters and flags. Its hashCode is built
 * from API_NAME, VERSION and cacheKey, so CachePolicy can use it as a cache key.
 */
package com.taobao.android.cmykit.liquid.network;

import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BaseMtopRequest implements IMTOPDataObject {
    public String API_NAME;
    public String VERSION;
    public String cacheKey;
    public HashMap paramMap;
    public boolean NEED_ECODE;
    public boolean NEED_SESSION = false;

    @Override
    public int hashCode() {
        return (API_NAME + VERSION + cacheKey).hashCode();
    }
}
