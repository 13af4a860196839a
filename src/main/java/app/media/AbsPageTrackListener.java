package app.media;

import android.content.Context;

import com.alibaba.android.cart.kit.track.UserTrackKey;

import java.util.Map;

/**
 * The cart kit's page track listener (written from its subclass CartPageTracker and its caller
 * TrackEventHandler, which names the same hooks after the track keys, in the same order): one hook
 * a tracked cart action, each doing nothing until a page tracker overrides it.
 */
public abstract class AbsPageTrackListener {

    /** True when the listener takes the event itself, so no hook is called. */
    public boolean interceptTrack(Context context, UserTrackKey key, Object event, Map<String, Object> params) {
        return false;
    }

    public void trackPullRefresh(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackGoTop(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackTopEdit(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackSelectShop(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackShopEdit(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackItemEdit(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackCoupon(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackGetCouponSuccess(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackGetCoupon(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackShop(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackSelectItem(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackShopSkuPopup(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackTopSkuPopup(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackShopEditSku(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackTopEditSku(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackDetailRecommend(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackAddRecommend(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackAddRecommendSuccess(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackTopChangeNum(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackTopStepperIncrease(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackTopStepperDecrease(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackShopStepperIncrease(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackShopStepperDecrease(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackShopChangeNum(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackItemPic(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackSimilar(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackItemEditAlt(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackInvalidRecommend(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackInvalidEmpty(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackSelectAll(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackPay(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackBusinessMutex(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackCheckout(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackToFavorite(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackTopDelete(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackShare(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackSlideDelete(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackShopEditDelete(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackInvalidItemDelete(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackClubDeleteSure(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackClubDeleteCancel(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackSmPromotion(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackSuperMarketCoupon(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackShopCoupon(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackCustomEvent(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackOperateEnter(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackOperateExpose(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackOperateDelete(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackCartTabBar(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackRecommToastExpose(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackRecommToastClick(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackCrossShopCouponClick(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackNonParticipateUnfold(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackCrossShopMarketingExpose(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackItemExpose(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackCalExposure(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackCalOpen(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackCalClose(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackClubCollectSure(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackClubCollectCancel(Context context, String eventId, Object event, Map<String, Object> params) {
    }

    public void trackUserTrackKey(Context context, UserTrackKey key, Object event, Map<String, Object> params) {
    }
}
