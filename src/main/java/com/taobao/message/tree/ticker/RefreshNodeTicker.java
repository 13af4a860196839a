package com.taobao.message.tree.ticker;

/**
 * Refreshes a tree node when its ticker task comes due.
 */
public interface RefreshNodeTicker {

    void add(TickerTask task);
}
