/*
 * Carries the reply of the message-box event submit call by extending BaseOutDo and storing its
 * payload as a typed data object. getData and setData follow the same rule as the request class:
 * with $ipChange set they forward through ipc$dispatch, otherwise they read or write the data
 * field.
 */
package com.taobao.message.service.base.event.req;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * mtop response from message box
 */
public class MtopComTaobaoWirelessAmp2MessageboxEventSubmitResponse extends BaseOutDo{
    public static transient volatile IpChange $ipChange;
    private MtopComTaobaoWirelessAmp2MessageboxEventSubmitResponseData data;
    /**
     * Overrides BaseOutDo's getData with the narrower return type, so callers get the typed data
     * object without a cast.
     */
    @Override
    public MtopComTaobaoWirelessAmp2MessageboxEventSubmitResponseData getData() {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
          return (MtopComTaobaoWirelessAmp2MessageboxEventSubmitResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/service/base/event/req/MtopComTaobaoWirelessAmp2MessageboxEventSubmitResponseData;", new Object[]{this});
      }
        return data;
    }

    public void setData(MtopComTaobaoWirelessAmp2MessageboxEventSubmitResponseData data) {
      IpChange ipChange = $ipChange;
      if (ipChange != null) {
          ipChange.ipc$dispatch("setData.(Lcom/taobao/message/service/base/event/req/MtopComTaobaoWirelessAmp2MessageboxEventSubmitResponseData;)V", new Object[]{this, data});
      } else {
            this.data = data;
      }
    }
}
