package com.taobao.tbpoplayer;

/**
 * The app's view adapter that TBPopLayer registers with the pop-up layer: the files give only its
 * registration.
 */
public enum DefaultPopLayerViewAdapter {
    INSTANCE
}
