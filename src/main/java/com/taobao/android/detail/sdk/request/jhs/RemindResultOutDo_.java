/*
 * Response wrapper over mtopsdk's BaseOutDo whose payload is a RemindResult, read through getData
 * and written through setData.
 */
package com.taobao.android.detail.sdk.request.jhs;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class RemindResultOutDo_ extends BaseOutDo {
  
  public static transient volatile IpChange $ipChange;
  
  private RemindResult data;
  
  @Override
  public RemindResult getData() {
    IpChange ipChange = $ipChange;
    // When the static hook is set, the call and its arguments go to ipc$dispatch instead, and the
    // data field is neither read nor written.
    if (ipChange != null) {
      return (RemindResult) ipChange.ipc$dispatch("getData.()Lcom/taobao/android/detail/sdk/request/jhs/RemindResult;", new Object[]{this});
    }
    
    return data;
  }
  
  public void setData(RemindResult data) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setData.(Lcom/taobao/android/detail/sdk/request/jhs/RemindResult;)V", new Object[]{this, data});
      return;
    }
    this.data = data;
  }
}
