/*
 * Wraps the querygoods response and exposes its body as a MtopAmpMessageQuerygoodsResponseData
 * through getData and setData. Each forwards to the static $ipChange hook when it is set and uses
 * the data field otherwise.
 */
package com.taobao.message.chatbiz.sharegoods.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Mtop接口返回对象
 */
public class MtopAmpMessageQuerygoodsResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    public MtopAmpMessageQuerygoodsResponse() {}
    // 接口返回数据对象
    private MtopAmpMessageQuerygoodsResponseData data;
    /**
     * Overrides the base class's getData with the narrower data type; the dispatch string spells
     * that type's full class name in its descriptor, and the field starts null.
     */
    @Override
    public MtopAmpMessageQuerygoodsResponseData getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            return (MtopAmpMessageQuerygoodsResponseData)ipChange.ipc$dispatch("getData.()Lcom/taobao/message/chatbiz/sharegoods/mtop/MtopAmpMessageQuerygoodsResponseData;", objArray);
        }
        return this.data;
    }
    public void setData(MtopAmpMessageQuerygoodsResponseData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, data};
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/chatbiz/sharegoods/mtop/MtopAmpMessageQuerygoodsResponseData;)V", objArray);
        } else {
            this.data = data;
        }
    }
}
