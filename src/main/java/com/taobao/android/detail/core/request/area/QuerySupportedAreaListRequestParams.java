/*
 * Parameters for QuerySupportedAreaListRequestClient; the constructor passes item and shop ids
 * straight to the shared base class.
 */
package com.taobao.android.detail.core.request.area;

/**
 * 支持配送区域列表 网络请求参数
 */
public class QuerySupportedAreaListRequestParams extends
    BasicQuerySupportedAreaListRequestParams {

  public QuerySupportedAreaListRequestParams(String itemId, String shopId) {
    super(itemId, shopId);
  }

}
