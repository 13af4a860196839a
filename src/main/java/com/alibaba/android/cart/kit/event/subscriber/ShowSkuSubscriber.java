/*
 * Opens the SKU selection page for a cart item, at most once per second. It accepts editable or
 * tertiary item components that carry a CartItem. It records that item and an edit mode in the
 * engine's KeyValueStore, then passes the item, SKU and area ids to the page and waits for a
 * result. Any other parameter, a missing network or a repeat that comes too quickly returns
 * FAILURE.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import app.media.NetworkUtils2;

import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.EditMode;
import com.alibaba.android.cart.kit.core.KeyValueStore;
import com.alibaba.android.cart.kit.core.RequestCodes;
import com.alibaba.android.cart.kit.protocol.navi.ACKNavigatorFacade;
import com.alibaba.android.cart.kit.protocol.navi.IACKNavigator;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;

import app.core.AckWidgetFactory;
import app.core.EditableItemComponent;
import app.core.TertiaryItemComponent;

public class ShowSkuSubscriber extends CartEventHandler {
    public static transient volatile IpChange $ipChange;

    /**
     * Time in milliseconds of the last call that passed the one-second gate; the starting value of
     * 0 lets the first call through.
     */
    private long lastClickTime = 0;

    @Override
    public EventResult onProcess(CartEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EventResult) ipChange.ipc$dispatch("c.(Lcom/alibaba/android/cart/kit/core/f;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        } else if (System.currentTimeMillis() - lastClickTime < 1000) {
            return EventResult.FAILURE;
        } else {
            // The time is stamped before the network check, so a call that then fails for lack of
            // network still blocks further calls for the next second.
            lastClickTime = System.currentTimeMillis();

            if (!NetworkUtils2.isNetworkAvailable(event.getContext())) {
                AckWidgetFactory.showToastResource(event.getContext(), R.string.ack_msg_network_error, Toast.LENGTH_SHORT);
                return EventResult.FAILURE;
            }

            Object param = event.getParam();
            if (param != null && param instanceof EditableItemComponent && ((EditableItemComponent) param).getBiz() != null) {
                CartItem cartItem = ((EditableItemComponent) param).getBiz();
                // The item is stored under "current_item_component" and its edit mode under
                // "current_item_component_editmode", both in the engine's KeyValueStore, before
                // the page opens.
                KeyValueStore keyValueStore = event.getEngine().getService(KeyValueStore.class);
                keyValueStore.put("current_item_component", cartItem);
                // Editable components pass on their own edit mode.
                keyValueStore.put("current_item_component_editmode", ((EditableItemComponent) param).getEditMode());

                Bundle bundle = new Bundle();
                // Both branches send the same three ids, under the keys ItemId, SkuId and AreaId.
                bundle.putString("ItemId", cartItem.getItemId());
                bundle.putString("SkuId", cartItem.getSkuInfo().getSkuId());
                bundle.putString("AreaId", cartItem.getSkuInfo().getAreaId());
                // The page is opened from the engine's activity, and its result comes back under
                // REQUEST_CODE_SHOW_SKU.
                ACKNavigatorFacade.openPageForResult(event.getEngine().getActivity(), IACKNavigator.Page.SKU, RequestCodes.REQUEST_CODE_SHOW_SKU,
                        bundle);

                return EventResult.SUCCESS;
            } else if (param != null && param instanceof TertiaryItemComponent && ((TertiaryItemComponent) param).getBiz() != null) {
                CartItem cartItem = ((TertiaryItemComponent) param).getBiz();
                KeyValueStore keyValueStore = event.getEngine().getService(KeyValueStore.class);
                keyValueStore.put("current_item_component", cartItem);
                // Tertiary components are always recorded with EditMode.EDIT, whatever state they
                // are in.
                keyValueStore.put("current_item_component_editmode", EditMode.EDIT);

                Bundle bundle = new Bundle();
                bundle.putString("ItemId", cartItem.getItemId());
                bundle.putString("SkuId", cartItem.getSkuInfo().getSkuId());
                bundle.putString("AreaId", cartItem.getSkuInfo().getAreaId());
                ACKNavigatorFacade.openPageForResult(event.getEngine().getActivity(), IACKNavigator.Page.SKU, RequestCodes.REQUEST_CODE_SHOW_SKU,
                        bundle);

                return EventResult.SUCCESS;
            } else {
                return EventResult.FAILURE;
            }
        }
    }
}
