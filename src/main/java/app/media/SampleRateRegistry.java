/*
 * Process-wide per-scene sample rates, defaulting to 1 for unknown scenes, kept in a
 * ConcurrentHashMap so a null scene throws.
 */
package app.media;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SampleRateRegistry {

  private static class SampleRateHolder {

    static final SampleRateRegistry instance;

    static {
      instance = new SampleRateRegistry();
    }

  }

  private final Map<String, Float> rates;

  private SampleRateRegistry() {
    rates = new ConcurrentHashMap<>();
  }

  public static SampleRateRegistry getInstance() {
    return SampleRateHolder.instance;
  }

  public float getRate(String scene) {
    Float rate = rates.get(scene);
    if (rate != null) {
      return Math.min(rate, 1f);
    }
    return 1f;
  }

  public void setRate(String scene, float rate) {
    // Out-of-range values, including NaN which fails both comparisons, are stored as 1:
    // setRate("x", 1.5f) and setRate("x", -0.2f) both give 1.
    if (!(rate >= 0f && rate <= 1f)) {
      rates.put(scene, 1f);
    } else {
      rates.put(scene, rate);
    }
  }

}
