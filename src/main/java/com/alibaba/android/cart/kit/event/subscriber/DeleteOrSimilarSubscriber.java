/*
 * Shows a long-press dialog for one cart item, offering delete, add to favourites and, in some
 * cases, find similar. onProcess stores the engine, its activity, the item component and the
 * engine's EventBus in fields, then setupDialog builds and shows the dialog. The shared click
 * listener reads those same fields later, so it acts on whatever the latest event stored. Each
 * button posts a follow-up cart event on the bus. Similar and delete also send a tracking event.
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
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartDataModel;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.core.ComponentUtils;
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.trade.event.EventBus;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;
import com.taobao.wireless.trade.mcart.sdk.engine.LinkageState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.media.CartEvents;
import app.media.CartItemComponent;
import app.media.CustomDialog;
import app.media.WidgetFactory;
import app.media.CartListBuilder;
import app.media.ParamMapBuilder;
import app.media.SpmUtils;
import app.media.TtidUtils;

/**
 * 长按商品 出现删除或者找相似弹窗事件
 */
public class DeleteOrSimilarSubscriber extends CartEventHandler {

    /**
     * These are set by each onProcess call that has a param and read by the dialog and its
     * listener. They stay null until the first such event.
     */
    private Activity activity;
    private CartItemComponent itemParam;
    private AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> bizContext;
    private EventBus eventDispatcher;
    private CustomDialog dialog;

