/*
 * Response wrapper whose payload is a CouponInfoModel: data is filled through setData and read
 * back through getData. Each accessor first checks $ipChange and, when a handler is set, forwards
 * the call to it and skips its own body. ipc$super routes no superclass method, so it always
 * throws.
 */
package com.taobao.android.detail.core.request.coupon;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.model.datamodel.coupon.CouponInfoModel;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 优惠券信息 outdo 对象
 */

public class CouponInfoListResult extends BaseOutDo {
    /**
     * Static and volatile, so one handler is shared by every instance and a value set on one
     * thread is seen on others.
     */
    public static transient volatile IpChange $ipChange;
    private CouponInfoModel data;

    @Override
    public CouponInfoModel getData() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (CouponInfoModel) change.ipc$dispatch("getData.()Lcom/taobao/android/detail/core/model/datamodel/coupon/CouponInfoModel;", new Object[]{this});
        }

        return data;
    }

    public void setData(CouponInfoModel data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setData.(Lcom/taobao/android/detail/core/model/datamodel/coupon/CouponInfoModel;)V", new Object[]{this, data});
            return;
        }

        this.data = data;
    }

    /**
     * Whatever name is passed, this throws, with the name and its hash code in the message.
     */
    public static Object ipc$super(CouponInfoListResult result, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/detail/core/request/coupon/CouponInfoListResult"));
    }

}
