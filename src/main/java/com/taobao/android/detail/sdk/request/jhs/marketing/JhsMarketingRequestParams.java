/*
 * Holds the item id for the marketing get call, set only through the constructor and never changed
 * afterwards.
 */
package com.taobao.android.detail.sdk.request.jhs.marketing;

import com.taobao.android.detail.sdk.request.DetailVRequestParams;

import java.io.Serializable;

public class JhsMarketingRequestParams extends DetailVRequestParams implements Serializable {

    private static final String K_ITEM_ID = "itemId";

    private String itemId;

    public JhsMarketingRequestParams(String itemId) {
        this.itemId = itemId;
    }


}
