// Stand-in for the adapter layer's app config service (com.ali.adapt.api.content.AliAppConfigService), as AliAppConfigServiceImpl implements it: whether the app is a debug build.
package com.ali.adapt.api.content;

public interface AliAppConfigService {
    boolean isDebug();
}