    /**
     * One listener serves all three buttons and branches on the view id. Every branch ends by
     * dismissing the dialog, except the delete branch's early returns when the component or its
     * CartItem is null.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.button_similarity) {
                String url = null;
                // A similarInfo url on the item takes priority. Otherwise the url comes from the
                // recommend url in the cart engine's extra data.
                JSONObject similarInfo = itemParam.getBizItem().getSimilarInfo();
                if (similarInfo != null) {
                    url = similarInfo.getString("url");
                } else {
                    url = getRecommendUrl();
                    // Only a non-empty recommend url gets the ttid, the encoded invalid-items
                    // string and the spm fragment appended. A null url is posted as null in the
                    // show-similar event.
                    if (!TextUtils.isEmpty(url)) {
                        url += ("ttid=" + TtidUtils.encode(CartGlobal.INSTANCE.getTtid()) + "&invalidItems=" +
                                Uri.encode(itemParam.getBizItem().getInvalidItems()) + "&" + SpmUtils.SpmProvider.getSpm());
                    }
                }
                eventDispatcher.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_SHOW_SIMILAR, bizContext)
                        .setParam(url)
                        .build());
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(bizContext
                        , UserTrackKey.UT_GOODS_GOTO_SIMILAR)
                        .withParam(itemParam)
                        .withParamEntry("url",url)
                        .build());

            } else if (v.getId() == R.id.tv_delete) {
                if (itemParam == null) {
                    return;
                }
                CartItem cartItem = itemParam.getBizItem();
                if (cartItem == null) {
                    return;
                }
                Map<String, Object> params = ParamMapBuilder.create().put("isCombo",true).build();
                // Items that are checked or available go through EVENT_BIZ_DELETE. Items that are
                // neither use EVENT_BIZ_DELETE_DIRECTLY, so an unchecked, unavailable item takes
                // the direct path. Both carry isCombo=true.
                int cartEvent = ComponentUtils.isChecked(cartItem) || ComponentUtils.isAvailable(cartItem)?
                                  CartEvents.EVENT_BIZ_DELETE : CartEvents.EVENT_BIZ_DELETE_DIRECTLY;
                eventDispatcher.post(CartEvent.CartEventBuilder.newBuilder(cartEvent, bizContext)
                        .setParam(cartItem)
                        .putAllParams(params)
                        .build());

                // The tracking key marks the goods as invalid only when the item is selectable and
                // also carries invalidInfo.
                boolean isInvalid = CartListBuilder.isSelectable(itemParam.getBizItem()) && itemParam.getBizItem().getInvalidInfo() != null;
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(bizContext
                        , isInvalid? UserTrackKey.UT_DELETE_INVALID_GOODS_ON_LONG_CLICK_DIALOG:
                                  UserTrackKey.UT_DELETE_GOODS_ON_LONG_CLICK_DIALOG)
                        .withParam(itemParam.getBizItem())
                        .build());
            } else if (v.getId() == R.id.button_favorite) {
                // Favourites are posted as a one-item list.
                List<CartItem> cartItems = new ArrayList<>();
                cartItems.add(itemParam.getBizItem());
                eventDispatcher.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_ADD_FAVOURITE, bizContext)
                        .setParam(cartItems)
                        .build());
            }
            dialog.dismiss();
        }
    };

    @Override
    public EventResult onProcess(CartEvent cartEvent) {
        // Any non-null param is cast to CartItemComponent. A null param returns FAILURE and leaves
        // the earlier fields and dialog as they were.
        if (cartEvent.getParam() != null) {
            this.bizContext = cartEvent.getEngine();
            this.activity = cartEvent.getEngine().getActivity();
            this.itemParam = (CartItemComponent) cartEvent.getParam();
            this.eventDispatcher = cartEvent.getEngine().getService(EventBus.class);
            setupDialog();
            return EventResult.SUCCESS;
        }
        return EventResult.FAILURE;
    }

    private void setupDialog() {
        // This flag is the exact negation of the delete-tracking test. It is true when the item is
        // not selectable or has no invalidInfo, and only then can the similarity button appear.
        boolean isInvalid = !CartListBuilder.isSelectable(itemParam.getBizItem()) || itemParam.getBizItem().getInvalidInfo() == null;
        dialog = WidgetFactory.newCustomDialog(activity);
        RelativeLayout.LayoutParams paramsRlt = new RelativeLayout
                .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialog.getDialog().setContentView(LayoutInflater.from(activity)
                .inflate(R.layout.ack_dialog_delete_and_find_similar, null), paramsRlt);

        View similarityBtn = dialog.getDialog().findViewById(R.id.button_similarity);
        View delBtn = dialog.getDialog().findViewById(R.id.tv_delete);
        View btnCollect = dialog.getDialog().findViewById(R.id.button_favorite);
        // In the invalid case, an item tagged "similar" hides the button. The two Tmall cart
        // sources show it only when similarInfo exists, and every other source shows it.
        if (isInvalid) {
            CartItem bizItem = itemParam.getBizItem();
            if(bizItem != null && bizItem.hasTag("similar")) {
                hideView(similarityBtn);
            }else if(bizContext.getCartFrom() == CartFrom.TSM_NATIVE_TMALL || bizContext.getCartFrom() == CartFrom.TMALL_CLIENT) {
                // 天猫只有在有值的情况 才显示
                if(bizItem != null && bizItem.getSimilarInfo() != null) {
                    showView(similarityBtn);
                } else {
                    hideView(similarityBtn);
                }
            } else {
                showView(similarityBtn);
            }
        } else {
            hideView(similarityBtn);
        }

        // Delete and favourite are always wired. The similarity button gets its listener only
        // through showView.
        delBtn.setOnClickListener(clickListener);
        btnCollect.setOnClickListener(clickListener);
        dialog.show();
    }

    private void hideView(View view) {
        view.setVisibility(View.GONE);
        // The listener is cleared as well as the view hidden, so a gone button cannot reach the
        // similar branch.
        view.setOnClickListener(null);
    }

    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(clickListener);
    }

    /**
     * 获取相似商品 URL
     */
    public String getRecommendUrl() {
        // Reads itemRecommendUrl from the extra JSON of the cart helper for the engine's cart
        // source. It returns null when the helper, the extra or the key is missing.
        String itemRecommendUrl = null;
        LinkageState cartHelper = CartEngine.getInstance(bizContext.getCartFrom()).getCartHelper();
        if (cartHelper != null) {
            JSONObject execExtra = cartHelper.getExtra();
            if (execExtra != null && execExtra.containsKey("itemRecommendUrl")) {
                itemRecommendUrl = execExtra.getString("itemRecommendUrl");
            }
        }
        return itemRecommendUrl;
    }

}
