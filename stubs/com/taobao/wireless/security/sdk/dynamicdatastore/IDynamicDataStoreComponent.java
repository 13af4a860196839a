// Stand-in for the security SDK's dynamic data store (com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent, a security service not rebuilt): the calls its callers make.
package com.taobao.wireless.security.sdk.dynamicdatastore;

public interface IDynamicDataStoreComponent {
    String getString(String key);

    int putString(String key, String value);

    void removeString(String key);
}
