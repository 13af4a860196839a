/*
 * Response wrapper for the getMessage call: a BaseOutDo whose payload is a
 * MtopTaobaoWirelessAmp2ImConversationGetMessageResponseData kept in data.
 */
package com.taobao.message.im_adapter.ripple_adapter.message.request.list_message_by_ccode;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImConversationGetMessageResponse extends BaseOutDo  {

  public static transient volatile IpChange $ipChange;
  private MtopTaobaoWirelessAmp2ImConversationGetMessageResponseData data;

  /**
   * Overrides getData with a covariant return type, so callers get the concrete data class without
   * a cast. It returns null until setData is called, unless $ipChange is set and handles the call.
   */
  @Override
  public MtopTaobaoWirelessAmp2ImConversationGetMessageResponseData getData() {
    IpChange change = $ipChange;
    if (change != null) {
      return (MtopTaobaoWirelessAmp2ImConversationGetMessageResponseData)
          change.ipc$dispatch("getData.()Lcom/taobao/message/im_adapter/ripple_adapter/message/request/list_message_by_ccode/MtopTaobaoWirelessAmp2ImConversationGetMessageResponseData;", new Object[]{this});
    } else {
      return this.data;
    }
  }

  public void setData(MtopTaobaoWirelessAmp2ImConversationGetMessageResponseData data) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("setData.(Lcom/taobao/message/im_adapter/ripple_adapter/message/request/list_message_by_ccode/MtopTaobaoWirelessAmp2ImConversationGetMessageResponseData;)V", new Object[]{this, data});
    } else {
      this.data = data;
    }
  }

}
