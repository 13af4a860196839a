/*
 * Installs strategies handed in through the executor context rather than fetched over the network.
 * It reads the "strategy" array from context.b(), loads it into the LiquidUeEngine singleton and
 * broadcasts a StrategyUpdateEvent carrying that array. Unlike the fetch path, it does not write
 * the result to StrategyPersistence.
 */
package com.alibaba.lueext.executor;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.liquidue.model.LUEContext;
import com.alibaba.liquidue.model.LUEExecutor;
import com.alibaba.liquidue.model.LUEStrategy;
import com.alibaba.lueext.event.StrategyUpdateEvent;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

import app.media.ExecutorCallback;
import app.media.LiquidUeEngine;

public class StrategyUpdateExecutor implements LUEExecutor {
    public static transient volatile IpChange $ipChange;

    public static final String NAME = "update_strategy";
    @Override
    public void onExecute(LUEContext context, LUEStrategy strategy, ExecutorCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onExecute.(Lcom/alibaba/liquidue/model/a;Lcom/alibaba/liquidue/model/LUEStrategy;Ltb/arp;)V", new Object[]{this, context, strategy, callback});
        } else {
            Log.e("LueDebug","StrategyUpdateExecutor onExecute: "+context);
            // Requires context.b() to return a JSONObject; any other type throws
            // ClassCastException before anything is loaded, and a missing "strategy" key yields a
            // null array.
            JSONArray strategies = ((JSONObject)context.b()).getJSONArray("strategy");
            LiquidUeEngine.getInstance().loadStrategies(strategies);
            Map<String, Object> params = new HashMap();
            params.put("data", strategies);
            // The event carries the incoming array itself, so listeners see the same data that was
            // just loaded.
            LiquidUeEngine.getInstance().dispatchEvent(new StrategyUpdateEvent(params));
        }
    }
}
