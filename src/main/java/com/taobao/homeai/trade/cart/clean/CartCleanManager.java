/*
 * Runs a cart-cleanup dialog. It queries candidate items from a remote service, parses the reply
 * into CartCleanData, and shows or appends that data in a CartCleanDialog. It also carries out the
 * delete or move-to-favorites requests the dialog raises. Dialog listeners route user actions into
 * queryItems, deleteItems and favorItems, and each remote listener feeds its result back into the
 * dialog according to the query type (1 first query, 2 load more, 3 reload). The dialog and the
 * business object are created lazily and dropped together on dismissal, when the registered
 * CleanCallback learns whether anything was cleaned; startTime, deleted and callbackRunning carry
 * state between the remote callbacks and that dismissal.
 */
package com.taobao.homeai.trade.cart.clean;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.trade.cart.clean.business.response.CartCleanDeleteItemsResponse;
import com.taobao.homeai.trade.cart.clean.business.response.CartCleanQueryItemsResponse;
import com.taobao.homeai.trade.cart.util.CartUtil;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.ActionsComponent;
import app.media.AppMonitorHelper;
import app.media.BundleComponent;
import app.media.CartCleanBusiness;
import app.media.ComponentListUtil;
import app.media.ComponentParser2;
import app.media.GlobalComponent;
import app.media.ItemComponent2;
import app.media.UtTracker2;

public class CartCleanManager {

