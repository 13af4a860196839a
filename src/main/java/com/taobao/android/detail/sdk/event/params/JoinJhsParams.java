package com.taobao.android.detail.sdk.event.params;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import app.media.EventAction2;

/**
 * Bundles the item id, action, follow-up event and trade params; the constructor stores each
 * argument as given, nulls included.
 */
public class JoinJhsParams implements Serializable {

    public static transient volatile IpChange $ipChange;
    public BaseTradeParams baseTradeParams;
    public String         itemId;
    public String         action;
    public EventAction2   nextEvent;

    public JoinJhsParams(String itemId, String action, EventAction2 nextEvent, BaseTradeParams baseTradeParams) {
        this.itemId = itemId;
        this.action = action;
        this.nextEvent = nextEvent;
        this.baseTradeParams = baseTradeParams;
    }
}
