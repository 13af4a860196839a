/*
 * Response wrapper for the status update call: it extends BaseOutDo and keeps one
 * MtopComTaobaoWirelessAmpStatusUpdateResponseData payload, which stays null until setData runs.
 */
package com.taobao.message.privacy.business.status.update;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopComTaobaoWirelessAmpStatusUpdateResponse extends BaseOutDo{
	
    public static transient volatile IpChange $ipChange;
	private MtopComTaobaoWirelessAmpStatusUpdateResponseData data;
	
	/**
	 * Overrides the base getData with the update payload type. While the static $ipChange hook is
	 * null this returns the field; otherwise the hook's result is cast to that type.
	 */
	@Override
	public MtopComTaobaoWirelessAmpStatusUpdateResponseData getData() {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              return (MtopComTaobaoWirelessAmpStatusUpdateResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/privacy/business/status/update/MtopComTaobaoWirelessAmpStatusUpdateResponseData;", new Object[]{this});
          }
		return data;
	}
	
	public void setData(MtopComTaobaoWirelessAmpStatusUpdateResponseData data) {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              ipChange.ipc$dispatch("setData.(Lcom/taobao/message/privacy/business/status/update/MtopComTaobaoWirelessAmpStatusUpdateResponseData;)V", new Object[]{this, data});
              return;
          }
		this.data = data;
	}
}
