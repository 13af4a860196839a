// Stand-in for the adapter layer's app info interface (com.ali.adapt.api.content.AliAppInfo): the app's name, version, app key and ttid, as AliAppInfoImpl implements it.
package com.ali.adapt.api.content;

public interface AliAppInfo {
    String name();

    String version();

    String appkey();

    String ttid();
}
