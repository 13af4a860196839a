/*
 * Response wrapper for the recall call: a BaseOutDo whose payload is a
 * MtopTaobaoWirelessAmp2ImMessageRecallResponseData kept in data.
 */
package com.taobao.message.im_adapter.ripple_adapter.message.request.revoke_message;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImMessageRecallResponse extends BaseOutDo {
  public static transient volatile IpChange $ipChange;
  private MtopTaobaoWirelessAmp2ImMessageRecallResponseData data;

  /**
   * Covariant override of BaseOutDo's getData, so callers receive the recall data type directly.
   * It is null until setData runs, unless $ipChange handles the call.
   */
  @Override
  public MtopTaobaoWirelessAmp2ImMessageRecallResponseData getData() {
    IpChange change = $ipChange;
    if (change != null) {
      return (MtopTaobaoWirelessAmp2ImMessageRecallResponseData)
          change.ipc$dispatch("getData.()Lcom/taobao/message/im_adapter/ripple_adapter/message/request/revoke_message/MtopTaobaoWirelessAmp2ImMessageRecallResponseData;", new Object[]{this});
    } else {
      return this.data;
    }
  }

  public void setData(MtopTaobaoWirelessAmp2ImMessageRecallResponseData data) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("setData.(Lcom/taobao/message/im_adapter/ripple_adapter/message/request/revoke_message/MtopTaobaoWirelessAmp2ImMessageRecallResponseData;)V", new Object[]{this, data});
    } else {
      this.data = data;
    }
  }
}
