/*
 * Carries the payload of the group QR-code lookup. It extends BaseOutDo and narrows getData's
 * return type to the ResponseData class, so callers read the code, URL and expiry fields without
 * casting. Both accessors consult the static $ipChange hook first, and ipc$super never returns
 * normally.
 */
package com.taobao.message.groupchat.mtop.qrcode;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData data;

    @Override // mtopsdk.mtop.domain.BaseOutDo
    public MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook's result is cast to the ResponseData type, so a hook returning any other
            // type throws ClassCastException here.
            return (MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/groupchat/mtop/qrcode/MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData;", new Object[]{this});
        }
        return this.data;
    }

    public void setData(MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData mtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/groupchat/mtop/qrcode/MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData;)V", new Object[]{this, mtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData});
            return;
        }
        this.data = mtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponseData;
    }

    // Instant-reload hook for super calls; no super method is registered here
    public static Object ipc$super(MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponse response, String methodName,
            Object... args) throws InstantReloadException {
        // hashCode is evaluated before formatting, so a null methodName throws
        // NullPointerException. Otherwise the thrown message lists the name, its hash code and
        // this class's slash-separated name.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/taobao/message/groupchat/mtop/qrcode/MtopTaobaoWirelessAmp2ImQrcodeGetGroupQrCodeInfoResponse"));
    }
}
