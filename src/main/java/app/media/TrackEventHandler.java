/*
 * Routes cart user-track events to the page-level tracking listener registered for the event's
 * cart. processEvent only checks that the event has a context and then hands it to the static
 * dispatch, which other code can also call directly. dispatch looks the listener up through
 * UserTrackManager and first offers the event to the listener's interceptTrack. If the listener
 * does not take it, the event goes either to one generic trackUserTrackKey call (event-bus mode)
 * or to a per-key listener method chosen by a switch. The class keeps no state of its own, so each
 * event is handled only from what the event and UserTrackManager return at that moment.
 */
package app.media;

import com.alibaba.android.cart.kit.track.BaseTrackEventHandler;
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.taobao.android.trade.event.EventResult;

/**
 * Thin adapter over BaseTrackEventHandler. The instance method only gates on the context, and all
 * routing lives in the static dispatch, so routing does not depend on which handler instance
 * received the event.
 */
public class TrackEventHandler extends BaseTrackEventHandler {

    /**
     * The result reports only whether a context was present, not whether anything was tracked. An
     * event with a context but no key, or whose cart has no registered listener, still returns
     * SUCCESS even though dispatch returns early and nothing is recorded.
     */
    @Override
    public EventResult processEvent(UserTrackEvent event) {
        // Every listener call below receives event.getContext() as its first argument, and this
        // check keeps events without one from reaching dispatch through this path. Callers of
        // dispatch directly get no such check.
        if(event.getContext() != null) {
            // dispatch returns nothing, so any early exit inside it (missing key or listener, or a
            // consumed intercept) is invisible to the caller of processEvent.
            dispatch(event);
            return EventResult.SUCCESS;
        }
        // FAILURE is returned only when the context is null, and in that case dispatch is never
        // run.
        return EventResult.FAILURE;
    }

