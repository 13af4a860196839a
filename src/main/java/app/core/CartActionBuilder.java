/*
 * Opens a SKU selection popup for a cart item and turns the user's choice into a cart event.
 * Callers set the item id, SKU id, source and add-to-bag flag through chained setters, then call
 * show(). show() lazily builds a SkuController with the listener from ensureListener() and asks it
 * to load the SKU. On notify code 4 the listener hides the popup and posts either an add-bag event
 * or an update-SKU event, depending on addToBag; code 3 hides, destroys and forgets the popup.
 * onKeyEvent lets the popup consume the back key, and the anonymous listener reads the builder's
 * fields through the static accessors.
 */
package app.core;

import android.app.Activity;
import android.view.KeyEvent;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑购物车中handler调用sku
 */
public class CartActionBuilder {

    /**
     * Created on the first show() and reused afterwards; set back to null when the listener
     * receives code 3.
     */
    private SkuController popup;
    /**
     * Built once by ensureListener() and cleared when the popup consumes a back key.
     */
    private SkuOutsideNotifyListener listener;
    private Activity activity;
    private String itemId;
    private String skuId;
    /**
     * Chooses between the add-bag and update-SKU events when the popup reports code 4.
     */
    private boolean addToBag;
    private com.alibaba.android.cart.kit.core.a engine;

    /**
     * Passed to loadSku as the third argument; it stays null if setSource was never called.
     */
    private String source;
    public static transient volatile IpChange $ipChange;

    /**
     * These static accessors take the builder explicitly, and the anonymous listener below uses
     * them to read and clear the builder's state.
     */
    public static SkuController getPopup(CartActionBuilder cartActionBuilder) {
        return cartActionBuilder.popup;
    }

    public static SkuController setPopup(CartActionBuilder cartActionBuilder, SkuController skuController) {
        cartActionBuilder.popup = skuController;
        return skuController;
    }

    public static boolean isAddToBag(CartActionBuilder cartActionBuilder) {
        return cartActionBuilder.addToBag;
    }


    public static String getItemId(CartActionBuilder cartActionBuilder) {
        return cartActionBuilder.itemId;
    }

    public static com.alibaba.android.cart.kit.core.a getEngine(CartActionBuilder cartActionBuilder) {
        return cartActionBuilder.engine;
    }


    public CartActionBuilder(Activity activity, com.alibaba.android.cart.kit.core.a engine) {
        this.activity = activity;
        this.engine = engine;
    }

