/*
 * Carries the item id given at construction, plus a favType that starts as "1", as serializable
 * request parameters.
 */
package com.taobao.android.detail.sdk.request.collection;

import com.taobao.android.detail.sdk.request.DetailVRequestParams;

import java.io.Serializable;

public class CollectionRequestParams extends DetailVRequestParams implements Serializable {

    public String itemId;
    public String favType = "1";

    /**
     * The key text matches the itemId field's name.
     */
    public static final String K_ITEM_ID = "itemId";

    public CollectionRequestParams(String itemId) {
        this.itemId = itemId;
    }

}
