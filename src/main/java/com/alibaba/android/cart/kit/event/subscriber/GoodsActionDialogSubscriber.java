/*
 * Shows a long-press action dialog for one cart item, offering delete, add to favourites and, for
 * some items, find similar. processEvent stores the event's engine, activity, item component and
 * EventCenter in fields and then calls showDialog, so those fields are set before any button can
 * be clicked. The shared click listener reads the same fields, sends the matching cart event
 * through the EventCenter, records tracking for the similar and delete actions, and dismisses the
 * dialog. getRecommendUrl supplies a fallback link for the similar action from the cart session's
 * global data.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.cart.kit.CartGlobal;
import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.BaseCartEventHandler;
import com.alibaba.android.cart.kit.core.CartComponentHelper;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.DataSetView;
import com.alibaba.android.cart.kit.core.ViewBinder;
import com.alibaba.android.cart.kit.track.CartTrackManager;
import com.alibaba.android.cart.kit.track.TrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;
import com.taobao.wireless.trade.mcart.sdk.engine.SessionData;

import app.core.AckWidgetFactory;
import app.core.BaseItemComponent;
import app.core.CartConstants;
import app.core.CartItemHelper;
import app.core.CustomDialog2;
import app.core.MapBuilder;
import app.core.SpmHelper;
import app.core.StringUtils5;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsActionDialogSubscriber extends BaseCartEventHandler {
    private EventCenter eventCenter;

    /**
     * Set on each processEvent call with a non-null param, and read later by showDialog and the
     * click listener.
     */
    private AbsCartEngine<? extends DataSetView, ? extends ViewBinder<?>> cartContext;
    private CustomDialog2 dialog;
    private BaseItemComponent cartParam;
    private Activity activity;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.button_similarity) {
                String url = null;
                // The item's own similar info wins; the session-wide recommend URL is used only
                // when the item has none.
                JSONObject itemObject = cartParam.getBiz().getSimilarInfo();
                if (itemObject != null) {
                    url = itemObject.getString("url");
                } else {
                    String recommendUrl = getRecommendUrl();
                    url = recommendUrl;
                    if (!TextUtils.isEmpty(recommendUrl)) {
                        // The query is appended straight after recommendUrl with no separator of
                        // its own, and invalidItems is URI-encoded because it is put into a query
                        // string.
                        url = recommendUrl + "ttid=" + StringUtils5.toStringOrEmpty(CartGlobal.INSTANCE.getTtid())
                                + "&invalidItems=" + Uri.encode(cartParam.getBiz().getInvalidItemsParam())
                                + "&" + SpmHelper.INSTANCE.getQueryString();
                    }
                }
                // If neither source gives a URL, the show-similar event is still sent with a null
                // param.
                eventCenter.sendEvent(CartEvent.CartEventBuilder.newBuilder(CartConstants.EVENT_BIZ_SHOW_SIMILAR, cartContext)
                        .setParam(url)
                        .build());
                CartTrackManager.track(TrackEvent.EventBuilder.create(cartContext, UserTrackKey.UT_GOODS_GOTO_SIMILAR)
                        .setData(cartParam)
                        .putExtra("url", url)
                        .build());
            } else if (view.getId() == R.id.tv_delete) {
                // These early returns skip dialog.dismiss at the end, so the dialog stays open
                // when there is no item.
                if (cartParam == null) return;
                CartItem cartItem = cartParam.getBiz();
                if (cartItem == null) return;
                Map map = MapBuilder.create().put("isCombo", Boolean.TRUE).build();
                int eventId;
                // Checked or active items use the ordinary delete event; any other item, for
                // example unchecked and inactive, is deleted directly.
                if (CartComponentHelper.isItemChecked(cartItem) || CartComponentHelper.isItemActive(cartItem)) {
                    eventId = CartConstants.EVENT_BIZ_DELETE;
                } else {
                    eventId = CartConstants.EVENT_BIZ_DELETE_DIRECTLY;
                }
                eventCenter.sendEvent(
                        CartEvent.CartEventBuilder.newBuilder(eventId, cartContext)
                                .setParam(cartItem)
                                .putAllExtras(map)
                                .build());

                // This is the opposite of the similar-button test in showDialog, so the tracking
                // key marks selectable items that carry invalid info.
                boolean isInvalidItem = CartItemHelper.isSelectable(cartParam.getBiz()) && cartParam.getBiz().getInvalidInfo() != null;
                CartTrackManager.track(TrackEvent.EventBuilder.create(
                        cartContext, isInvalidItem
                        ? UserTrackKey.UT_DELETE_INVALID_GOODS_ON_LONG_CLICK_DIALOG
                        : UserTrackKey.UT_DELETE_GOODS_ON_LONG_CLICK_DIALOG)
                        .setData(cartParam.getBiz())
                        .build());
            } else if (view.getId() == R.id.button_favorite) {
                // The favourite event takes a list, so the single item is wrapped in one.
                List<CartItem> list = new ArrayList<CartItem>();
                list.add(cartParam.getBiz());
                eventCenter.sendEvent(
                        CartEvent.CartEventBuilder.newBuilder(CartConstants.EVENT_BIZ_ADD_FAVOURITE, cartContext)
                                .setParam(list)
                                .build());
            }
            // Runs after every branch except the early returns in the delete branch.
            dialog.dismiss();
        }
    };

    @Override
    public EventResult processEvent(CartEvent cartEvent) {
        // A null param returns FAILURE with no dialog and leaves the fields from any earlier event
        // as they were.
        if (cartEvent.getParam() != null) {
            this.cartContext = cartEvent.getEngine();
            this.activity = this.cartContext.getActivity();
            // Any non-null param is cast without a check, so a param that is not a
            // BaseItemComponent throws here.
            this.cartParam = (BaseItemComponent) cartEvent.getParam();
            eventCenter = cartEvent.getEngine().getService(EventCenter.class);
            showDialog();
            return EventResult.SUCCESS;
        } else {
            return EventResult.FAILURE;
        }
    }

    private void showDialog() {
        // invalid items never offer the "find similar" button
        boolean checkSimilarity = !CartItemHelper.isSelectable(cartParam.getBiz())
                || cartParam.getBiz().getInvalidInfo() == null;
        // A new dialog is built on every call and replaces the field, so dismiss only reaches the
        // latest one.
        dialog = AckWidgetFactory.newCustomDialog(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialog.getDialog().setContentView(LayoutInflater.from(activity).inflate(R.layout.ack_dialog_delete_and_find_similar, null),
                layoutParams);

        View similarity = dialog.getDialog().findViewById(R.id.button_similarity);
        View delete = dialog.getDialog().findViewById(R.id.tv_delete);
        View favorite = dialog.getDialog().findViewById(R.id.button_favorite);

        if (checkSimilarity) {
            final CartItem cartItem = cartParam.getBiz();
            // An item with the "similar" ext type hides the button. For the two Tmall cart
            // sources, the button is shown only when the item has similar info. All other sources
            // show it.
            if (cartItem != null && cartItem.hasExtItemType("similar")) {
                hideView(similarity);
            } else if (cartContext.getCartFrom() == CartFrom.TSM_NATIVE_TMALL
                    || cartContext.getCartFrom() == CartFrom.TMALL_CLIENT) {

                if (cartItem != null && cartItem.getSimilarInfo() != null) {
                    showView(similarity);
                } else {
                    hideView(similarity);
                }
            } else {
                showView(similarity);
            }
        } else {
            hideView(similarity);
        }
        // Delete and favourite are always wired; only the similar button's listener depends on the
        // checks above.
        delete.setOnClickListener(clickListener);
        favorite.setOnClickListener(clickListener);
        dialog.show();
    }

    /**
     * Clearing the listener as well as hiding the view means a hidden button cannot trigger the
     * similar action.
     */
    private void hideView(View view) {
        view.setVisibility(View.GONE);
        view.setOnClickListener(null);
    }

    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(clickListener);
    }

    /**
     * Returns null when there is no session data or when its global data lacks "itemRecommendUrl".
     * The engine is chosen by the current cart source, so processEvent must have set cartContext
     * first.
     */
    public String getRecommendUrl() {
        String recommendUrl = null;
        CartEngine2 instance = CartEngine2.getInstance(cartContext.getCartFrom());
        SessionData sessionData = instance.getCartHelper();
        if (sessionData != null) {
            JSONObject root = sessionData.getGlobalData();
            if (root != null && root.containsKey("itemRecommendUrl")) {
                recommendUrl = root.getString("itemRecommendUrl");
            }
        }
        return recommendUrl;
    }
}
