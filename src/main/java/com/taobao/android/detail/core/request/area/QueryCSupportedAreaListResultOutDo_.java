/*
 * Response wrapper named in the client's startRequest call; it holds one result, null until
 * setData runs, and getData returns it as is.
 */
package com.taobao.android.detail.core.request.area;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 查询支持配送区域列表网络请求结果对应的mtopsdk 结果生成的OutDo对象
 */
public class QueryCSupportedAreaListResultOutDo_ extends BaseOutDo {

  private QueryCSupportedAreaListResult data;

  @Override
  public QueryCSupportedAreaListResult getData() {
    return this.data;
  }

  public void setData(QueryCSupportedAreaListResult data) {
    this.data = data;
  }
}
