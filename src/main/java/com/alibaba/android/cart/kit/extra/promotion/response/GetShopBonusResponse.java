/*
 * Response object for the shop bonus query. getData always yields null unless the static $ipChange
 * hook is set; in that case the call goes to the hook's ipc$dispatch with the method signature and
 * this instance, and the hook's result is returned.
 */
package com.alibaba.android.cart.kit.extra.promotion.response;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 获取店铺积分查询.
 */
public class GetShopBonusResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;

    public static Object ipc$super(GetShopBonusResponse response, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        // This always throws, because there are no dispatch cases. The message carries the
        // requested name, its hash code and this class's path.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/alibaba/android/cart/kit/extra/promotion/response/GetShopBonusResponse"));
    }

    @Override
    public Object getData() {
        IpChange $ipChange = GetShopBonusResponse.$ipChange;
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return $ipChange.ipc$dispatch("getData.()Ljava/lang/Object;", new Object[]{this});
        }

        return null;
    }
}
