/*
 * Subtype of QueryCombineGoodListResult with no added members, serving as
 * CQueryCombineGoodListResultOutDo_'s payload.
 */
package com.taobao.android.detail.sdk.request.combinegood;

public class CQueryCombineGoodListResult extends QueryCombineGoodListResult {
}
