package com.taobao.wireless.trade.mcart.sdk.engine;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartQueryType;
import com.taobao.wireless.trade.mcart.sdk.co.service.CartQueryParam;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.utils.ApiConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The cart kit's paged query, one a cart source (written from QueryCartModule): it sends the cart
 * query with the page it is at and moves the page on with each answer. No file reads a page key
 * from the answer, so an answer is the cart's last page.
 */
public class CartQueryEngine {

    private static final Map<CartFrom, CartQueryEngine> INSTANCES = new HashMap<>();

    private final CartFrom cartFrom;
    private int pageNo = 1;
    private boolean lastPage;

    private CartQueryEngine(CartFrom cartFrom) {
        this.cartFrom = cartFrom;
    }

    public static synchronized CartQueryEngine getInstance(CartFrom cartFrom) {
        CartQueryEngine engine = INSTANCES.get(cartFrom);
        if (engine == null) {
            engine = new CartQueryEngine(cartFrom);
            INSTANCES.put(cartFrom, engine);
        }
        return engine;
    }

    public void resetPage() {
        pageNo = 1;
        lastPage = false;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /** The first page has come and the cart has more. */
    public boolean hasSecondPage() {
        return pageNo == 2 && !lastPage;
    }

    /** The ticked items that can be bought. */
    public List<CartItem> getSelectedItems() {
        List<CartItem> selected = new ArrayList<>();
        for (CartItem item : getWaitingSelectItems()) {
            if (item.isChecked()) {
                selected.add(item);
            }
        }
        return selected;
    }

    /** The items that can be ticked (those that can be bought). */
    public List<CartItem> getWaitingSelectItems() {
        List<CartItem> items = new ArrayList<>();
        for (CartItem item : CartEngine2.getInstance(cartFrom).getAllCartItems()) {
            if (item.isAvailable()) {
                items.add(item);
            }
        }
        return items;
    }

    public void queryCart(CartQueryType type, CartQueryParam param, final IRemoteBaseListener listener,
                          Context context, String ttid) {
        if (param.isFirstPage()) {
            resetPage();
        }
        JSONObject data = param.toData();
        data.put("queryType", type.name());
        data.put("pageNo", pageNo);
        MtopRequest request = new MtopRequest();
        request.setApiName(ApiConstants.API_NAME);
        request.setVersion(ApiConstants.API_VERSION);
        request.setNeedSession(true);
        request.setNeedEcode(true);
        request.setData(data.toJSONString());
        RemoteBusiness.build(context, request, ttid).registeListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int type, MtopResponse response, BaseOutDo out, Object context) {
                pageNo++;
                lastPage = true;
                listener.onSuccess(type, response, out, context);
            }

            @Override
            public void onError(int type, MtopResponse response, Object context) {
                listener.onError(type, response, context);
            }

            @Override
            public void onSystemError(int type, MtopResponse response, Object context) {
                listener.onSystemError(type, response, context);
            }
        }).startRequest();
    }
}
