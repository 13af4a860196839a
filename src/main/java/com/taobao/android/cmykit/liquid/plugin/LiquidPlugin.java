/*
 * Passes a feed's lifecycle to the LiquidUeEngine singleton. setTag reads a JSON config: it stores
 * info.liquidName, loads info.strategy and dispatches each entry of info.event. setService
 * dispatches an init event. Batch bind and unbind dispatch set-data and append-data events, tagged
 * with the container's hashCode as layoutContainer. liquidName stays null until setTag has parsed
 * a config, so events sent before then carry null.
 */
package com.taobao.android.cmykit.liquid.plugin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lueext.event.LiquidAppendDataEvent;
import com.alibaba.lueext.event.LiquidInitEvent;
import com.alibaba.lueext.event.LiquidSetDataEvent;
import com.alibaba.liquidue.model.LUEContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.CellListener;
import app.media.Card;
import app.media.FeedsContainer;
import app.media.LiquidUeEngine;

public class LiquidPlugin extends CellListener {

    public static final String NAME = "lue_plugin";

    public static final String EVENT_LIST = "event";

    private String liquidName;

    @Override
    public void setTag(String tag) {
        // A tag that does not parse to an object, or that has no info object, is ignored and
        // leaves liquidName unchanged.
        JSONObject data = JSON.parseObject(tag);
        if (data == null) {
            return;
        }
        JSONObject info = data.getJSONObject("info");
        if (info == null) {
            return;
        }
        liquidName = info.getString("liquidName");
        LiquidUeEngine.getInstance().loadStrategies(info.getJSONArray("strategy"));
        JSONArray events = info.getJSONArray(EVENT_LIST);
        if (events != null) {
            // Each event entry gives a name, plus an optional ext object that is passed on as the
            // LUEContext payload.
            for (int i = 0; i < events.size(); i++) {
                JSONObject event = events.getJSONObject(i);
                String eventName = event.getString("name");
                LiquidUeEngine.getInstance().dispatchEvent(new LUEContext(eventName, event.getJSONObject("ext")));
            }
        }
    }

    @Override
    public void onBatchBind(List<Card> cards) {
        // With no service attached there is no container key, so nothing is dispatched.
        if (getService() != null) {
            Map<String, Object> options = new HashMap<>();
            options.put("layoutContainer", String.valueOf(getService().hashCode()));
            LiquidUeEngine.getInstance().dispatchEvent(new LiquidSetDataEvent(liquidName, cards, options));
        }
    }

    @Override
    public void onBatchUnbind(List<Card> cards) {
        if (getService() != null) {
            Map<String, Object> options = new HashMap<>();
            options.put("layoutContainer", String.valueOf(getService().hashCode()));
            // Unbinding sends an append-data event, not a removal, with the same layoutContainer
            // key as onBatchBind.
            LiquidUeEngine.getInstance().dispatchEvent(new LiquidAppendDataEvent(liquidName, cards, options));
        }
    }

    @Override
    public void setService(FeedsContainer service) {
        super.setService(service);
        // The service is stored first, then the init event is sent with no options.
        LiquidUeEngine.getInstance().dispatchEvent(new LiquidInitEvent(liquidName, null));
    }
}
