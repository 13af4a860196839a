/*
 * Holds the item id for a combined-goods query, added to the common parameters inherited from
 * DetailVRequestParams.
 */
package com.taobao.android.detail.sdk.request.combinegood;

import com.taobao.android.detail.sdk.request.DetailVRequestParams;

import java.io.Serializable;

public class QueryCombineGoodRequestParams extends DetailVRequestParams implements Serializable {
    public String itemId;

    public QueryCombineGoodRequestParams(String itemId) {
        this.itemId = itemId;
    }
}
