/*
 * Fetches liquid UE strategies from a remote mtop TAC request and installs them in the shared
 * LiquidUeEngine singleton. onExecute sends context.a() and context.b() under "eventName" and
 * "eventParam", with "liquidName" set to "liquid_ue". A successful reply is unwrapped and passed
 * to the private LiquidProcessor, with which the strategy plugin is registered in the constructor.
 * That plugin loads the "strategy" array into the engine, persists the engine's resulting list and
 * broadcasts a StrategyUpdateEvent carrying the array.
 */
package com.alibaba.lueext.executor;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.liquidue.model.LUEContext;
import com.alibaba.liquidue.model.LUEExecutor;
import com.alibaba.liquidue.model.LUEStrategy;
import com.alibaba.lueext.event.StrategyUpdateEvent;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.TacRequest.MtopTacRequest;
import com.taobao.homeai.foundation.mtop.mtopfit.MtopFitFactory;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.ExecutorCallback;
import app.media.LiquidProcessor;
import app.media.LiquidUeEngine;
import app.media.PluginHandler;
import app.media.StrategyPersistence;

public class StrategyFetcherExecutor implements LUEExecutor {
   /**
    * When this is non-null, every method here passes its arguments to ipc$dispatch and skips its
    * own body; the same check repeats in the anonymous classes.
    */
   public static transient volatile IpChange $ipChange;

   /**
    * Built once in the constructor and shared by every request this executor starts, since each
    * success callback hands its parsed reply to this processor.
    */
   private LiquidProcessor liquidEngine;
   public static final String NAME = "fetch_strategy";
   /**
    * Same code string that onExecute sets on the request and then looks up as a key inside the
    * reply.
    */
   public static final String MSCODE = "2020052201";

   /**
    * Receives processed reply objects and expects data to hold a "strategy" array.
    */
   private PluginHandler strategyFetcherPlugin = new PluginHandler() {
      public static transient volatile IpChange $ipChange;

       @Override
      public String getName() {
         IpChange ipChange = $ipChange;
         return (ipChange != null && ipChange instanceof IpChange) ? (String)ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this}) : "LUEPlugin";
      }

       @Override
      public void handleData(JSONObject data) {
         IpChange ipChange = $ipChange;
         if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, data});
         } else {
            JSONArray strategies = data.getJSONArray("strategy");
            // Loading comes before saving so that what is persisted is the engine's whole list
            // after the load, not only the fetched array.
            LiquidUeEngine.getInstance().loadStrategies(strategies);
            StrategyPersistence.saveConfig(LiquidUeEngine.getInstance().getStrategies());
            Map<String, Object> params = new HashMap();
            // Listeners get the raw fetched array, not the persisted list.
            params.put("data", strategies);
            LiquidUeEngine.getInstance().dispatchEvent(new StrategyUpdateEvent(params));
         }
      }
   };

   public StrategyFetcherExecutor() {
       liquidEngine = new LiquidProcessor();
       // Registration happens in the constructor, before any request can start, so a reply always
       // finds the plugin in place.
       liquidEngine.registerPlugin(strategyFetcherPlugin);
   }
    @Override
   public void onExecute(LUEContext context, LUEStrategy strategy, final ExecutorCallback callback) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
         ipChange.ipc$dispatch("onExecute.(Lcom/alibaba/liquidue/model/a;Lcom/alibaba/liquidue/model/LUEStrategy;Ltb/arp;)V", new Object[]{this, context, strategy, callback});
      } else {
          Log.e("LueDebug","StrategyFetcherExecutor onExecute: "+context);
          MtopTacRequest request = new MtopTacRequest();
         // The reply is later looked up under this same code, so both literals must stay equal.
         request.setMsCodes("2020052201");
         HashMap<String, Object> paramMap = new HashMap();
         paramMap.put("liquidName", "liquid_ue");
         paramMap.put("eventName", context.a());
         paramMap.put("eventParam", context.b());
         request.setParamMap(paramMap);
         // Results arrive only through this listener; onExecute itself returns nothing and does
         // not touch the callback.
         MtopFitFactory.create(request, new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

             @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo o, Object o1) {
               IpChange ipChange = $ipChange;
               if (ipChange != null && ipChange instanceof IpChange) {
                  ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, i, mtopResponse, o, o1});
               } else {
                  byte[] bytedata = mtopResponse.getBytedata();
                  // An absent or empty body ends handling here, so nothing is loaded, saved or
                  // broadcast.
                  if (bytedata == null || bytedata.length == 0) {
                     return;
                  }
                  // Decodes with the platform default charset, which on Android is UTF-8.
                  String rawData = new String(bytedata);

                  JSONObject response = JSON.parseObject(rawData);
                  // Expects {"data":{"2020052201":{"data":{...}}}}. If any level is missing, the
                  // reply is ignored.
                  JSONObject outer = response == null ? null : response.getJSONObject("data");
                  JSONObject data = outer == null ? null : outer.getJSONObject("2020052201");
                  JSONObject jo = data == null ? null : data.getJSONObject("data");
                  if (jo == null) {
                     return;
                  }
                  // Only the innermost object, for example {"strategy":[...]} from
                  // {"data":{"2020052201":{"data":{"strategy":[...]}}}}, reaches the processor.
                  liquidEngine.process(jo);
               }
            }

             @Override
            public void onError(int i,
                                MtopResponse mtopResponse,
                                Object o) {
               // Without a dispatcher, a failed request ends here and no strategy is loaded or
               // event sent; onSystemError below behaves the same way.
               IpChange ipChange = $ipChange;
               if (ipChange != null && ipChange instanceof IpChange) {
                  ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, i, mtopResponse, o});
               }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
               IpChange ipChange = $ipChange;
               if (ipChange != null && ipChange instanceof IpChange) {
                  ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, i, mtopResponse, o});
               }
            }
         }).startRequest();
      }
   }
}
