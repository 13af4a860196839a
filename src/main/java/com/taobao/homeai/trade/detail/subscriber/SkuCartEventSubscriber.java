/*
 * Handles an add-to-cart event from the detail page in one of two ways, depending on the SKU page
 * model. When showSku is false, it forwards the model's trade data and cart parameters as a
 * LabelParam. Otherwise it posts a CONFIRM_ADD_CART bottom-bar style on the activity's bus,
 * following the inline note about triggering SKU spec selection. It returns FAILURE only when the
 * activity, activity.k() or the SKU page model is null, and SUCCESS after either post.
 */
package com.taobao.homeai.trade.detail.subscriber;

import com.taobao.tao.newsku.NewSkuModel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.datasdk.event.params.EventParamBundle;
import com.taobao.android.detail.datasdk.event.params.SkuBottomBarStyleDTO;
import com.taobao.android.detail.datasdk.event.params.EventSource;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventBus;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.homeai.R;

import java.util.Map;

import app.media.BottomBarStyle;
import app.media.DetailNodes;
import app.media.JsonParam;
import app.media.LabelParam;

/**
 *  事件订阅中心
 */
public class SkuCartEventSubscriber implements Subscriber2 {


    /**
     * Set by the constructor and used for every lookup and post in handleCartEvent.
     */
    public DetailCoreActivity activity;


    @Override
    public EventResult handleEvent(Event event) {
        // Any event that is not a JsonParam throws ClassCastException.
        return handleCartEvent((JsonParam) event);
    }

    public SkuCartEventSubscriber(@NonNull DetailCoreActivity context) {
        activity = context;

    }

    public EventResult handleCartEvent(JsonParam jsonParam){

        // These checks come first because activity.k() is dereferenced again below.
        if(activity == null || activity.k() == null){
            return EventResult.FAILURE;
        }

        // Without a SKU page model, nothing is posted and FAILURE is returned as well.
        NewSkuModel skuPageModel = activity.k().getSkuPageModel();
        if(skuPageModel == null){
            return EventResult.FAILURE;
        }


        if(!skuPageModel.showSku()){
            /* 直接发给交易下单 */
            NewSkuModel.SkuTradeVO tradeVO = skuPageModel.getTradeVO();
            // The bundle carries the trade VO, the cart parameters and the isJhsJoin flag together
            // in one LabelParam.
            Map<String, String> skuExtraInfo = skuPageModel.getCartParams();
            boolean isJoinJhs = skuPageModel.isJhsJoin();
            EventSource skuParams = new EventSource(tradeVO, skuExtraInfo);
            EventParamBundle bundle = new EventParamBundle(skuParams, isJoinJhs);

            LabelParam labelParam = new LabelParam(bundle);
            // This branch posts through EventCenter.post with the activity, while the other branch
            // fetches the activity's bus directly.
            EventCenter.post(activity,labelParam);

        }else{

            // 触发sku，选规格

            SkuBottomBarStyleDTO styleDTO = SkuBottomBarStyleDTO.CONFIRM_ADD_CART;
            EventBus eventBus = EventCenter.getBusFor(activity);
            BottomBarStyle mBtnBarStyle = new BottomBarStyle(styleDTO);
            Context context = activity.getApplicationContext();
            // When needOpenGradient is set, normal and pressed use the orange gradient and
            // gradientDrawable uses the yellow one. Otherwise the style keeps BottomBarStyle's
            // defaults. Drawables are loaded with the application context.
            if(DetailNodes.getFeature(activity.k().r.a).needOpenGradient){


                mBtnBarStyle.normalDrawable = ContextCompat.getDrawable(context, R.drawable.detail_gradient_color_orange);
                mBtnBarStyle.pressedDrawable = ContextCompat.getDrawable(context, R.drawable.detail_gradient_color_orange);
                mBtnBarStyle.gradientDrawable = ContextCompat.getDrawable(context, R.drawable.detail_gradient_color_yellow);
            }

            eventBus.post(mBtnBarStyle);

        }

        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        // Cart events reach this subscriber on the main thread.
        return ThreadMode.MainThread;
    }


}
