/*
 * Response wrapper for the status sync call: it extends the SDK's BaseOutDo and holds a single
 * MtopComTaobaoWirelessAmpStatusSyncResponseData payload, which stays null until setData is
 * called.
 */
package com.taobao.message.privacy.business.status.sync;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopComTaobaoWirelessAmpStatusSyncResponse extends BaseOutDo{
	
    public static transient volatile IpChange $ipChange;
	private MtopComTaobaoWirelessAmpStatusSyncResponseData data;
	
	/**
	 * Narrows the base class's getData return type to the sync payload; it is routed to the
	 * $ipChange hook when that is set, and otherwise returns the field.
	 */
	@Override
	public MtopComTaobaoWirelessAmpStatusSyncResponseData getData() {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              return (MtopComTaobaoWirelessAmpStatusSyncResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/privacy/business/status/sync/MtopComTaobaoWirelessAmpStatusSyncResponseData;", new Object[]{this});
          }
		return data;
	}
	
	public void setData(MtopComTaobaoWirelessAmpStatusSyncResponseData data) {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
              ipChange.ipc$dispatch("setData.(Lcom/taobao/message/privacy/business/status/sync/MtopComTaobaoWirelessAmpStatusSyncResponseData;)V", new Object[]{this, data});
              return;
          }
		this.data = data;
	}
}
