/*
 * Response object for the promotion query, holding one PromotionData that setData stores and
 * getData returns. Both accessors first check the static $ipChange hook. When it is set, they
 * forward to its ipc$dispatch with their signature string, the instance and any argument, and the
 * hook's behaviour replaces the field access.
 */
package com.alibaba.android.cart.kit.extra.promotion.response;

import com.alibaba.android.cart.kit.extra.promotion.model.PromotionData;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class QueryPromotionResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;

    /**
     * 查询数据.
     */
    private PromotionData data;

    @Override
    public PromotionData getData() {
        IpChange $ipChange = QueryPromotionResponse.$ipChange;
        if (null != $ipChange && $ipChange instanceof IpChange) {
            // The hook's result is cast to PromotionData, so a hook returning any other type makes
            // this throw ClassCastException.
            return (PromotionData) $ipChange
                    .ipc$dispatch("getData.()Lcom/alibaba/android/cart/kit/extra/promotion/model/PromotionData;", new Object[]{this});
        }
        // With no hook set, this returns the stored field, which stays null until setData is
        // called.
        return this.data;
    }

    public void setData(PromotionData data) {
        IpChange $ipChange = QueryPromotionResponse.$ipChange;
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setData.(Lcom/alibaba/android/cart/kit/extra/promotion/model/PromotionData;)V",
                    new Object[]{this, data});
            // The early return means the hook fully replaces the assignment, so the field keeps
            // its previous value.
            return;
        }
        this.data = data;
    }

    public static Object ipc$super(QueryPromotionResponse response, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        // This always throws, because there are no dispatch cases. The message carries the
        // requested name, its hash code and this class's path.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/alibaba/android/cart/kit/extra/promotion/response/QueryPromotionResponse"));
    }
}
