// Stand-in for the security SDK's open dynamic data store (com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent, a security service not rebuilt): the calls its callers make.
package com.alibaba.wireless.security.open.dynamicdatastore;

public interface IDynamicDataStoreComponent {
    String getString(String key);

    int putString(String key, String value);

    void removeString(String key);
}
