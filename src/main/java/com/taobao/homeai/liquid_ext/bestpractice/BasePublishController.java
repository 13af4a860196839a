package com.taobao.homeai.liquid_ext.bestpractice;

/**
 * Told how far a LiquidCollapsibleToolbar has collapsed: 0 while its header is fully expanded, up
 * to 1.
 */
public interface BasePublishController {
    void onCollapsingProgress(float progress);
}
