package com.taobao.wireless.trade.mcart.sdk.engine;

/**
 * Receives the linkage steps (refresh or request) that cart components dispatch through the
 * engine.
 */
public interface LinkageDispatcher {

    void onLinkage(LinkageStep step);
}
