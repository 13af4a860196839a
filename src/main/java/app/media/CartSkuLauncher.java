/*
 * Opens a SKU selection panel for one cart item and turns the shopper's confirmation into a cart
 * event. Callers chain setItemId, setSkuId, setAreaId and setAddToBag, then call show, which
 * lazily builds a SkuDialogController around a shared listener and asks it to load and display the
 * item. The listener reacts to the panel's notifications: a confirmation hides the panel and posts
 * either an update-SKU or an add-to-bag event to the cart engine's event center, and a close
 * destroys the dialog and clears the stored reference so the next show builds a fresh one.
 * handleBackKey lets the hosting activity route the back key to the open panel. Every method
 * except the constructor first checks the static $ipChange hook and, when it holds an IpChange,
 * hands its arguments to ipc$dispatch instead of running its own body.
 */
package app.media;

import app.core.SkuOutsideNotifyListener;
import android.app.Activity;
import android.view.KeyEvent;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.Callback;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;

import java.util.HashMap;
import java.util.Map;

public class CartSkuLauncher {

    /**
     * Item sent to the panel's request and read again by the listener for both posted cart events;
     * null until setItemId is called.
     */
    private String itemId;

    /**
     * SKU preselected when the panel loads; a null value becomes an empty string in
     * SkuDialogController.show.
     */
    private String skuId;

    /**
     * Chooses which event a confirmation posts: true posts the add-to-bag event with a quantity,
     * false (the default) posts the update-SKU event.
     */
    private boolean addToBag;

    /**
     * Built at most once per open/close cycle: show creates it when null, and the close
     * notification (event 3) destroys it and sets it back to null.
     */
    private SkuDialogController skuDialog;

    private Activity activity;
    private AbsCartEngine cartContext;
    /**
     * Optional delivery area; SkuDialogController adds it to the request parameters only when it
     * is non-empty.
     */
    private String areaId;
    /**
     * Static hook checked at the top of each method; while it is null, or holds anything that is
     * not an IpChange, the method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Returns true only for KEYCODE_BACK when the panel consumed it; any other key code returns
     * false without touching the dialog.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // The key counts as handled only when a dialog exists and
            // its fragment consumed the press.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (skuDialog == null || !skuDialog.onBackPressed()) {
                    return false;
                }
                // After a consumed back press the launcher drops its listener, so a later show
                // that builds a new dialog gets a new listener from ensureListener; a dialog that
                // already exists keeps the reference it was given.
                listener = null;
                return true;
            }
            return false;
        }
        return (boolean) ipChange.ipc$dispatch("a.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), event});
    }

    /**
     * Listener handed to each dialog this launcher builds; created lazily by ensureListener and
     * cleared in handleBackKey.
     */
    private SkuOutsideNotifyListener listener;

    /**
     * SkuDialogController casts the activity to FragmentActivity, so it must be one; cartContext
     * supplies the event center that every confirmation posts to.
     */
    public CartSkuLauncher(Activity activity, AbsCartEngine cartContext) {
        this.activity = activity;
        this.cartContext = cartContext;
    }