    /**
     * Values for source, which is passed to the dialog and the business object and sent as the
     * "Source" entry of every tracking map.
     */
    public static final String FROM_DETAIL_ADDBAG = "DETAIL_ADDBAG";
    public static final String FROM_CARTS_SHAKE = "CARTS_SHAKE";
    public static final String FROM_CARTS_AUTO = "CARTS_AUTO";
    @StringDef({FROM_DETAIL_ADDBAG, FROM_CARTS_SHAKE, FROM_CARTS_AUTO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CleanFrom {
    }

    /**
     * DeleteOrFavorRemoteListener switches on these values to pick which alarm and tracking event
     * a finished request reports.
     */
    public static final int OP_DELETE = 0x01;
    public static final int OP_ADD_FAVOR = 0x02;
    @IntDef({OP_DELETE, OP_ADD_FAVOR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OpType {
    }

    public static final String TAG = "CartCleanManager";

    private CartCleanDialog dialog;
    private CleanCallback callback;
    private CartCleanBusiness business;
    private Context context;
    private String source;
    /**
     * Set only when the first query shows items; a nonzero value means a duration event is still
     * due, and onDialogDismissed resets it to 0 after reporting.
     */
    private long startTime = 0;


    /**
     * Handed to ComponentParser2.parse whenever a query response is turned into components.
     */
    private CartFrom cartFrom = CartFrom.DEFAULT_CLIENT;

    /**
     * Guards onResult against re-entry: if another dismissal reaches onDialogDismissed while the
     * callback is running, that nested call returns before calling the callback again.
     */
    private boolean callbackRunning;
    /**
     * Set by any delete or favor reply whose deleteCount is above zero; reported and cleared in
     * onDialogDismissed.
     */
    private boolean deleted;

    /**
     * The dialog is built at once, so its listeners exist before queryCartItems can show it.
     */
    public CartCleanManager(@NonNull Context context, @CleanFrom String from) {
        this.context = context;
        this.source = from;
        initDialog(context);
    }

    private void initDialog(Context context) {
        createDialog(context);
        bindDialogListeners();
    }

    /**
     * Creates the dialog when a context is available.
     *
     * @param context
     */
    private void createDialog(@Nullable Context context) {
        // With a null context the dialog stays null; showItems later retries initDialog with the
        // stored context.
        if (context != null) {
            dialog = new CartCleanDialog(context, source);
        }
    }

    /**
     * Wires the dialog's callbacks to this manager.
     */
    private void bindDialogListeners() {
        if (dialog != null) {
            // Dismissing the dialog triggers the full teardown and the result callback in
            // onDialogDismissed.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDialogDismissed();
                }
            });
            dialog.setAddFavorListener(new CartCleanDialog.OnAddFavorListener() {
                @Override
                public void onAddFavor(List<CartItem> items) {
                    CartCleanManager.this.favorItems(items);
                }
            });
            dialog.setDeleteListener(new CartCleanDialog.OnDeleteListener() {
                @Override
                public void onDelete(List<CartItem> items) {
                    CartCleanManager.this.deleteItems(items);
                }
            });
            dialog.setLoadMoreListener(new CartCleanDialog.OnLoadMoreListener() {
                @Override
                public void onLoadMore(String query, JSONObject cookie, String operation, String param) {
                    // query type 2: append the result to the dialog
                    CartCleanManager.this.queryItems(2, query, param);
                }
            });
            dialog.setReloadListener(new CartCleanDialog.OnReloadListener() {
                @Override
                public void onReload(String query, String param) {
                    // The dialog is shown as type 4 with no data while the reload runs; the type-3
                    // query result then replaces it with items, dismisses the dialog, or shows
                    // type 3 on error.
                    showItems(4, null);
                    // query type 3: reload the dialog content
                    CartCleanManager.this.queryItems(3, null, param);
                }
            });
        }
    }

    /**
     * Queries the items to clean and shows the dialog when there are any.
     */
    public void queryCartItems() {
        // The dialog appears only if the reply parses into at least one bundle or item component;
        // otherwise nothing is shown.
        queryItems(1, null, null);
    }

    /**
     * Creates the business object on first use.
     */
    private void ensureBusiness() {
        if (business == null) {
            business = new CartCleanBusiness(source);
        }
    }

    /**
     * Queries the items to clean.
     *
     * @param queryType 1 first query, 2 load more, 3 reload
     * @param query
     * @param lastVal
     */
    private void queryItems(@OpType final int queryType, String query, String lastVal) {
        // business is nulled on every dismissal, so it is recreated here before each request.
        ensureBusiness();
        business.queryItems(queryType, query, lastVal, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Replies of any other type, or data that fails to build, leave the dialog
                // unchanged and raise no alarm.
                if (baseOutDo != null && baseOutDo instanceof CartCleanQueryItemsResponse) {
                    Object rawData = ((CartCleanQueryItemsResponse) baseOutDo).getData();
                    //handle data from mtop


                    CartCleanData cartCleanData = buildCartModel(rawData);


                    if (cartCleanData != null) {
                        AppMonitorHelper.commitAlarmSuccess("QueryGoods", null);

                        switch (queryType) {
                            case 1:
                                List<Component> comps = cartCleanData.getComponents();
                                if (comps != null && comps.size() > 0) {
                                    // Only the first query starts the timer, so the reported
                                    // duration runs from the first popup to dismissal.
                                    startTime = System.currentTimeMillis();

                                    HashMap<String, String> stringStringHashMap = new HashMap<>();
                                    stringStringHashMap.put("Source", CartCleanManager.this.source);
                                    UtTracker2.trackControl("CleanupCardPopup", stringStringHashMap);

                                    showItems(1, cartCleanData);
                                    // Runs after show, so any type set earlier by setDialogState
                                    // is cleared once fresh items are displayed.
                                    cancelDialog();
                                }
                                break;
                            case 2:
                                // Load-more results are appended even when they hold no
                                // components.
                                showResult(cartCleanData);
                                break;
                            case 3:
                                List<Component> comps1 = cartCleanData.getComponents();
                                if (comps1 != null && comps1.size() > 0) {
                                    showItems(1, cartCleanData);
                                } else { // nothing left to clean, close the dialog
                                    // Dismissal fires the dismiss listener, which tears the
                                    // manager down and reports the result.
                                    CartCleanManager.this.dismissDialog();
                                }
                                break;
                        }
                    }
                }
            }


            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                onError(i, mtopResponse, o);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                LogFacade.logInfo(TAG, "queryItem", "onError");
                AppMonitorHelper.commitAlarmFail("QueryGoods", null, null, null);
                // On a failed first query no dialog is shown; a failed load more appends null, and
                // a failed reload shows type 3 with no data.
                switch (queryType) {
                    case 1:
                        break;
                    case 2:
                        showResult(null);
                        break;
                    case 3:
                        CartCleanManager.this.showItems(3, null);
                        break;
                }
            }
        });
    }


    private void setDialogState(int type) {
        if (dialog != null) {
            dialog.setType(type);
        }
    }

    private void cancelDialog() {
        if (dialog != null) {
            dialog.clearType();
        }
    }

    /**
     * Reports the dialog's isHasMore flag, or false without a dialog; a successful delete or favor
     * uses it to choose between reloading and dismissing.
     */
    private boolean isDialogShowing() {
        if (dialog != null) {
            return dialog.isHasMore();
        }
        return false;
    }


    /**
     * Deletes the given items from the cart.
     *
     * @param items
     */
    private void deleteItems(List<CartItem> items) {
        // An empty selection sends no request and leaves the dialog as it is.
        if (ComponentListUtil.isEmpty(items)) {
            return;
        }

        ensureBusiness();
        business.deleteItems(items, new DeleteOrFavorRemoteListener(OP_DELETE, items));
    }

    /**
     * Moves the given items to the favorites.
     *
     * @param items
     */
    private void favorItems(List<CartItem> items) {
        if (ComponentListUtil.isEmpty(items)) {
            return;
        }

        ensureBusiness();
        business.moveToFavor(items, new DeleteOrFavorRemoteListener(OP_ADD_FAVOR, items));
    }

    /**
     * Builds the dialog data from the raw response data.
     *
     * @param rawData
     * @return
     */
    private CartCleanData buildCartModel(Object rawData) {
        if (rawData == null) {
            return null;
        }

        // The raw data is parsed from its string form; a null parse result gives null, which
        // onSuccess ignores.
        JSONObject dataJson = JSONObject.parseObject(rawData.toString());
        if (dataJson == null) {
            return null;
        }

        CartCleanData cartCleanData = new CartCleanData(source);
        cartCleanData.setPageMeta(dataJson.getJSONObject("pageMeta"));
        cartCleanData.setExtInfo(dataJson.getJSONObject("feature"));
        // Parsed components are sorted by class: GlobalComponent goes to setHandler,
        // ActionsComponent to setCallback, bundles and items are added as content, and any other
        // kind is dropped.
        List<Component> child = ComponentParser2.parse(dataJson, cartFrom);

        if (child != null) {
            for (Component component : child) {
                if (component instanceof GlobalComponent) {
                    cartCleanData.setHandler((GlobalComponent) component);
                } else if (component instanceof ActionsComponent) {
                    cartCleanData.setCallback((ActionsComponent) component);
                } else if (component instanceof BundleComponent || component instanceof ItemComponent2) {
                    cartCleanData.addComponent(component);
                }
            }
        }

        // With no content, handler and callback are cleared, so a first query shows nothing and a
        // reload dismisses the dialog.
        if (cartCleanData.getComponents() == null || cartCleanData.getComponents().size() <= 0) {
            // no items: drop handler and callback
            cartCleanData.setHandler(null);
            cartCleanData.setCallback(null);
        }

        return cartCleanData;

    }


    /**
     * Shows the dialog with the given type and data, creating the dialog if needed.
     *
     * @param cartCleanData
     */
    private void showItems(int type, CartCleanData cartCleanData) {
        // The dialog is null after releaseDialog; rebuilding it here also rebinds every listener.
        if (dialog == null) {
            initDialog(context);
        }

        if (dialog != null) {
            dialog.show(type, cartCleanData);
        }
    }

    /**
     * Appends the data to the dialog.
     *
     * @param cartCleanData
     */
    private void showResult(CartCleanData cartCleanData) {
        // Unlike showItems this never creates a dialog, so results arriving after dismissal are
        // dropped.
        if (dialog != null) {
            dialog.append(cartCleanData);
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Called when the dialog is dismissed.
     */
    public void onDialogDismissed() {
        if (startTime != 0) {
            // Whole seconds, truncated: 12,900 ms gives a duration of 12.
            long duration = (System.currentTimeMillis() - startTime) / 1000;

            HashMap<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("Source", source);
            stringStringHashMap.put("Duration", String.valueOf(duration));
            UtTracker2.trackPageValue("Page_ShoppingCart_Button-CleanupCardDuration",
                    duration, stringStringHashMap);
            startTime = 0;
        }

        // Teardown happens before the callback, so any later showItems builds a fresh dialog and a
        // later request builds a fresh business object.
        releaseDialog();
        releaseBusiness();

        if (callbackRunning) {
            return;
        }
        callbackRunning = true;
        // deleted is cleared only when a callback is set; without one the flag carries over to the
        // next dismissal.
        if (callback != null) {
            callback.onResult(deleted);
            deleted = false;
        }
        callbackRunning = false;
    }

    /**
     * Detaches the listeners and dismisses the dialog.
     */
    private void releaseDialog() {
        if (dialog != null) {
            // The dismiss listener is removed before dismiss, so closing the dialog here cannot
            // call onDialogDismissed again.
            dialog.setOnDismissListener(null);
            dialog.setLoadMoreListener(null);
            dialog.setAddFavorListener(null);
            dialog.setDeleteListener(null);
            dialog.dismiss();
            // With the field nulled, setDialogState, showResult and dismissDialog do nothing until
            // showItems recreates the dialog.
            dialog = null;
        }
    }

    private void releaseBusiness() {
        business = null;
    }


    /**
     * set a callback
     *
     * @param callback
     */
    public void setCallback(CleanCallback callback) {
        this.callback = callback;
    }

    public interface CleanCallback {
        /**
         * Called when the dialog is dismissed.
         *
         * @param cleaned true if items were deleted or moved to favorites
         */
        void onResult(boolean cleaned);
    }

    /**
     * Handles the result of deleting items or moving them to favorites.
     */
    public class DeleteOrFavorRemoteListener implements IRemoteBaseListener {

        /**
         * The selected items are kept only to build the comma-separated "Cartid" tracking value.
         */
        private List<CartItem> items;
        private int type;

        public DeleteOrFavorRemoteListener(int type, List<CartItem> items) {
            this.type = type;
            this.items = items;
        }

        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
            onError(i, mtopResponse, o);
        }

        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            // Replies of any other type produce no toast, alarm or dialog update.
            if (baseOutDo == null || !(baseOutDo instanceof CartCleanDeleteItemsResponse)) {
                return;
            }

            CartCleanDeleteItemsResponse.CartCleanDeleteResult data = ((CartCleanDeleteItemsResponse) baseOutDo).getData();

            // A missing result or a count of zero or less only appends null to the dialog and does
            // not set deleted.
            if (data == null || data.deleteCount <= 0) {
                CartCleanManager.this.showResult(null);
                return;
            }


            // If the dialog reports more items, it is given the deleteCount as its type and
            // reloaded with a last value built from that count; otherwise it is dismissed, which
            // starts the teardown.
            if (CartCleanManager.this.isDialogShowing()) {
                CartCleanManager.this.setDialogState(data.deleteCount);
                CartCleanManager.this.queryItems(3, null, CartCleanData.buildLastDeleteJson(data.deleteCount));
            } else {
                CartCleanManager.this.dismissDialog();
            }
            CartCleanManager.this.deleted = true;

            HashMap<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("Source", CartCleanManager.this.source);
            stringStringHashMap.put("Num", String.valueOf(data.deleteCount));
            // Cart ids are joined with commas and the final comma is removed, so ids 11 and 22
            // give "11,22,", then "11,22".
            StringBuilder context = new StringBuilder("");
            if (!ComponentListUtil.isEmpty(items)) {
                for (CartItem item : items) {
                    context.append(item.getCartId());
                    context.append(",");
                }
                if (context.toString().contains(",")) {
                    context.deleteCharAt(context.lastIndexOf(","));
                }
            }
            stringStringHashMap.put("Cartid", context.toString());

            // Both operations send the same tracking map and differ only in the alarm and event
            // names.
            switch (type) {
                case OP_DELETE:
                    AppMonitorHelper.commitAlarmSuccess("DeleteGoods", null);
                    UtTracker2.trackControl("Page_ShoppingCart_Button-CleanupCardDelete", stringStringHashMap);

                    if (CartCleanManager.this.callback != null) {
                        // the callback is notified when the dialog is dismissed
                    }
                    break;
                case OP_ADD_FAVOR:
                    AppMonitorHelper.commitAlarmSuccess("AddFavor", null);
                    UtTracker2.trackControl("Page_ShoppingCart_Button-CleanupCardAddtoFavorie", stringStringHashMap);
                    if (CartCleanManager.this.callback != null) {
                        // the callback is notified when the dialog is dismissed
                    }
                    break;
            }
        }


        @Override
        public void onError(int i, MtopResponse mtopResponse, Object o) {
            // The server's return message is shown as a centered toast only when a response object
            // came back.
            if (mtopResponse != null) {
                CartUtil.showToast(CartCleanManager.this.context, mtopResponse.getRetMsg(), Toast.LENGTH_SHORT, Gravity.CENTER);
            }

            switch (type) {
                case OP_DELETE:
                    AppMonitorHelper.commitAlarmFail("DeleteGoods", null, null, null);
                    break;
                case OP_ADD_FAVOR:
                    AppMonitorHelper.commitAlarmFail("AddFavor", null, null, null);
                    break;
            }
            // After any failure null is appended to the dialog, the same path a zero-count success
            // takes.
            CartCleanManager.this.showResult(null);
        }
    }
}
