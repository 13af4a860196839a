/*
 * Routes cart tracking events to a listener chosen per tracker id and turns each event into a
 * single listener callback. handleTrackEvent is the entry point. It rejects events without a
 * context with FAILURE and passes the rest to reportUserTrack, which is also public and static and
 * so can be called on its own. reportUserTrack looks up the listener registered in
 * CartTrackManager for the event's tracker id and asks the listener's shouldTrack. It then either
 * hands the raw key to onTrackKey or picks a key-specific callback through a switch on the
 * UserTrackKey. Both methods first read the shared static $ipChange hook, and when it is set they
 * forward their arguments to it instead of running their own body.
 */
package app.core;

import com.alibaba.android.cart.kit.track.AbstractTrackEventHandler;
import com.alibaba.android.cart.kit.track.CartTrackManager;
import com.alibaba.android.cart.kit.track.TrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.EventResult;

/**
 * Holds no listener or per-event state of its own, only the static hook, so a single instance can
 * serve events from every tracker id; all routing data comes from the event and CartTrackManager.
 */
public class UserTrackDispatcher extends AbstractTrackEventHandler {
  /**
   * Static hook shared by both methods; a non-null value takes over each call completely. Volatile
   * makes an assignment made on another thread visible to the next call on any thread.
   */
  public static transient volatile IpChange $ipChange;

  @Override
  public EventResult handleTrackEvent(TrackEvent event) {
    // The field is read once into a local, so the null check and the dispatch below use the same
    // value even if another thread reassigns the field in between.
    IpChange change = $ipChange;
    if (change != null) {
      // Whatever the hook returns is cast to EventResult and returned unchanged; a non-null result
      // of any other type fails here with ClassCastException.
      return (EventResult) change.ipc$dispatch(
              "c.(Lcom/alibaba/android/cart/kit/track/b;)Lcom/taobao/android/trade/event/i;",
              new Object[]{this, event});
    } else {
      // A missing context is the only case that yields FAILURE. SUCCESS only means the event was
      // passed on, because reportUserTrack can still stop early when there is no key, no listener,
      // or shouldTrack returns true.
      if (event.getContext() != null) {
        reportUserTrack(event);
        return EventResult.SUCCESS;
      } else {
        return EventResult.FAILURE;
      }
    }

  }

