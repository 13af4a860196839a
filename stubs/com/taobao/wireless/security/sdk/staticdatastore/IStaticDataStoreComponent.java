// Stand-in for the security SDK's static data store (com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent): the app keys in the security image.
package com.taobao.wireless.security.sdk.staticdatastore;

public interface IStaticDataStoreComponent {
    String getAppKeyByIndex(int index);
}
