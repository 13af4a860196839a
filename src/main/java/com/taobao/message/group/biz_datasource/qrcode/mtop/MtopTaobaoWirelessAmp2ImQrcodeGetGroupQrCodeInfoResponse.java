/*
 * Response envelope for the group-QR-code query. It extends the SDK base output type and overrides
 * getData with the specific data class as its return type, giving the caller typed access to the
 * code, key, type, expiry and URL. setData and getData share the private data field, and both
 * defer to the $ipChange hook first.
 */
package com.taobao.message.group.biz_datasource.qrcode.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 查询群聊二维码
 */

public class MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    
    private MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData data;

    @Override
    public MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData getData() {
        if ($ipChange != null) {
            // The cast is needed because ipc$dispatch returns Object; a hook returning any other
            // type would fail here with ClassCastException.
            return (MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData) $ipChange.ipc$dispatch("getData.()" +
                    "Lcom/taobao/message/group/biz_datasource/qrcode/mtop/MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData;",new Object[]{this});
        }
        return data;
    }

    public void setData(MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData data) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setData.(Lcom/taobao/message/group/biz_datasource/qrcode/mtop/MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData;)" +
                    "V",new Object[]{this,data});
            return;
        }
        this.data = data;
    }
}
