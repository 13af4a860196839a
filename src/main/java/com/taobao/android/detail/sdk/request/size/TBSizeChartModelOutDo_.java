/*
 * Holds the size chart payload of a response, and getData returns it typed as TBSizeChartModel.
 */
package com.taobao.android.detail.sdk.request.size;

import mtopsdk.mtop.domain.BaseOutDo;

public class TBSizeChartModelOutDo_ extends BaseOutDo {
  private TBSizeChartModel data;
  @Override
  public TBSizeChartModel getData() {
    return data;
  }

  public void setData(TBSizeChartModel data) {
    this.data = data;
  }
}
