/*
 * Models the reply of the message-send call by extending BaseOutDo from the MTOP SDK and holding
 * one send-specific data payload, with both accessors deferring to the shared $ipChange hook when
 * it is set.
 */
package com.taobao.message.im_adapter.ripple_adapter.message.request.send_message.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImMessageSendResponse extends BaseOutDo  {
  public static transient volatile IpChange $ipChange;

  private MtopTaobaoWirelessAmp2ImMessageSendResponseData data;
  /**
   * Narrows the base getData return type to the send-specific payload; the field stays null until
   * setData runs.
   */
  @Override
  public MtopTaobaoWirelessAmp2ImMessageSendResponseData getData() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (MtopTaobaoWirelessAmp2ImMessageSendResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/im_adapter/ripple_adapter/message/request/send_message/mtop/MtopTaobaoWirelessAmp2ImMessageSendResponseData;", new Object[]{this});
    }
    return data;
  }

  public void setData(MtopTaobaoWirelessAmp2ImMessageSendResponseData data) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setData.(Lcom/taobao/message/im_adapter/ripple_adapter/message/request/send_message/mtop/MtopTaobaoWirelessAmp2ImMessageSendResponseData;)V", new Object[]{this, data});
    } else {
      this.data = data;
    }
  }

}