    /**
     * Each setter stores its value and returns this so calls can be chained before show; the ids
     * are read when show runs, and itemId and addToBag are read again when a confirmation arrives.
     */
    public CartSkuLauncher setItemId(String itemId) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.itemId = itemId;
            return this;
        }
        return (CartSkuLauncher) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/dwd;", new Object[]{this, itemId});
    }

    public CartSkuLauncher setSkuId(String skuId) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.skuId = skuId;
            return this;
        }
        return (CartSkuLauncher) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ltb/dwd;", new Object[]{this, skuId});
    }

    public CartSkuLauncher setAreaId(String areaId) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.areaId = areaId;
            return this;
        }
        return (CartSkuLauncher) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ltb/dwd;", new Object[]{this, areaId});
    }

    public CartSkuLauncher setAddToBag(boolean addToBag) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.addToBag = addToBag;
            return this;
        }
        return (CartSkuLauncher) ipChange.ipc$dispatch("a.(Z)Ltb/dwd;", new Object[]{this, new Boolean(addToBag)});
    }

    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // The dialog is built only on the first show or after a close event cleared it; a repeated
        // show reuses the dialog and just starts a new request.
        if (this.skuDialog == null) {
            // Construction can throw, for example ClassCastException when the activity is not a
            // FragmentActivity; both Exception and Error are printed and swallowed, leaving
            // skuDialog null so nothing is shown.
            try {
                ensureListener();
                this.skuDialog = new SkuDialogController(activity, listener, "from_car");
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error error) {
                error.printStackTrace();
            }
        }
        // Rechecked because the try block may have left the dialog null.
        if (this.skuDialog != null) {
            skuDialog.show(itemId, skuId, areaId);
        }
    }

    /**
     * Builds the listener only when none exists, so repeated show calls share one instance; the
     * empty branch is the already-built case.
     */
    private void ensureListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (listener != null) {
        } else {
            listener = new SkuOutsideNotifyListener() {
                public static transient volatile IpChange $ipChange;

                // event 4: selection confirmed, event 3: panel closed
                @Override
                public void onNotify(int whichEvent, Object params) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("a.(ILjava/lang/Object;)V", new Object[]{this, new Integer(whichEvent), params});
                    } else if (whichEvent == 4) {
                        if (CartSkuLauncher.getSkuDialog(CartSkuLauncher.this) != null) {
                            CartSkuLauncher.getSkuDialog(CartSkuLauncher.this).hideSkuFragment();
                            // Without trade data the SKU falls back to an empty string and the
                            // quantity to 1; a trade VO with skuId "s1" and buyNum 2 yields "s1"
                            // and 2.
                            String skuId = CartSkuLauncher.getSkuDialog(CartSkuLauncher.this).getTradeVO() == null ? "" : CartSkuLauncher.getSkuDialog(CartSkuLauncher.this).getTradeVO().skuId;
                            long quantity = CartSkuLauncher.getSkuDialog(CartSkuLauncher.this).getTradeVO() == null ? 1L : CartSkuLauncher.getSkuDialog(CartSkuLauncher.this).getTradeVO().buyNum;
                            // With addToBag false the confirmed SKU replaces the item's current
                            // one through EVENT_BIZ_UPDATE_SKU with keys "sku_id" and "item_id",
                            // and the method returns before the add-to-bag path.
                            if (!CartSkuLauncher.isAddToBag(CartSkuLauncher.this)) {
                                Map event = new HashMap();
                                event.put("sku_id", skuId);
                                event.put("item_id", CartSkuLauncher.getItemId(CartSkuLauncher.this));
                                CartSkuLauncher.getCartContext(CartSkuLauncher.this).getEventCenter().post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_UPDATE_SKU, CartSkuLauncher.getCartContext(CartSkuLauncher.this)).setParam(event).build());
                                return;
                            }
                            // The add-to-bag path uses camelCase keys and passes the quantity as a
                            // string, so buyNum 2 becomes "2".
                            Map addBagParam = new HashMap();
                            addBagParam.put("itemId", CartSkuLauncher.getItemId(CartSkuLauncher.this));
                            addBagParam.put("skuId", skuId);
                            addBagParam.put("quantity", String.valueOf(quantity));
                            CartEvent event2 = CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_ADD_BAG, CartSkuLauncher.getCartContext(CartSkuLauncher.this)).setParam(addBagParam).build();
                            // Both callback methods only forward to the $ipChange hook; otherwise
                            // the result and any exception are not acted on here.
                            CartSkuLauncher.getCartContext(CartSkuLauncher.this).getEventCenter().post(event2, new Callback() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void onEventComplete(EventResult result, Subscriber2 subscriber) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/trade/event/i;Lcom/taobao/android/trade/event/j;)V", new Object[]{this, result, subscriber});
                                    }
                                }

                                @Override
                                public void onEventException(Subscriber2 subscriber) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("onEventException.(Lcom/taobao/android/trade/event/j;)V", new Object[]{this, subscriber});
                                    }
                                }
                            });
                        }
                    } else if (3 == whichEvent && CartSkuLauncher.getSkuDialog(CartSkuLauncher.this) != null) {
                        // Closing hides the panel, destroys the dialog (removing its fragment and
                        // detaching its request) and nulls the reference so the next show builds a
                        // new dialog.
                        CartSkuLauncher.getSkuDialog(CartSkuLauncher.this).hideSkuFragment();
                        CartSkuLauncher.getSkuDialog(CartSkuLauncher.this).destroy();
                        CartSkuLauncher.setSkuDialog(CartSkuLauncher.this, null);
                    }
                }
            };
        }
    }

    /**
     * These static accessors let the anonymous listener read and write the launcher's private
     * fields; each passes through the same $ipChange check, and the setter returns the value it
     * stored.
     */
    public static SkuDialogController getSkuDialog(CartSkuLauncher x0) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return x0.skuDialog;
        }
        return (SkuDialogController) ipChange.ipc$dispatch("a.(Ltb/dwd;)Ltb/dwe;", new Object[]{x0});
    }

    public static SkuDialogController setSkuDialog(CartSkuLauncher x0, SkuDialogController x1) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            x0.skuDialog = x1;
            return x1;
        }
        return (SkuDialogController) ipChange.ipc$dispatch("a.(Ltb/dwd;Ltb/dwe;)Ltb/dwe;", new Object[]{x0, x1});
    }

    public static boolean isAddToBag(CartSkuLauncher x0) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return x0.addToBag;
        }
        return ((Boolean) ipChange.ipc$dispatch("b.(Ltb/dwd;)Z", new Object[]{x0})).booleanValue();
    }

    public static String getItemId(CartSkuLauncher x0) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return x0.itemId;
        }
        return (String) ipChange.ipc$dispatch("c.(Ltb/dwd;)Ljava/lang/String;", new Object[]{x0});
    }

    public static AbsCartEngine getCartContext(CartSkuLauncher x0) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return x0.cartContext;
        }
        return (AbsCartEngine) ipChange.ipc$dispatch("d.(Ltb/dwd;)Lcom/alibaba/android/cart/kit/core/a;", new Object[]{x0});
    }
}
