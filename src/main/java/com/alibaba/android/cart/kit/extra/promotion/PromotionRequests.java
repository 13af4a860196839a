/*
 * Sends the shop promotion network calls through RemoteBusiness: one queries a seller's promotions
 * and the other claims a single promotion. Each call builds a request object from its arguments,
 * registers the caller's listener, turns retries off and starts the request with a type constant.
 * A listener shared by both calls can therefore tell the responses apart by that type.
 */
package com.alibaba.android.cart.kit.extra.promotion;

import com.alibaba.android.cart.kit.extra.promotion.request.GetShopBonusRequest;
import com.alibaba.android.cart.kit.extra.promotion.request.GetShopCouponResquest;
import com.alibaba.android.cart.kit.extra.promotion.request.QueryPromotionRequest;
import com.alibaba.android.cart.kit.extra.promotion.response.GetShopBonusResponse;
import com.alibaba.android.cart.kit.extra.promotion.response.GetShopCouponResponse;
import com.alibaba.android.cart.kit.extra.promotion.response.QueryPromotionResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

public class PromotionRequests {

    /**
     * Passed as the request type to startRequest, marking which call a listener callback belongs
     * to.
     */
    public static final int REQ_QUERY_PROMOTION = 0;
    public static final int REQ_TAKE_PROMOTION = 1;
    /**
     * Compared with the type argument of takePromotion; only TYPE_BONES selects the bonus request.
     */
    public static final String TYPE_BONES = "1";
    public static final String TYPE_RED_PACKET = "2";

    public static void queryPromotion(String sid, String sellerId, IRemoteBaseListener listener) {
        QueryPromotionRequest request = new QueryPromotionRequest();
        request.setSid(sid);
        request.setSellerId(sellerId);
        // The seller id is also attached as the request context, which neither take call sets.
        RemoteBusiness.build(request).registeListener(listener).retryTime(0).reqContext(sellerId).startRequest(REQ_QUERY_PROMOTION, QueryPromotionResponse.class);
    }

    public static void takePromotion(String sid, String id, String sellerId, String type, IRemoteBaseListener listener) {
        if (TYPE_BONES.equals(type)) {
            GetShopBonusRequest request = new GetShopBonusRequest();
            request.setActivityId(id);
            request.setSellerId(sellerId);
            request.setSid(sid);
            RemoteBusiness.build(request).registeListener(listener).retryTime(0).startRequest(REQ_TAKE_PROMOTION, GetShopBonusResponse.class);
        } else {
            GetShopCouponResquest request = new GetShopCouponResquest();
            request.setActivityId(id);
            request.setSellerId(sellerId);
            request.setSid(sid);
            request.setApplyChannel(103);
            RemoteBusiness.build(request).registeListener(listener).retryTime(0).startRequest(REQ_TAKE_PROMOTION, GetShopCouponResponse.class);
        }
    }
}
