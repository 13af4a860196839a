/*
 * Maps integer cart event codes to ordered lists of CartEventHandler instances. The constructor
 * registers the default handlers, including the one for the manage click. Later addSubscriber
 * calls can add or replace handlers, and provide hands the live SparseArray to the cart kit. As
 * long as changes go through addSubscriber, each event's list holds at most one handler of a given
 * exact class, because addSubscriber first removes any handler of that class.
 */
package app.media;

import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.event.subscriber.AddBagSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.AddFavouriteSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.CartRefreshSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.CheckSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.ClearInvalidSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.CouponShowSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.DeleteDirectlySubscriber;
import com.alibaba.android.cart.kit.event.subscriber.DeleteOrSimilarSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.DeleteSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.EditModeSwitchSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.EditModeToggleSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.EditableItemSyncSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.ExceedMaxCountSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.GroupChargeSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.PromotionChangedSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.RefreshModuleSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.ShopNavigationSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.ShowQuantityDialogSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.NavigateUrlSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.ShowSkuSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.SubmitBizSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.PurchaseSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.UnfoldShopBarSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.UpdateQuantitySubscriber;
import com.alibaba.android.cart.kit.event.subscriber.UpdateSkuSubscriber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubscriberRegistry implements SubscriberRegistryApi {

    /**
     * subscribers
     */
    private SparseArray<List<CartEventHandler>> subscribers = new SparseArray<>();

    /**
     * Registers 25 default handlers; a later addSubscriber call for one of these events appends
     * after them, or replaces one of them if it uses the same handler class.
     */
    public SubscriberRegistry() {
        addSubscriber(CartEvents.EVENT_BIZ_EDIT_SHOP, new EditableItemSyncSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_EDIT_GOODS, new EditModeSwitchSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_EDIT_GOODS_FINISH, new EditModeToggleSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_GOTO_SHOP, new ShopNavigationSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_DELETE, new DeleteSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_DELETE_DIRECTLY, new DeleteDirectlySubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_SHOW_COUPON, new CouponShowSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_ITEM_OPERATION, new DeleteOrSimilarSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_SUBMIT, new PurchaseSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_GROUP_SUBMIT, new SubmitBizSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_SHOW_GROUP_CHARGE, new GroupChargeSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_ADD_FAVOURITE, new AddFavouriteSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_EDIT_ALL_GOODS, new RefreshModuleSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_CLEAR_INVALID, new ClearInvalidSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_UPDATE_QUANTITY, new UpdateQuantitySubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_SHOW_SKU, new ShowSkuSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_UPDATE_SKU, new UpdateSkuSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_SHOW_QUANTITY_DIALOG, new ShowQuantityDialogSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_SHOW_SIMILAR, new NavigateUrlSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_CHECK, new CheckSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_SHOW_PROMOTION_COUNT_TIPS, new ExceedMaxCountSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_SHOW_PROMOTION_CHANGED_TIPS, new PromotionChangedSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_CROSS_SHOP_UNFOLD, new UnfoldShopBarSubscriber());
        addSubscriber(CartEvents.EVENT_BIZ_ADD_BAG, new AddBagSubscriber());

        // ------- MANAGE mode
        addSubscriber(CartEvents.EVENT_BIZ_CLICK_MANAGE, new CartRefreshSubscriber());
    }

    /**
     * @param event          Member of {@link CartEvents}
     * @param cartEventHandler CartEventHandler
     */
    public void addSubscriber(int event, CartEventHandler cartEventHandler) {
        // Removing first turns a repeated handler class into a replacement: adding a second
        // DeleteSubscriber to EVENT_BIZ_DELETE takes the list from [old] to [] and then to [new],
        // so its size stays 1 and the new instance moves to the end. A null handler throws
        // NullPointerException here, before the map changes.
        removeSubscriber(event, cartEventHandler.getClass());

        // Creates the list lazily the first time an event is used; indexOfKey is negative when the
        // key is absent.
        if (subscribers.indexOfKey(event) < 0) {
            subscribers.put(event, new ArrayList<CartEventHandler>());
        }
        // Appends, so handlers for one event keep the order in which they were added.
        subscribers.get(event).add(cartEventHandler);
    }

    /**
     * 只移除指定类型的 subscriber
     * @param event    事件
     * @param predicate 要移除的 subscriber 类型
     */
    public void removeSubscriber(int event, @Nullable Class<? extends CartEventHandler> predicate) {
        // The local name shadows the field; this is the event's own list, or null if nothing was
        // ever added for it.
        List<CartEventHandler> subscribers = this.subscribers.get(event);
        // An event with no list has nothing to remove.
        if (subscribers == null) { return; }
        Iterator<CartEventHandler> iterator = subscribers.iterator();
        while (iterator.hasNext()) {
            // Compares exact runtime classes, so a subclass of the given type is not removed, and
            // a null predicate never matches any handler.
            if (iterator.next().getClass() == predicate) {
                iterator.remove();
                break; // 一种类型 Subscriber 最多只有一个，有则移除
            }
        }
    }

    /**
     * Returns the live SparseArray, so a caller that edits it directly bypasses the one-per-class
     * rule that addSubscriber keeps.
     */
    @Override
    public SparseArray<List<CartEventHandler>> provide(Void no) {
        return subscribers;
    }
}
