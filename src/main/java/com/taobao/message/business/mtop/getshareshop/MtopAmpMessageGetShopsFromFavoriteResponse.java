/*
 * Response wrapper for the favorite-shops call. It extends BaseOutDo and holds one payload object,
 * returned by an override of getData narrowed to the concrete type. Both getter and setter use the
 * private field only when the static $ipChange is null, and the field is null until setData is
 * called.
 */
package com.taobao.message.business.mtop.getshareshop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopAmpMessageGetShopsFromFavoriteResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private MtopAmpMessageGetShopsFromFavoriteResponseData data;

    public MtopAmpMessageGetShopsFromFavoriteResponse() {
    }

    @Override
    public MtopAmpMessageGetShopsFromFavoriteResponseData getData() {
        IpChange change = $ipChange;
        return change != null ? (MtopAmpMessageGetShopsFromFavoriteResponseData)change.ipc$dispatch("getData.()Lcom/taobao/message/business/mtop/getshareshop/MtopAmpMessageGetShopsFromFavoriteResponseData;", new Object[]{this}) : this.data;
    }

    public void setData(MtopAmpMessageGetShopsFromFavoriteResponseData data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setData.(Lcom/taobao/message/business/mtop/getshareshop/MtopAmpMessageGetShopsFromFavoriteResponseData;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }
}