    /**
     * 得到对应的监听器进行埋点
     */
    public static void dispatch(UserTrackEvent event) {
        // The key decides both whether the event is tracked at all and, in non-event-bus mode,
        // which listener method receives it.
        UserTrackKey key = event.getTrackKey();
        // The listener is looked up per cart, so two events with the same key can go to different
        // listeners if their carts registered different ones. A cart with no registered listener
        // yields null here, and the event is then dropped.
        AbsPageTrackListener listener = UserTrackManager.getPageListener(event.getCart());
        // Both values must be non-null before going further. The listener is dereferenced for
        // every call that follows. A Java switch on a null enum value throws NullPointerException,
        // so a null key must not reach the switch.
        if(key == null || listener == null) {
            return;
        }

        // 监听器已自行处理时直接返回
        if(!listener.interceptTrack(event.getContext(), key, event.getParam(), event.getParams())) {
            // Reached only when interceptTrack returned false. A true result means the listener
            // has handled the event itself, and neither the generic nor the per-key call is made.
            // The event-bus flag is read per event, so a single listener can receive both styles
            // of call.
            if(event.isUseEventBus()) {
                // In event-bus mode the listener gets the whole key object and must branch on it
                // itself. This path ignores the switch below, including the keys that the switch
                // leaves empty.
                listener.trackUserTrackKey(event.getContext(), key, event.getParam(), event.getParams());
            } else {
                /**
                 * 未使用 eventBus 时，按 key 直接调用监听器埋点
                 */
                switch(key) {
                    // Each case passes key.trackName instead of the key, so the listener method
                    // receives only the event name string plus the single and multi-value
                    // parameters. The pairing of keys to listener methods exists only in this
                    // switch, so changing which method a key reaches means editing its case here.
                    case UT_PULL_DOWN_TO_REFRESH:
                        listener.trackPullRefresh(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    // An empty case such as this one deliberately matches the key and does
                    // nothing. Because the switch has no default branch either, a key with no case
                    // at all gets the same result: no listener call and no error.
                    case UT_PULL_UP_TO_LOAD_MORE:
                        break;
                    // Cases are independent and each ends in break, so exactly one listener method
                    // runs for a matched key. Adding a case without break would also run the call
                    // of the case that follows it.
                    case UT_ACTIONBAR_TITLE_DOUBLE_CLICK:
                        listener.trackGoTop(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_ACTIONBAR_EDIT_ALL_CHECKED:
                        listener.trackTopEdit(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_ACTIONBAR_EDIT_ALL_UNCHECK:
                        break;
                    case UT_SHOP_CHECKBOX_CHECKED:
                        listener.trackSelectShop(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_SHOP_CHECKBOX_UNCHECK:
                        break;
                    case UT_SHOP_EDIT_BUTTON_CLICK:
                        listener.trackShopEdit(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_SHOP_COUPON_BUTTON_CLICK:
                        listener.trackItemEdit(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    // The second-to-fourth arguments are the same for every case: trackName, then
                    // getParam(), then getParams(). A new case can copy this shape as long as the
                    // listener method takes those arguments in that order.
                    case UT_SHOP_COUPON_DIALOG_ITEM_GET_SUCCESS:
                        listener.trackCoupon(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_SHOP_GOTO_SHOP_PAGE:
                        listener.trackGetCouponSuccess(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_SHOP_COUPON_DIALOG_ITEM_CLICK:
                        listener.trackGetCoupon(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_GOODS_CHECKBOX_CHECKED:
                        listener.trackShop(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_GOODS_CHECKBOX_UNCHECK:
                        break;
                    case UT_GOODS_EDIT_STATUS_SKU_CLICK:
                        listener.trackSelectItem(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_GOODS_EDIT_ALL_STATUS_SKU_CLICK:
                        listener.trackShopSkuPopup(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_GOODS_SHOW_LONG_CLICK_DIALOG:
                        listener.trackTopSkuPopup(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_GOODS_EDIT_STATUS_ADD_NUMBER_BUTTON_CLICK:
                        listener.trackShopEditSku(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_GOODS_EDIT_ALL_STATUS_ADD_NUMBER_BUTTON_CLICK:
                        listener.trackTopEditSku(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_GOODS_EDIT_STATUS_DEC_NUMBER_BUTTON_CLICK:
                        listener.trackDetailRecommend(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_GOODS_EDIT_ALL_STATUS_DEC_NUMBER_BUTTON_CLICK:
                        listener.trackAddRecommend(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_GOODS_EDIT_STATUS_SHOW_NUMBER_EDIT_DIALOG:
                        listener.trackAddRecommendSuccess(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_GOODS_EDIT_ALL_STATUS_SHOW_NUMBER_EDIT_DIALOG:
                        listener.trackTopChangeNum(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    // The keys for deleting at zero count and for adding to favourites in edit
                    // status are matched but produce no call in this mode. Their data reaches the
                    // listener only when the event-bus flag is set.
                    case UT_GOODS_EDIT_STATUS_ZERO_NUMBER_DELETE:
                        break;
                    case UT_GOODS_EDIT_STATUS_ADD_TO_FAVORITE:
                        break;
                    case UT_GOODS_GOTO_DETAIL:
                        listener.trackTopStepperIncrease(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_GOODS_GOTO_SIMILAR:
                        listener.trackTopStepperDecrease(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_INVALID_GOODS_GOTO_DETAIL:
                        break;
                    case UT_INVALID_GOODS_SHOW_LONG_CLICK_DIALOG:
                        listener.trackShopStepperIncrease(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_INVALID_GOODS_GOTO_SIMILAR:
                        listener.trackShopStepperDecrease(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_CLEAR_ALL_INVALID_DIALOG_SUBMIT_CLICK:
                        listener.trackShopChangeNum(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_CLEAR_ALL_INVALID_DIALOG_CANCEL_CLICK:
                        break;
                    case UT_CHARGE_ALL_CHECKBOX_CHECKED:
                        listener.trackItemPic(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_CHARGE_ALL_CHECKBOX_UNCHECK:
                        break;
                    case UT_CHARGE_GOTO_SUBMIT:
                        listener.trackSimilar(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_CHARGE_GOTO_GROUP_SUBMIT:
                        listener.trackItemEditAlt(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    // UT_CHARGE_PAY records nothing here. The payment-style listener call is
                    // reached from a different key's case.
                    case UT_CHARGE_PAY:
                        break;
                    case UT_CHARGE_GROUP_SUBMIT_DIALOG_ITEM_CLICK:
                        listener.trackInvalidRecommend(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_CHARGE_ADD_TO_FAVORITE:
                        listener.trackInvalidEmpty(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_CHARGE_EDIT_STATUS_DELETE_BUTTON_CLICK:
                        listener.trackSelectAll(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_CHARGE_GOTO_SHARE:
                        listener.trackPay(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_CHARGE_DISCOUNT_INTRO:
                        break;
                    case UT_DELETE_GOODS_ON_LONG_CLICK_DIALOG:
                        listener.trackBusinessMutex(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_DELETE_GOODS_ON_EDIT_STATUS:
                        listener.trackCheckout(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_DELETE_GOODS_ON_EDIT_ALL_STATUS:
                        break;
                    case UT_GOODS_EDIT_STATUS_SKU_EDIT:
                        listener.trackToFavorite(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_GOODS_EDIT_ALL_STATUS_SKU_EDIT:
                        listener.trackTopDelete(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_RECOMMEND_ITEM_CLICK:
                        listener.trackShare(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_RECOMMEND_CART_ICON_CLICK:
                        listener.trackSlideDelete(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_RECOMMEND_ADD_CART_SUCCESS:
                        listener.trackShopEditDelete(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_DELETE_INVALID_GOODS_ON_LONG_CLICK_DIALOG:
                        listener.trackInvalidItemDelete(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_DELETE_DIALOG_SUBMIT_BUTTON_CLICK:
                        listener.trackClubDeleteSure(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_DELETE_DIALOG_CANCEL_BUTTON_CLICK:
                        listener.trackClubDeleteCancel(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_SHOW_GROUP_PROMOTION_DIALOG:
                        listener.trackSmPromotion(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_TSM_COUDAN_CLICK:
                        listener.trackSuperMarketCoupon(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_SHOP_COUDAN_CLICK:
                        listener.trackShopCoupon(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_SHOP_COUDAN_EXPOSURE:
                        listener.trackCustomEvent(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_BANNER_GOTO_URL:
                        listener.trackOperateEnter(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_BANNER_EXPOSURE:
                        listener.trackOperateExpose(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_BANNER_CLOSE_BUTTON_CLICK:
                        listener.trackOperateDelete(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_TABBAR_CART_TAB_CLICK:
                        listener.trackCartTabBar(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    // The home-page navigation key and the model and native-submit keys that
                    // follow it are swallowed without a call in non-event-bus mode.
                    case UT_GOTO_HOME_PAGE:
                        break;
                    case UT_USE_NATIVE_WAYS_SUBMITORDER:
                        break;
                    case UT_MODEL_NORMAL:
                        break;
                    case UT_MODEL_DOUBLE11:
                        break;
                    case UT_GUESS_LIKE_TOAST_EXPOSURE:
                        listener.trackRecommToastExpose(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_GUESS_LIKE_TOAST_CLICK:
                        listener.trackRecommToastClick(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;

                    // 跨店相关
                    case UC_CROSS_SHOP_SHOW_PROMOTION:
                        listener.trackCrossShopCouponClick(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UC_CROSS_SHOP_UNFOLD_BAR:
                        listener.trackNonParticipateUnfold(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UC_CROSS_SHOP_ENTRANCE_EXPOSURE:
                        listener.trackCrossShopMarketingExpose(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UC_CROSS_SHOP_ITEM_EXPOSURE:
                        listener.trackItemExpose(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;

                    // The three discount-detail keys map one-to-one onto the listener's exposure,
                    // open and close methods, so each state change of that panel produces its own
                    // tracking call.
                    case UT_DISCOUNT_DETAIL_EXPO:
                        listener.trackCalExposure(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_DISCOUNT_DETAIL_OPEN:
                        listener.trackCalOpen(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_DISCOUNT_DETAIL_CLOSE:
                        listener.trackCalClose(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;

                    // Both check-count keys are matched only to do nothing. Removing these cases
                    // would not change behaviour, since unmatched keys are also ignored, but it
                    // would hide that they are handled on purpose.
                    case UT_VENUS_WITHIN_MAX_CHECK_COUNT:
                        break;
                    case UT_VENUS_EXCEED_MAX_CHECK_COUNT:
                        break;


                    // 加入收藏夹弹窗
                    case UT_ADD_FAV_DIALOG_SUBMIT_BUTTON_CLICK:
                        listener.trackClubCollectSure(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                    case UT_ADD_FAV_DIALOG_CANCEL_BUTTON_CLICK:
                        // This is the last case. Any key added to the enum later falls past it
                        // silently until a case is written for it here.
                        listener.trackClubCollectCancel(event.getContext(), key.trackName, event.getParam(), event.getParams());
                        break;
                }
            }
        }
    }
}
