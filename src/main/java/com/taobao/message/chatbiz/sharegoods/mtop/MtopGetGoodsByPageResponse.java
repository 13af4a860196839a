/*
 * Wraps the response of a paged goods query and gives access to a MtopGetGoodsByPageResponseData
 * body through getData and setData. Both defer to the static $ipChange hook when it is set.
 */
package com.taobao.message.chatbiz.sharegoods.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Mtop接口返回对象
 */
public class MtopGetGoodsByPageResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    public MtopGetGoodsByPageResponse() {}
    // 接口返回数据对象
    private MtopGetGoodsByPageResponseData data;
    /**
     * Overrides the base class's getData, so callers get the page data type without a cast; the
     * field starts null, so getData returns null until it is assigned.
     */
    @Override
    public MtopGetGoodsByPageResponseData getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this};
            return (MtopGetGoodsByPageResponseData)ipChange.ipc$dispatch("getData.()Lcom/taobao/message/chatbiz/sharegoods/mtop/MtopGetGoodsByPageResponseData;", objArray);
        }
        return this.data;
    }
    public void setData(MtopGetGoodsByPageResponseData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArray = {this, data};
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/chatbiz/sharegoods/mtop/MtopGetGoodsByPageResponseData;)V", objArray);
        } else {
            this.data = data;
        }
    }
}
