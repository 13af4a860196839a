/*
 * Typed response for the getbannerinfo call. It extends BaseOutDo and keeps a
 * ComTaobaoMtopRedbullGetbannerinfoResponseData in data, which getData returns under that narrower
 * type and setData replaces.
 */
package com.taobao.tao.msgcenter.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopRedbullGetbannerinfoResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private ComTaobaoMtopRedbullGetbannerinfoResponseData data;

    /**
     * The covariant return lets callers read the banner data without a cast; it is null until
     * setData runs.
     */
    @Override
    public ComTaobaoMtopRedbullGetbannerinfoResponseData getData() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ComTaobaoMtopRedbullGetbannerinfoResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/tao/msgcenter/mtop/ComTaobaoMtopRedbullGetbannerinfoResponseData;", new Object[]{this}) : this.data;
    }

    public void setData(ComTaobaoMtopRedbullGetbannerinfoResponseData comTaobaoMtopRedbullGetbannerinfoResponseData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/tao/msgcenter/mtop/ComTaobaoMtopRedbullGetbannerinfoResponseData;)V", new Object[]{this, comTaobaoMtopRedbullGetbannerinfoResponseData});
        } else {
            this.data = comTaobaoMtopRedbullGetbannerinfoResponseData;
        }
    }
}
