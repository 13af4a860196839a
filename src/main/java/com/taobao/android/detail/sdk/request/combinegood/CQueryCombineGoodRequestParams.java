/*
 * Subtype of QueryCombineGoodRequestParams that only forwards the shop id to its constructor.
 */
package com.taobao.android.detail.sdk.request.combinegood;

public class CQueryCombineGoodRequestParams extends QueryCombineGoodRequestParams {
    public CQueryCombineGoodRequestParams(String shopId) {
        super(shopId);
    }
}
