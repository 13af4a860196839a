/*
 * Payload of the recall response: one boxed Boolean result behind accessors that defer to
 * $ipChange when it is set.
 */
package com.taobao.message.im_adapter.ripple_adapter.message.request.revoke_message;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImMessageRecallResponseData implements IMTOPDataObject {
  public static transient volatile IpChange $ipChange;
  /**
   * 撤回结果
   */
  private Boolean result;

  /**
   * Returns the boxed Boolean, which is null until set. Unboxing it straight into a boolean would
   * then throw NullPointerException, so null, true and false are three distinct cases for callers.
   */
  public Boolean getResult() {
    IpChange change = $ipChange;
    if (change != null) {
      return (Boolean) change.ipc$dispatch("getResult.()Ljava/lang/Boolean;", new Object[]{this});
    } else {
      return result;
    }
  }

  public void setResult(Boolean result) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("setResult.(Ljava/lang/Boolean;)V", new Object[]{this, result});
    } else {
      this.result = result;
    }
  }

}
