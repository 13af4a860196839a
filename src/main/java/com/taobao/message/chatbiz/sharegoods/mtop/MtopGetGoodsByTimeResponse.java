/*
 * Wraps the response of a time-based goods query. getData returns a MtopGetGoodsByTimeResponseData
 * body and setData stores one, each deferring to the static $ipChange hook when it is set.
 */
package com.taobao.message.chatbiz.sharegoods.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Mtop接口返回对象
 */
public class MtopGetGoodsByTimeResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    public MtopGetGoodsByTimeResponse() {}
    // 接口返回数据对象
    private MtopGetGoodsByTimeResponseData data;
    /**
     * Overrides the base class's getData with the narrower data type; the field starts null, so
     * without a hook getData returns null until setData fills it.
     */
    @Override
    public MtopGetGoodsByTimeResponseData getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            return (MtopGetGoodsByTimeResponseData)ipChange.ipc$dispatch("getData.()Lcom/taobao/message/chatbiz/sharegoods/mtop/MtopGetGoodsByTimeResponseData;", objArray);
        }
        return this.data;
    }
    public void setData(MtopGetGoodsByTimeResponseData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, data};
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/chatbiz/sharegoods/mtop/MtopGetGoodsByTimeResponseData;)V", objArray);
        } else {
            this.data = data;
        }
    }
}
