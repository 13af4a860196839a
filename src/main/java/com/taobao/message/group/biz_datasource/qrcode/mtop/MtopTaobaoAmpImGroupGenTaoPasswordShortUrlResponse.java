/*
 * Response envelope for the short-URL call. It extends the SDK base output type and narrows
 * getData to the short-URL data class, so callers read the result without a cast. Both accessors
 * go through the $ipChange hook first and touch the private data field only when the hook is null.
 */
package com.taobao.message.group.biz_datasource.qrcode.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponseData data;

    @Override
    public MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponseData getData() {
        if ($ipChange != null) {
            return (MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponseData) $ipChange.ipc$dispatch("getData.()Lcom/taobao/message/group" +
                            "/biz_datasource/qrcode/mtop/MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponseData;", new Object[] {this});
        }
        // Null until setData is called; nothing in this class fills it in.
        return data;
    }

    public void setData(MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponseData data) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setData.(Lcom/taobao/message/group/biz_datasource/qrcode/mtop/MtopTaobaoAmpImGroupGenTaoPasswordShortUrlResponseData;)" +
                            "V", new Object[] {this, data});
            return;
        }
        this.data = data;
    }
}
