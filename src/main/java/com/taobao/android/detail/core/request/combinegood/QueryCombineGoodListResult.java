/*
 * Serializable holder for a bundle's item list, its SKU map, two display texts and a success flag.
 */
package com.taobao.android.detail.core.request.combinegood;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.sku.uimodel.BundletemVO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class QueryCombineGoodListResult implements Serializable {
    /**
     * Static and transient, so it never becomes part of serialized state.
     */
    public static transient volatile IpChange $ipChange;
    public List<BundletemVO> bundleItemList;
    public Map<String, String> bundleSkuMap;
    public String buyText;
    public String cartText;
    public boolean success;
}
