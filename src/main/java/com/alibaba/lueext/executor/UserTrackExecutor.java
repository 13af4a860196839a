/*
 * Turns the strategy's b() object into one custom usage-tracking event sent through UsageTracker,
 * then reports completion to the callback. commitUT reads "pageName", "eventId", "arg1" and "args"
 * from that object, and jsonToMap flattens "args" into a map of strings. No event is sent when the
 * object or its page name is missing.
 */
package com.alibaba.lueext.executor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.liquidue.model.LUEContext;
import com.alibaba.liquidue.model.LUEExecutor;
import com.alibaba.liquidue.model.LUEStrategy;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.media.ExecutorCallback;
import app.media.UsageTracker;

public class UserTrackExecutor implements LUEExecutor {
   public static transient volatile IpChange $ipChange;
   public static final String NAME = "user_track";
   /**
    * These key names match the literals that commitUT reads.
    */
   private static final String KEY_PAGE = "pageName";
   private static final String KEY_EVENTID = "eventId";
   private static final String KEY_ARG1 = "arg1";
   private static final String KEY_ARGS = "args";

   public UserTrackExecutor() {
   }

   @Override
   public void onExecute(LUEContext context, LUEStrategy strategy, ExecutorCallback callback) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
         ipChange.ipc$dispatch("onExecute.(Lcom/alibaba/liquidue/model/a;Lcom/alibaba/liquidue/model/LUEStrategy;Ltb/arp;)V", new Object[]{this, context, strategy, callback});
      } else {
         this.commitUT(strategy.b());
         // Completion is reported even when commitUT sent nothing.
         callback.reportComplete(null);
      }
   }

   private void commitUT(JSONObject ext) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
         ipChange.ipc$dispatch("commitUT.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, ext});
      } else {
         // A null object or an empty or missing page name skips tracking altogether.
         if (ext != null && !TextUtils.isEmpty(ext.getString("pageName"))) {
            Map<String, String> args = this.jsonToMap(ext.getJSONObject("args"));
            // A missing eventId becomes 0 through getIntValue, and a missing arg1 is passed as
            // null.
            UsageTracker.sendCustomEvent(ext.getString("pageName"), ext.getIntValue("eventId"), ext.getString("arg1"), args);
         }

      }
   }

   /**
    * Converts each value with getString, so {"a":1,"b":{"c":2}} becomes {"a":"1","b":"{\"c\":2}"}.
    */
   private Map<String, String> jsonToMap(JSONObject json) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
         return (Map)ipChange.ipc$dispatch("jsonToMap.(Lcom/alibaba/fastjson/JSONObject;)Ljava/util/Map;", new Object[]{this, json});
      } else if (json == null) {
         return null;
      } else {
         Map<String, String> result = new HashMap();
         Iterator keys = json.keySet().iterator();

         while(keys.hasNext()) {
            Object key = keys.next();
            result.put(key.toString(), json.getString(key.toString()));
         }

         return result;
      }
   }
}
