/*
 * Adds one item to the cart (bag) and keeps the cart view in step with the result. A caller passes
 * a string map through startDR, which hands it to addToBag. addToBag reads the item fields, shows
 * the add-bag loading state and submits the request through the CartEngine2 instance for the
 * engine's cart source. The inner listener receives the outcome. It forwards each result to the
 * module listener, records tracking data and hides the loading state on every path.
 */
package com.alibaba.android.cart.kit.module;

import app.media.NumberParser;
import com.alibaba.android.cart.kit.CartGlobal;
import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.AbsCartModule;
import com.alibaba.android.cart.kit.protocol.trigger.IACKSwitch;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartRefresher;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeAddBagListener;
import com.taobao.wireless.trade.mcart.sdk.co.mtop.MtopTradeCheckCartItemResponse;
import com.taobao.wireless.trade.mcart.sdk.co.service.ServiceNameHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class AddToBagModule extends AbsCartModule {
    public static final String TAG = "AddToBagModule";

    public AddToBagModule(AbsCartEngine engine, AbsCartModule.CartTradeModuleListener cartTradeModuleListener) {
        super(engine, cartTradeModuleListener);
    }

    @Override
    public void startDR(Object t) {
        // The cast is unchecked, so a non-HashMap argument throws ClassCastException here.
        HashMap<String, String> items = (HashMap<String, String>) t;
        addToBag(items);
    }

    public void addToBag(HashMap<String, String> items) {
        if (UserTrackManager.getNetListener(mEngine) != null) {
            UserTrackManager.getNetListener(mEngine);
        }
        String itemId = items.get("itemId");
        String skuId = items.get("skuId");
        // A missing or non-numeric quantity becomes 0 through parseIntOrDefault, so "3" gives 3
        // and null gives 0.
        String quantity = items.get("quantity");
        // extParams is always the JSON object of serviceId and divisionId, both set to empty
        // strings.
        HashMap<String, String> temp = new HashMap<>();
        temp.put("serviceId", "");
        temp.put("divisionId", "");
        String extParams = JSON.toJSONString(temp);
        // Each of the three listener callbacks dismisses this same ADD_BAG scene, so the loading
        // state ends on success, error and system error.
        this.showLoading(IACKSwitch.Scene.ADD_BAG);
        CartEngine2.getInstance(mEngine.getCartFrom()).submitRequest(itemId, skuId, NumberParser.parseIntOrDefault(quantity, 0), extParams, new AddToBagListener(mEngine.getCartFrom()), mContext, CartGlobal.INSTANCE.getTtid(), mEngine.getCartFrom().convert2mtop().getValue(), mEngine.getScene());
    }

    /**
     * The class is inner (non-static) so that it can reach the module's mEngine,
     * mCartTradeModuleListener and loading methods.
     */
    public class AddToBagListener extends TradeAddBagListener {
        public AddToBagListener(CartFrom cartFrom) {
            super(cartFrom);
        }

        @Override
        public void onErrorExt(int i, MtopResponse mtopResponse, Object o, ServiceNameHolder serviceNameHolder) {
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onErrorExt(i, mtopResponse, o, serviceNameHolder);
            }
            // Without a response there is no ret code or message to record, so tracking is
            // skipped.
            if (mtopResponse != null) {
                if (UserTrackManager.getNetListener(mEngine) != null) {
                    UserTrackManager.getNetListener(mEngine).addParam(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                }
            }
            dismissLoading(IACKSwitch.Scene.ADD_BAG);
        }

        @Override
        public void onSystemErrorExt(int i, MtopResponse mtopResponse, Object o, ServiceNameHolder serviceNameHolder) {
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onSystemErrorExt(i, mtopResponse, o, serviceNameHolder);
            }
            if (mtopResponse != null) {
                if (UserTrackManager.getNetListener(mEngine) != null) {
                    UserTrackManager.getNetListener(mEngine).addParam(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                }
            }
            dismissLoading(IACKSwitch.Scene.ADD_BAG);
        }

        @Override
        public void onSuccessExt(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            // Only a check-cart response carries a data string that can be parsed into the data
            // source. Other response types go straight to the refresh.
            if (baseOutDo != null && baseOutDo instanceof MtopTradeCheckCartItemResponse) {
                String checkDto = ((MtopTradeCheckCartItemResponse)baseOutDo).getData();
                if(checkDto != null) {
                    CartEngine2.getInstance(cartFrom).getDataSource().refresh(JSONObject.parseObject(checkDto));
                }
            }
            // The footer and cart refresh even when no data was merged.
            CartRefresher.refreshFooter(cartFrom);
            CartRefresher.refreshCart(cartFrom);

            if (mCartTradeModuleListener != null) {
                // The fifth argument is passed as null.
                mCartTradeModuleListener.onSuccessExt(i, mtopResponse, baseOutDo, o, null);
            }
            if (UserTrackManager.getNetListener(mEngine) != null) {
                UserTrackManager.getNetListener(mEngine).commitSuccess(false);
            }
            dismissLoading(IACKSwitch.Scene.ADD_BAG);
        }
    }
}
