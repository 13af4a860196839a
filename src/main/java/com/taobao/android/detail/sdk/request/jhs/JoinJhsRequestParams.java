package com.taobao.android.detail.sdk.request.jhs;

import com.taobao.android.detail.sdk.request.DetailVRequestParams;

import java.io.Serializable;

/**
 * The parameters of joining a group-buying sale: the item and what the buyer does next
 * ("add2Cart" or buying at once).
 */
public class JoinJhsRequestParams extends DetailVRequestParams implements Serializable {
    public String itemId;
    public String actionType;

    public JoinJhsRequestParams(String itemId, String actionType) {
        this.itemId = itemId;
        this.actionType = actionType;
    }
}
