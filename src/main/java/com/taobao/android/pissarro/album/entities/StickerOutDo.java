/*
 * Response wrapper built on BaseOutDo that carries StickerResultData as its payload. getData
 * overrides the base accessor and returns the payload typed as StickerResultData, so callers need
 * no cast.
 */
package com.taobao.android.pissarro.album.entities;

import com.android.alibaba.ip.runtime.IpChange;

public class StickerOutDo extends BaseOutDo {
    public static transient volatile IpChange $ipChange;

    /**
     * Payload, null until setData is called.
     */
    private StickerResultData data;

    @Override
    public StickerResultData getData() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (StickerResultData) ipChange.ipc$dispatch("getData.()Lcom/taobao/android/pissarro/album/entities/StickerResultData;", new Object[]{this}) : this.data;
    }

    public void setData(StickerResultData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/android/pissarro/album/entities/StickerResultData;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }
}
