/*
 * Parameters for QueryCSupportedAreaListRequestClient; the constructor forwards the item and shop
 * ids unchanged to the base class.
 */
package com.taobao.android.detail.core.request.area;

/**
 * 查询支持配送区域列表网络请求参数
 */
public class QueryCSupportedAreaListRequestParams extends
    BasicQuerySupportedAreaListRequestParams {

  public QueryCSupportedAreaListRequestParams(String itemId, String shopId) {
    super(itemId, shopId);
  }

}
