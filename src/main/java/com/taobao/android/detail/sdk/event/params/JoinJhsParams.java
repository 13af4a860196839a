/*
 * Groups an item id, an action string, a follow-up DetailEvent and a BaseTradeParams into one
 * Serializable value. The constructor fills it once, and readers then use its public fields.
 */
package com.taobao.android.detail.sdk.event.params;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import com.taobao.android.detail.sdk.event.DetailEvent;

public class JoinJhsParams implements Serializable {

    public static transient volatile IpChange $ipChange;
    public BaseTradeParams baseTradeParams;
    public String         itemId;
    public String         action;
    public DetailEvent    nextEvent;

    /**
     * Stores each argument reference as given, with no null checks.
     */
    public JoinJhsParams(String itemId, String action, DetailEvent nextEvent, BaseTradeParams baseTradeParams) {
        this.itemId = itemId;
        this.action = action;
        this.nextEvent = nextEvent;
        this.baseTradeParams = baseTradeParams;
    }
}
