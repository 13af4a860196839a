/*
 * Builds LUEStrategy objects from a JSON array, one per element in order, each with the
 * LUECondition list read from its optional "rules" array. The keys read here match those
 * StrategyPersistence writes.
 */
package app.media;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.liquidue.model.LUEStrategy;
import com.alibaba.liquidue.model.LUECondition;

import java.util.ArrayList;
import java.util.List;

public class LUEStrategyParser {

  public List<LUEStrategy> parseStrategies(JSONArray jsonStrategies) {
    List<LUEStrategy> result = new ArrayList<>();
    for (int i = 0; i < jsonStrategies.size(); i++) {
      result.add(parseStrategy(jsonStrategies.getJSONObject(i)));
    }
    return result;
  }

  private LUEStrategy parseStrategy(JSONObject object) {
    JSONArray rules = object.getJSONArray("rules");
    List<LUECondition> conditions = new ArrayList<>();
    // Without a rules array the strategy gets an empty, not null, condition list.
    if (rules != null) {
      for (int i = 0; i < rules.size(); ++i) {
        JSONObject jo = rules.getJSONObject(i);
        LUECondition c = new LUECondition(jo.getString("name"),
            jo.getString("key"),
            jo.getString("operation"),
            jo.getString("value")
        );
        conditions.add(c);
      }
    }
    // Missing keys come back from fastjson's getString and getJSONObject as null and are passed on
    // unchanged.
    return new LUEStrategy(object.getString("group"),
        object.getString("status"),
        object.getString("name"),
        object.getString("eventName"),
        object.getString("executorName"),
        object.getJSONObject("ext"),
        conditions
    );
  }
}
