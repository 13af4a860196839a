/*
 * Carries the payload of the short-URL call. It extends BaseOutDo and overrides getData with a
 * narrower return type, so callers get the ResponseData type without a cast. getData and setData
 * check the static $ipChange hook before using the field, and ipc$super always ends by throwing
 * InstantReloadException.
 */
package com.taobao.message.groupchat.mtop.qrcode;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponseData data;

    @Override // mtopsdk.mtop.domain.BaseOutDo
    public MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponseData getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/groupchat/mtop/qrcode/MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponseData;", new Object[]{this});
        }
        return this.data;
    }

    public void setData(MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponseData mtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponseData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/groupchat/mtop/qrcode/MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponseData;)V", new Object[]{this, mtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponseData});
            return;
        }
        this.data = mtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponseData;
    }

    // Instant-reload hook for super calls; no super method is registered here
    public static Object ipc$super(MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponse response, String methodName, Object... args)
            throws InstantReloadException {
        // Evaluating hashCode first makes a null methodName throw NullPointerException here. Any
        // non-null name falls through to the exception, whose message holds the name, its hash
        // code and this class's slash-separated name.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/taobao/message/groupchat/mtop/qrcode/MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponse"));
    }
}
