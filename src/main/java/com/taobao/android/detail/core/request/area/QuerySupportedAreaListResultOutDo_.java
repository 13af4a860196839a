/*
 * Response wrapper named in QuerySupportedAreaListRequestClient's startRequest call; holds one
 * result, null until setData, and getData returns it unchanged.
 */
package com.taobao.android.detail.core.request.area;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 支持配送的地区 结果对应的mtopsdk 结果生成的OutDo对象
 */
public class QuerySupportedAreaListResultOutDo_ extends BaseOutDo {

  private QuerySupportedAreaListResult data;

  @Override
  public QuerySupportedAreaListResult getData() {
    return this.data;
  }

  public void setData(QuerySupportedAreaListResult data) {
    this.data = data;
  }
}
