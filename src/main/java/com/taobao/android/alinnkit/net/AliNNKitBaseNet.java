package com.taobao.android.alinnkit.net;

/**
 * A loaded inference network (written from its nets: the picture search net, the net instance and
 * the native net), each of which frees what it holds in release.
 */
public abstract class AliNNKitBaseNet {
    public abstract void release();
}
