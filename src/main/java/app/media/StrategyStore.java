package app.media;

import com.alibaba.liquidue.model.LUEStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds strategies bucketed by their g() value; addStrategies keeps at most one entry per e()
 * value in each bucket.
 */
public class StrategyStore {
  private Map<String, List<LUEStrategy>> strategiesByGroup = new HashMap<>();

  public List<LUEStrategy> getStrategies(String group) {
    return strategiesByGroup.get(group);
  }

  public void addStrategies(List<LUEStrategy> strategies) {
    if (strategies == null || strategies.isEmpty()) {
      return;
    }
    // An incoming strategy replaces the one with an equal e() and moves to the end of its list; a
    // stored strategy with a null e() makes the comparison throw.
    for (LUEStrategy strategy : strategies) {
      List<LUEStrategy> byUrl;
      if (strategiesByGroup.containsKey(strategy.g())) {
        byUrl = strategiesByGroup.get(strategy.g());
      } else {
        byUrl = new ArrayList<>();
        strategiesByGroup.put(strategy.g(), byUrl);
      }
      LUEStrategy target = null;
      for (LUEStrategy s : byUrl) {
        if (s.e().equals(strategy.e())) {
          target = s;
        }
      }

      if (target != null) {
        byUrl.remove(target);
      }
      byUrl.add(strategy);
    }
  }

  public Map<String, List<LUEStrategy>> getAllStrategies() {
    // The map view is read-only, but the lists inside it are the live, mutable ones.
    return Collections.unmodifiableMap(strategiesByGroup);
  }
}
