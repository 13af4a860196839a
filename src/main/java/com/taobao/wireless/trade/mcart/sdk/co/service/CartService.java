package com.taobao.wireless.trade.mcart.sdk.co.service;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartQueryType;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.utils.ApiConstants;

import java.util.List;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * The cart's gateway calls for one cart source, written from {@code CartEngine2}'s calls: each
 * query asks the cart API for a page of the cart, carrying the components the page hands back
 * (their data), and answers the given listener.
 */
public class CartService {

    private final CartFrom cartFrom;

    public CartService(CartFrom cartFrom) {
        this.cartFrom = cartFrom != null ? cartFrom : CartFrom.DEFAULT_CLIENT;
    }

    public CartFrom getCartFrom() {
        return cartFrom;
    }

    public void queryCart(CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String appVersion, String ttid, int pageNo, String festival, boolean refreshPrice) {
        send(ApiConstants.API_NAME, ApiConstants.API_VERSION, queryParams(type, components, pageNo, festival, refreshPrice), listener, context, ttid);
    }

    /** A query sent at once, not merged with one under way: the same call here. */
    public void queryCartDirect(CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String appVersion, String ttid, int pageNo, String festival, boolean refreshPrice) {
        queryCart(type, components, listener, context, appVersion, ttid, pageNo, festival, refreshPrice);
    }

    public void queryCartSimple(CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String appVersion, String ttid, int pageNo, boolean refreshPrice) {
        queryCart(type, components, listener, context, appVersion, ttid, pageNo, null, refreshPrice);
    }

    public void queryCartRefresh(CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String appVersion, String ttid, int pageNo, String festival, boolean refreshPrice) {
        queryCart(type, components, listener, context, appVersion, ttid, pageNo, festival, refreshPrice);
    }

    public void queryCartBackground(CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String appVersion, String ttid, int pageNo, String festival, boolean refreshPrice) {
        queryCart(type, components, listener, context, appVersion, ttid, pageNo, festival, refreshPrice);
    }

    /** A query that asks again for prices: refreshPrice set. */
    public void queryCartForced(CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String appVersion, String ttid, int pageNo, String festival, boolean refreshPrice) {
        queryCart(type, components, listener, context, appVersion, ttid, pageNo, festival, true);
    }

    /** A query sent to the API the params name (the cart API when they name none). */
    public void queryCartWithService(CartQueryType type, NetRequestParams params, IRemoteBaseListener listener, Context context, String appVersion, int pageNo, String ttid, boolean refreshPrice) {
        String api = params != null && params.getApiName() != null ? params.getApiName() : ApiConstants.API_NAME;
        send(api, ApiConstants.API_VERSION, queryParams(type, null, pageNo, null, refreshPrice), listener, context, ttid);
    }

    /** The components changed on the page, sent to the update API. */
    public void submitComponents(List<Component> components, IRemoteBaseListener listener, Context context, String appVersion, String pageNo, int festival, String ttid, boolean refreshPrice) {
        JSONObject data = new JSONObject();
        data.put("cartFrom", cartFrom.getValue());
        data.put("components", componentData(components));
        send(ApiConstants.UPDATE_API_NAME, ApiConstants.UPDATE_API_VERSION, data, listener, context, ttid);
    }

    /**
     * A change made on the page (written from the kit's modules' calls): the changed components
     * sent with the change's operation, the cart source the gateway is told, the page's scene,
     * its division code and whether the live price notice is asked for.
     */
    public void updateCart(String api, String operate, CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String ttid, String from, int scene, String divisionCode, boolean venus) {
        JSONObject data = queryParams(type, components, 0, null, false);
        data.put("operate", operate);
        if (from != null) {
            data.put("cartFrom", from);
        }
        data.put("scene", scene);
        if (divisionCode != null) {
            data.put("divisionCode", divisionCode);
        }
        data.put("venus", venus);
        send(api, ApiConstants.UPDATE_API_VERSION, data, listener, context, ttid);
    }

    /** Any other API of the cart, by name and version. */
    public void submitRequest(String apiName, String apiVersion, long httpMethod, String sessionId, IRemoteBaseListener listener, Context context, String appVersion, String ttid, int pageNo) {
        JSONObject data = new JSONObject();
        data.put("cartFrom", cartFrom.getValue());
        data.put("pageNo", pageNo);
        send(apiName, apiVersion, data, listener, context, ttid);
    }

    private JSONObject queryParams(CartQueryType type, List<Component> components, int pageNo, String festival, boolean refreshPrice) {
        JSONObject data = new JSONObject();
        data.put("cartFrom", cartFrom.getValue());
        data.put("queryType", type != null ? type.name() : CartQueryType.QUERYTYPE_ALL.name());
        data.put("pageNo", pageNo);
        data.put("refreshPrice", refreshPrice);
        if (festival != null) {
            data.put("festival", festival);
        }
        if (components != null && !components.isEmpty()) {
            data.put("components", componentData(components));
        }
        return data;
    }

    private static JSONArray componentData(List<Component> components) {
        JSONArray array = new JSONArray();
        if (components != null) {
            for (Component component : components) {
                if (component != null && component.getData() != null) {
                    array.add(component.getData());
                }
            }
        }
        return array;
    }

    private static void send(String api, String version, JSONObject data, IRemoteBaseListener listener, Context context, String ttid) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion(version);
        request.setNeedSession(true);
        request.setNeedEcode(true);
        request.setData(data.toJSONString());
        RemoteBusiness.build(context, request, ttid).registeListener(listener).startRequest();
    }
}
