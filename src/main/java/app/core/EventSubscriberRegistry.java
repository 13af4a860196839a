/*
 * Maps cart event ids to lists of handlers. The constructor fills the map with one handler for
 * each event it lists, and getSubscribers hands the whole map to the caller. addSubscriber first
 * drops a handler of the same exact class already registered on that event and then appends the
 * new one. Because every add goes through that removal, a list built only through addSubscriber
 * holds at most one handler of each class. Callers can therefore replace a default handler by
 * adding another instance of its class, or put a handler of a new class beside it.
 */
package app.core;

import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.alibaba.android.cart.kit.core.BaseCartEventHandler;
import com.alibaba.android.cart.kit.event.subscriber.AddBagSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.AddFavouriteSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.CheckSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.ClearInvalidSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.DeleteDirectlySubscriber;
import com.alibaba.android.cart.kit.event.subscriber.DeleteSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.ExceedMaxCountSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.GoodsActionDialogSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.GroupChargeSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.NavigateUrlSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.OpenShopSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.PromotionChangedSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.PurchaseSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.RefreshCartSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.RefreshCartSubscriber2;
import com.alibaba.android.cart.kit.event.subscriber.ShowCouponSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.ShowQuantityDialogSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.ShowSkuSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.SubmitBizSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.ToggleEditModeAltSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.ToggleEditModeSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.ToggleItemEditSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.UnfoldShopBarSubscriber;
import com.alibaba.android.cart.kit.event.subscriber.UpdateQuantitySubscriber;
import com.alibaba.android.cart.kit.event.subscriber.UpdateSkuSubscriber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registry for event handler.
 */
public class EventSubscriberRegistry implements Processor2 {

    /**
     * Keyed by event int; each value is a mutable ArrayList kept in the order the handlers were
     * appended.
     */
    private SparseArray<List<BaseCartEventHandler>> subscribers;

    /**
     * Registers the default handlers. Each later addSubscriber call for one of these events either
     * replaces the handler of the same class or is appended after it.
     */
    public EventSubscriberRegistry() {
        subscribers = new SparseArray<>();

        addSubscriber(CartEvent.EVENT_BIZ_EDIT_SHOP, new ToggleItemEditSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_EDIT_GOODS, new ToggleEditModeAltSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_EDIT_GOODS_FINISH, new ToggleEditModeSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_GOTO_SHOP, new OpenShopSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_DELETE, new DeleteSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_DELETE_DIRECTLY, new DeleteDirectlySubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_SHOW_COUPON, new ShowCouponSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_ITEM_OPERATION, new GoodsActionDialogSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_SUBMIT, new PurchaseSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_GROUP_SUBMIT, new SubmitBizSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_SHOW_GROUP_CHARGE, new GroupChargeSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_ADD_FAVOURITE, new AddFavouriteSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_EDIT_ALL_GOODS, new RefreshCartSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_CLEAR_INVALID, new ClearInvalidSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_UPDATE_QUANTITY, new UpdateQuantitySubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_SHOW_SKU, new ShowSkuSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_UPDATE_SKU, new UpdateSkuSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_SHOW_QUANTITY_DIALOG, new ShowQuantityDialogSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_SHOW_SIMILAR, new NavigateUrlSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_CHECK, new CheckSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_SHOW_PROMOTION_COUNT_TIPS, new ExceedMaxCountSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_SHOW_PROMOTION_CHANGED_TIPS, new PromotionChangedSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_CROSS_SHOP_UNFOLD, new UnfoldShopBarSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_ADD_BAG, new AddBagSubscriber());
        addSubscriber(CartEvent.EVENT_BIZ_CLICK_MANAGE, new RefreshCartSubscriber2());
    }

    public void addSubscriber(int event, BaseCartEventHandler eventHandler) {
        // The class match is exact, so a subclass instance does not replace its parent's handler,
        // and a parent does not replace its subclass.
        removeSubscriber(event, eventHandler.getClass());


        // indexOfKey is negative when the event has no list yet, so the list is created lazily on
        // the first add.
        if (subscribers.indexOfKey(event) < 0) {
            subscribers.put(event, new ArrayList<BaseCartEventHandler>());
        }

        // The handler goes at the end of the list, after any handlers of other classes already
        // there.
        subscribers.get(event).add(eventHandler);
    }

    // Removes only the first handler of the given class registered for the event.
    public void removeSubscriber(int event, @Nullable Class<? extends BaseCartEventHandler>
            eventHandlerClass) {
        // SparseArray.get returns null for an event that was never registered; the null check that
        // follows handles it.
        List<BaseCartEventHandler> eventHandlers = subscribers.get(event);

        if (eventHandlers == null) {
            return;
        }

        // The iterator's own remove is used, so the list can change during the walk without a
        // ConcurrentModificationException.
        Iterator<BaseCartEventHandler> iterator = eventHandlers.iterator();
        while (iterator.hasNext()) {
            // The test compares classes with ==, so a null class matches nothing, because every
            // handler added through addSubscriber has a class.
            if (iterator.next().getClass() == eventHandlerClass) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller show in the registry. The
     * Void parameter is ignored.
     */
    @Override
    public SparseArray<List<BaseCartEventHandler>> getSubscribers(Void param) {
        return subscribers;
    }

}
