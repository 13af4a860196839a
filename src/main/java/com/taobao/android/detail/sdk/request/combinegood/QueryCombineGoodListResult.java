/*
 * Serializable holder for the bundle-item query response: a list of bundle items, a
 * string-to-string map, a success flag and two display texts.
 */
package com.taobao.android.detail.sdk.request.combinegood;

import com.taobao.tao.sku.uimodel.BundletemVO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class QueryCombineGoodListResult implements Serializable{

    public List<BundletemVO> bundleItemList;
    public Map<String,String> bundleSkuMap;
    public boolean success;
    public String buyText;
    public String cartText;

    public QueryCombineGoodListResult() {

    }
}
