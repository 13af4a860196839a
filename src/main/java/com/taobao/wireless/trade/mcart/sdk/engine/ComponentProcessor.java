package com.taobao.wireless.trade.mcart.sdk.engine;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import java.util.List;

/**
 * Registered for a component tag: reworks the list of components the engine built (merges, adds
 * or drops entries) and returns the list to show.
 */
public interface ComponentProcessor {
    List<Component> process(List<Component> list, CartFrom cartFrom);
}
