/*
 * Payload of the send reply: a list of ClientIdToMsgId entries behind one getter and one setter,
 * both deferring to the shared $ipChange hook when it is set.
 */
package com.taobao.message.im_adapter.ripple_adapter.message.request.send_message.mtop;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ripple.base.util.ClientIdToMsgId;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImMessageSendResponseData implements IMTOPDataObject {

  public static transient volatile IpChange $ipChange;

  private List<ClientIdToMsgId> result;

  public List<ClientIdToMsgId> getResult() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      // The generic cast is unchecked, so a list holding other element types passes here and fails
      // only when an element is read.
      return (List<ClientIdToMsgId>) ipChange.ipc$dispatch("getResult.()Ljava/util/List;", new Object[]{this});
    }
    return result;
  }

  public void setResult(List<ClientIdToMsgId> result) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("setResult.(Ljava/util/List;)V", new Object[]{this, result});
    } else {
      this.result = result;
    }
  }
}
