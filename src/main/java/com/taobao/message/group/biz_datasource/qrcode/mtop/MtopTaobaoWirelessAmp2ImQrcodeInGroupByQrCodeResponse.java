/*
 * Wraps the body of the QR-code in-group response. The inherited BaseOutDo part comes from the
 * mtop SDK, and data holds the parsed MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponseData
 * payload, which stays null until setData runs.
 */
package com.taobao.message.group.biz_datasource.qrcode.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponse extends BaseOutDo {
    /**
     * When this static field holds an IpChange, each method below skips its own body and forwards
     * the call to ipc$dispatch, passing a signature string with the receiver and arguments. When
     * the field is null, the plain field access runs instead.
     */
    public static transient volatile IpChange $ipChange;
    private MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponseData data;

    public MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponseData getData() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/group/biz_datasource/qrcode/mtop/MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponseData;", new Object[]{this}) : this.data;
    }

    public void setData(MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponseData mtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponseData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/group/biz_datasource/qrcode/mtop/MtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponseData;)V", new Object[]{this, mtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponseData});
        } else {
            this.data = mtopTaobaoWirelessAmp2ImQrcodeInGroupByQrCodeResponseData;
        }
    }
}
