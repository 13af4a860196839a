package com.taobao.tbpoplayer;

/**
 * The app's log adapter that TBPopLayer registers with the pop-up layer: the files give only its
 * registration.
 */
public class PopLayerLogAdapter {
}
