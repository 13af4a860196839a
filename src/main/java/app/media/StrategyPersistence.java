/*
 * Stores strategies as one JSON array string in preferences and loads it back as a JSONArray in
 * the shape LUEStrategyParser reads, falling back to two built-in strategies when nothing is
 * stored.
 */
package app.media;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.liquidue.model.LUEStrategy;
import com.taobao.homeai.foundation.utils.PreferenceUtils;

import java.util.List;
import java.util.Map;

public class StrategyPersistence {
  public static void saveConfig(Map<String, List<LUEStrategy>> strategiesByGroup) {
    JSONArray strategies = new JSONArray();
    for (List<LUEStrategy> byUrl : strategiesByGroup.values()) {
      for (LUEStrategy strategy : byUrl) {
        JSONObject jo = new JSONObject();
        // Only these six fields are written; no "rules" entry is stored, so a reload through
        // LUEStrategyParser yields strategies with empty condition lists.
        jo.put("group", strategy.d());
        jo.put("status", strategy.c());
        jo.put("name", strategy.e());
        jo.put("eventName", strategy.g());
        jo.put("executorName", strategy.f());
        jo.put("ext", strategy.b());
        strategies.add(jo);
      }
    }
    Log.e("LueTrace", "LUEPersisted#saveConfig: ret=" + strategies.toString());
    PreferenceUtils.putString("lue_strategy_db", "strategy", strategies.toString());
  }

  public static JSONArray loadStrategy() {
    String ret = PreferenceUtils.getString("lue_strategy_db", "strategy", null);
    if (TextUtils.isEmpty(ret)) {
      // Missing or empty stored text selects the default: two running "default"-group strategies
      // using fetch_strategy, on app_launch and app_switch_to_foreground.
      ret = defaultStrategyJson();
    }
    Log.e("LueTrace", "LUEPersisted#loadStrategy: ret=" + ret);
    return JSON.parseArray(ret);
  }

  private static String defaultStrategyJson() {
    return "[{\"executorName\":\"fetch_strategy\",\"name\":\"app_launch_update_strategy\",\"eventName\":\"app_launch\",\"group\":\"default\",\"status\":\"running\"},{\"executorName\":\"fetch_strategy\",\"name\":\"app_switch_update_strategy\",\"eventName\":\"app_switch_to_foreground\",\"group\":\"default\",\"status\":\"running\"}]";
  }
}