    /**
     * Each setter stores its value and returns this, so calls can be chained before show().
     */
    public CartActionBuilder setItemId(String itemId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CartActionBuilder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/cot;", new Object[]{this, itemId});
        }
        this.itemId = itemId;
        return this;
    }

    public CartActionBuilder setSkuId(String skuId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CartActionBuilder) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ltb/cot;", new Object[]{this, skuId});
        }
        this.skuId = skuId;
        return this;
    }

    public CartActionBuilder setSource(String source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CartActionBuilder) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ltb/cot;", new Object[]{this, source});
        }
        this.source = source;
        return this;
    }

    public CartActionBuilder setAddToBag(boolean addToBag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CartActionBuilder) ipChange.ipc$dispatch("a.(Z)Ltb/cot;", new Object[]{this, new Boolean(addToBag)});
        }
        this.addToBag = addToBag;
        return this;
    }

    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // The controller is built only once; later calls reuse it and just load the current item
        // and SKU.
        if (popup == null) {
            // Any Exception or Error thrown during construction is printed and swallowed, which
            // leaves popup null. This call then loads nothing, and the next show() tries again.
            try {
                ensureListener();
                popup = new SkuController(activity, listener, "from_car");
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error error) {
                error.printStackTrace();
            }
        }

        if (popup != null) {
            // Uses the item id, SKU id and source values that are current at the time of this
            // call.
            popup.loadSku(itemId, skuId, source);
        }
    }

    /**
     * Creates the listener only when none exists, so repeated show() calls share one instance.
     */
    private void ensureListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (listener == null) {
            listener = new SkuOutsideNotifyListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onNotify(int errCode, Object data) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("a.(ILjava/lang/Object;)V", new Object[]{this, new Integer(errCode), data});
                    } else if (errCode == 4) {
                        if (CartActionBuilder.getPopup(CartActionBuilder.this) != null) {
                            CartActionBuilder.getPopup(CartActionBuilder.this).hideSku();

                            // 获取skuID、quantity
                            String skuID = CartActionBuilder.getPopup(CartActionBuilder.this).getTradeVO() == null ? "" : CartActionBuilder.getPopup(CartActionBuilder.this).getTradeVO().skuId;
                            // Without a trade object, the SKU id falls back to "" and the quantity
                            // to 1. With one, for example skuId "88" and buyNum 2, those values
                            // are used as they are.
                            long quantity = CartActionBuilder.getPopup(CartActionBuilder.this).getTradeVO() == null ? 1 : CartActionBuilder.getPopup(CartActionBuilder.this).getTradeVO().buyNum;
                            // With addToBag set, the event carries itemId, skuId and quantity (as
                            // text, e.g. "2") under EVENT_BIZ_ADD_BAG. Otherwise only sku_id and
                            // item_id go out under EVENT_BIZ_UPDATE_SKU.
                            if (CartActionBuilder.isAddToBag(CartActionBuilder.this)) {
                                Map<String, String> params = new HashMap<>();
                                params.put("itemId", CartActionBuilder.getItemId(CartActionBuilder.this));
                                params.put("skuId", skuID);
                                params.put("quantity", String.valueOf(quantity));
                                com.alibaba.android.cart.kit.core.f addBagEvent = com.alibaba.android.cart.kit.core.f.a.a(CartEvent.EVENT_BIZ_ADD_BAG, CartActionBuilder.getEngine(CartActionBuilder.this)).a((Object) params).a();
                                // The callback's methods do nothing unless $ipChange is set, so
                                // the outcome of the add-bag event is not acted on here.
                                CartActionBuilder.getEngine(CartActionBuilder.this).i().a(addBagEvent, new com.taobao.android.trade.event.Callback() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void a(com.taobao.android.trade.event.EventResult eventResult, com.taobao.android.trade.event.Subscriber2 event) {
                                        IpChange ipChange3 = $ipChange;
                                        if (ipChange3 != null) {
                                            ipChange3.ipc$dispatch("a.(Lcom/taobao/android/trade/event/i;Lcom/taobao/android/trade/event/j;)V", new Object[]{this, eventResult, event});
                                        }
                                    }

                                    @Override
                                    public void onEventException(com.taobao.android.trade.event.Subscriber2 event) {
                                        IpChange ipChange3 = $ipChange;
                                        if (ipChange3 != null) {
                                            ipChange3.ipc$dispatch("onEventException.(Lcom/taobao/android/trade/event/j;)V", new Object[]{this, event});
                                        }
                                    }
                                });
                            } else {
                                Map<String, String> params = new HashMap<>();
                                params.put("sku_id", skuID);
                                params.put("item_id", CartActionBuilder.getItemId(CartActionBuilder.this));
                                com.alibaba.android.cart.kit.core.f updateSkuEvent = com.alibaba.android.cart.kit.core.f.a.a(CartEvent.EVENT_BIZ_UPDATE_SKU, CartActionBuilder.getEngine(CartActionBuilder.this)).a((Object) params).a();
                                // Unlike the add-bag branch, this event is handed over without a
                                // callback.
                                CartActionBuilder.getEngine(CartActionBuilder.this).i().a(updateSkuEvent);
                            }
                        }
                    } else if (3 == errCode && CartActionBuilder.getPopup(CartActionBuilder.this) != null) {
                        // Code 3 tears the popup down and nulls the field. The next show() then
                        // builds a new SkuController with the existing listener.
                        CartActionBuilder.getPopup(CartActionBuilder.this).hideSku();
                        CartActionBuilder.getPopup(CartActionBuilder.this).destroy();
                        CartActionBuilder.setPopup(CartActionBuilder.this, null);
                    }
                }
            };
        }
    }

    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), event})).booleanValue();
        }
        // The back key is consumed only when a popup exists and reports that it handled the press.
        // In that case the listener is dropped and true is returned; otherwise false leaves the
        // key to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK && popup != null && popup.handleBackPressed()) {
            listener = null;
            return true;
        }
        return false;
    }
}
