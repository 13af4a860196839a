/*
 * mtop output object holding a RecorderTemplateData, which is set through setData; getData
 * overrides BaseOutDo's accessor with that narrower type.
 */
package com.taobao.taopai.business.request.buyershow;

import mtopsdk.mtop.domain.BaseOutDo;

public class RecorderTemplateResponse extends BaseOutDo {

  private RecorderTemplateData data;

  @Override
  public RecorderTemplateData getData() {
    return data;
  }

  public void setData(RecorderTemplateData data) {
    this.data = data;
  }
}