  /**
   * Returns nothing: every early exit and every key without a matching case just ends the call, so
   * callers cannot tell whether a callback ran. Unlike handleTrackEvent it does not check the
   * context, so a direct caller can make listener callbacks receive a null context.
   */
  public static void reportUserTrack(TrackEvent event) {
    IpChange change = $ipChange;
    if (change != null) {
      // Same hook as in handleTrackEvent, but because the method is static the argument array
      // carries only the event and no instance.
      change.ipc$dispatch("d.(Lcom/alibaba/android/cart/kit/track/b;)V", new Object[]{event});
    } else {

      UserTrackKey utKey = event.getUserTrackKey();
      // The listener is looked up per tracker id on every call, so events from different trackers
      // can reach different listeners; with nothing registered for the id, the event is dropped
      // below.
      TrackEventListener listener = CartTrackManager.getListener(event.getTrackerId());
      // The null check on utKey has to run before the switch, because switching on a null enum
      // value throws NullPointerException.
      if (utKey == null || listener == null) {
        return;
      }
      // A true result from shouldTrack ends the method here with no callback; only a false result
      // lets the event reach onTrackKey or the switch below.
      if (listener.shouldTrack(event.getContext(), utKey, event.getParam(), event.getExtraParams())) {
        return;
      }
      // Direct-track events bypass the switch completely. onTrackKey receives the UserTrackKey
      // itself, whereas every callback in the switch receives only utKey.trackName, so only this
      // path lets the listener see the whole key.
      if (event.isDirectTrack()) {
        listener.onTrackKey(event.getContext(), utKey, event.getParam(), event.getExtraParams());
      } else {
        // 否则按照类似以下的方式进行上报
        switch (utKey) {
          // 整个购物车页面：下拉刷新、上拉加载更多、双击title
          case UT_PULL_DOWN_TO_REFRESH:
            // Each dispatching case passes the same four values: context, the key's trackName,
            // param and extra params. The chosen callback is therefore the only thing that varies
            // with the key.
            listener
                    .trackPullDownToRefresh(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_PULL_UP_TO_LOAD_MORE:
            // keys without their own callback only read the params
            event.getParam();
            break;
          case UT_ACTIONBAR_TITLE_DOUBLE_CLICK:
            listener
                    .trackActionbarTitleDoubleClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;

          // 购物车页面Actionbar：选定所有的、取消选定所有的
          case UT_ACTIONBAR_EDIT_ALL_CHECKED:
            // Selecting all from the action bar has its own callback, separate from the settlement
            // bar's all-checkbox handled by UT_CHARGE_ALL_CHECKBOX_CHECKED further down.
            listener
                    .trackActionbarEditAllChecked(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_ACTIONBAR_EDIT_ALL_UNCHECK:
            event.getParam();
            break;

          // 店铺头部：点击选中、点击取消选中、点击进入编辑
          case UT_SHOP_CHECKBOX_CHECKED:
            // Shop-header keys each map to a separate callback, so checking a shop, opening its
            // edit mode, its coupon button, a coupon dialog item, a successful coupon get and
            // going to the shop page stay distinguishable to the listener.
            listener
                    .trackShopCheckboxChecked(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_SHOP_CHECKBOX_UNCHECK:
            event.getParam();
            break;
          case UT_SHOP_EDIT_BUTTON_CLICK:
            listener
                    .trackShopEditButtonClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_SHOP_COUPON_BUTTON_CLICK:
            listener
                    .trackShopCouponButtonClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_SHOP_COUPON_DIALOG_ITEM_CLICK:
            listener
                    .trackShopCouponDialogItemClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_SHOP_COUPON_DIALOG_ITEM_GET_SUCCESS:
            listener
                    .trackShopCouponDialogItemGetSuccess(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_SHOP_GOTO_SHOP_PAGE:
            listener
                    .trackShopGotoShopPage(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;

          // 商品类型 ：点击选中、点击取消选中、编辑状态下点击SKU、唤醒长按菜单弹窗、
          // 编辑状态下点击加按钮、编辑状态下点击减按钮、编辑状态下唤醒数量输入法、点击进入商品详情、点击进入同款列表
          case UT_GOODS_CHECKBOX_CHECKED:
            listener
                    .trackGoodsCheckboxChecked(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_GOODS_CHECKBOX_UNCHECK:
            event.getParam();
            break;
          // The edit-status and edit-all-status variants of each goods action are routed to
          // different callbacks, so the listener can tell the two apart for SKU click, SKU edit,
          // quantity add, quantity decrease and the quantity dialog.
          case UT_GOODS_EDIT_STATUS_SKU_CLICK:
            listener
                    .trackGoodsEditStatusSkuClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_GOODS_EDIT_ALL_STATUS_SKU_CLICK:
            listener
                    .trackGoodsEditAllStatusSkuClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_GOODS_SHOW_LONG_CLICK_DIALOG:
            listener
                    .trackGoodsShowLongClickDialog(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_GOODS_EDIT_STATUS_SKU_EDIT:
            listener
                    .trackGoodsEditStatusSkuEdit(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_GOODS_EDIT_ALL_STATUS_SKU_EDIT:
            listener
                    .trackGoodsEditAllStatusSkuEdit(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;

          case UT_GOODS_EDIT_STATUS_ADD_NUMBER_BUTTON_CLICK:
            listener
                    .trackGoodsEditStatusAddNumberButtonClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;

          case UT_GOODS_EDIT_ALL_STATUS_ADD_NUMBER_BUTTON_CLICK:
            listener
                    .trackGoodsEditAllStatusAddNumberButtonClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;

          case UT_GOODS_EDIT_STATUS_DEC_NUMBER_BUTTON_CLICK:
            listener
                    .trackGoodsEditStatusDecNumberButtonClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;

          case UT_GOODS_EDIT_ALL_STATUS_DEC_NUMBER_BUTTON_CLICK:
            listener
                    .trackGoodsEditAllStatusDecNumberButtonClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;

          case UT_GOODS_EDIT_STATUS_SHOW_NUMBER_EDIT_DIALOG:
            listener
                    .trackGoodsEditStatusShowNumberEditDialog(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_GOODS_EDIT_ALL_STATUS_SHOW_NUMBER_EDIT_DIALOG:
            listener
                    .trackGoodsEditAllStatusShowNumberEditDialog(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_GOODS_EDIT_STATUS_ZERO_NUMBER_DELETE:
            event.getParam();
            break;

          case UT_GOODS_EDIT_STATUS_ADD_TO_FAVORITE:
            event.getParam();
            break;
          // Going to detail and going to the similar list use separate callbacks for valid goods;
          // the invalid-goods group below has its own similar-list callback rather than reusing
          // trackGoodsGotoSimilar.
          case UT_GOODS_GOTO_DETAIL:
            listener
                    .trackGoodsGotoDetail(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_GOODS_GOTO_SIMILAR:
            listener
                    .trackGoodsGotoSimilar(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;

          // 失效商品： 点击进入商品详情、点击进入同款列表、唤醒长按菜单弹窗
          case UT_INVALID_GOODS_GOTO_DETAIL:
            event.getParam();
            break;
          case UT_INVALID_GOODS_SHOW_LONG_CLICK_DIALOG:
            listener
                    .trackInvalidGoodsShowLongClickDialog(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_INVALID_GOODS_GOTO_SIMILAR:
            listener
                    .trackInvalidGoodsGotoSimilar(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;

          // 清除全部失效宝贝对话框：点击清除、点击取消
          case UT_CLEAR_ALL_INVALID_DIALOG_SUBMIT_CLICK:
            // Only the submit button of the clear-all-invalid dialog reaches a dedicated callback
            // here.
            listener
                    .trackClearAllInvalidDialogSubmitClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_CLEAR_ALL_INVALID_DIALOG_CANCEL_CLICK:
            event.getParam();
            break;

          // 结算栏中，全选按钮：选中、取消选中
          case UT_CHARGE_ALL_CHECKBOX_CHECKED:
            listener
                    .trackChargeAllCheckboxChecked(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_CHARGE_ALL_CHECKBOX_UNCHECK:
            event.getParam();
            break;

          // 结算按键：点击、弹出分组支付选择器框
          case UT_CHARGE_GOTO_SUBMIT:
            // A plain settlement click and the grouped settlement route to different callbacks, so
            // the listener can count the two submit paths separately.
            listener
                    .trackChargeGotoSubmit(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_CHARGE_GOTO_GROUP_SUBMIT:
            listener
                    .trackChargeGotoGroupSubmit(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_GUESS_LIKE_TOAST_EXPOSURE:
            listener
                    .trackGuessLikeToastExposure(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_GUESS_LIKE_TOAST_CLICK:
            listener
                    .trackGuessLikeToastClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          // Keys named with the UC_ prefix are matched in this same switch as the UT_ keys and
          // dispatched the same way, with trackName taken from the key.
          case UC_CROSS_SHOP_SHOW_PROMOTION:
            listener
                    .trackCrossShopShowPromotion(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          // Discount-detail exposure, open and close are three distinct keys with three distinct
          // callbacks, so a listener can pair each open with its close.
          case UT_DISCOUNT_DETAIL_EXPO:
            listener
                    .trackDiscountDetailExpo(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UC_CROSS_SHOP_ITEM_EXPOSURE:
            listener
                    .trackCrossShopItemExposure(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_VENUS_WITHIN_MAX_CHECK_COUNT:
            event.getParam();
            break;
          case UT_VENUS_EXCEED_MAX_CHECK_COUNT:
            event.getParam();
            break;
          case UC_CROSS_SHOP_UNFOLD_BAR:
            listener
                    .trackCrossShopUnfoldBar(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UC_CROSS_SHOP_ENTRANCE_EXPOSURE:
            listener
                    .trackCrossShopEntranceExposure(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_DISCOUNT_DETAIL_OPEN:
            listener
                    .trackDiscountDetailOpen(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_DISCOUNT_DETAIL_CLOSE:
            listener
                    .trackDiscountDetailClose(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_CHARGE_PAY:
            event.getParam();
            break;

          // 结算分组选择对话框中：点击选中一组、点击取消选中一组
          case UT_CHARGE_GROUP_SUBMIT_DIALOG_ITEM_CLICK:
            // Clicking a group item in the grouped settlement dialog reports through its own
            // callback, separate from opening the dialog via UT_CHARGE_GOTO_GROUP_SUBMIT.
            listener
                    .trackChargeGroupSubmitDialogItemClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;

          // 结算分组支付选择器框：点击加入收藏夹、点击删除
          case UT_CHARGE_ADD_TO_FAVORITE:
            listener
                    .trackChargeAddToFavorite(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_CHARGE_EDIT_STATUS_DELETE_BUTTON_CLICK:
            listener
                    .trackChargeEditStatusDeleteButtonClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;

          case UT_CHARGE_GOTO_SHARE:
            listener
                    .trackChargeGotoShare(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_CHARGE_DISCOUNT_INTRO:
            event.getParam();
            break;

          // 删除宝贝点击 批量删除对话框的 全部删除按钮点击
          case UT_DELETE_GOODS_ON_LONG_CLICK_DIALOG:
            // Deleting goods from the long-click dialog and from edit status report through
            // different callbacks, so the listener can tell which entry point triggered the
            // deletion.
            listener
                    .trackDeleteGoodsOnLongClickDialog(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_DELETE_GOODS_ON_EDIT_STATUS:
            listener
                    .trackDeleteGoodsOnEditStatus(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_DELETE_GOODS_ON_EDIT_ALL_STATUS:
            event.getParam();
            break;

          // The three recommendation keys map to three callbacks: an item click, a click on its
          // cart icon, and a successful add to the cart.
          case UT_RECOMMEND_ITEM_CLICK:
            listener
                    .trackRecommendItemClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_RECOMMEND_CART_ICON_CLICK:
            listener
                    .trackRecommendCartIconClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_RECOMMEND_ADD_CART_SUCCESS:
            listener
                    .trackRecommendAddCartSuccess(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;

          // 失效商品删除
          case UT_DELETE_INVALID_GOODS_ON_LONG_CLICK_DIALOG:
            // Deleting invalid goods from the long-click dialog has its own callback, distinct
            // from trackDeleteGoodsOnLongClickDialog used for valid goods.
            listener
                    .trackDeleteInvalidGoodsOnLongClickDialog(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;

          // Submit and cancel on the delete dialog are separate keys, so each button press
          // produces exactly one of these two callbacks.
          case UT_DELETE_DIALOG_SUBMIT_BUTTON_CLICK:
            listener
                    .trackDeleteDialogSubmitButtonClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_DELETE_DIALOG_CANCEL_BUTTON_CLICK:
            listener
                    .trackDeleteDialogCancelButtonClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;

          case UT_SHOW_GROUP_PROMOTION_DIALOG:
            listener
                    .trackShowGroupPromotionDialog(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;

          // The TSM and shop variants go to different callbacks, and for the shop variant a click
          // and an exposure are reported separately.
          case UT_TSM_COUDAN_CLICK:
            listener
                    .trackTsmCoudanClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_SHOP_COUDAN_CLICK:
            listener
                    .trackShopCoudanClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_SHOP_COUDAN_EXPOSURE:
            listener
                    .trackShopCoudanExposure(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          // Banner navigation, the close button and the exposure each have a callback of their
          // own.
          case UT_BANNER_GOTO_URL:
            listener
                    .trackBannerGotoUrl(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_BANNER_CLOSE_BUTTON_CLICK:
            listener
                    .trackBannerCloseButtonClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
          case UT_BANNER_EXPOSURE:
            listener
                    .trackBannerExposure(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;

          case UT_TABBAR_CART_TAB_CLICK:
            listener
                    .trackTabbarCartTabClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;

          case UT_GOTO_HOME_PAGE:
            event.getParam();
            break;

          case UT_USE_NATIVE_WAYS_SUBMITORDER:
            event.getParam();
            break;

          case UT_MODEL_NORMAL:
            event.getParam();
            break;

          case UT_MODEL_DOUBLE11:
            event.getParam();
            break;

          // Submit and cancel on the add-to-favorite dialog are reported separately, matching the
          // pattern used for the delete dialog above.
          case UT_ADD_FAV_DIALOG_SUBMIT_BUTTON_CLICK:
            listener
                    .trackAddFavDialogSubmitButtonClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;

          case UT_ADD_FAV_DIALOG_CANCEL_BUTTON_CLICK:
            // No default branch follows, so any UserTrackKey constant without a case here produces
            // no callback and no error; the method simply returns.
            listener
                    .trackAddFavDialogCancelButtonClick(event.getContext(), utKey.trackName, event.getParam(), event.getExtraParams());
            break;
        }
      }
    }

  }

}
