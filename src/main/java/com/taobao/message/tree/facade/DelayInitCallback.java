package com.taobao.message.tree.facade;

/**
 * Told once the tree facade has built its trees (TreeOpFacadeImpl.initTree), so work that waited
 * for them can start.
 */
public interface DelayInitCallback {
    void onInit();
}
