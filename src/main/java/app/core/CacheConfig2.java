/*
 * Holds process-wide cache settings in one instance, created when getInstance first touches
 * Holder: a cache size, a ceiling on hit ratios, per-key hit ratios, an enabled flag and a limit.
 * Setters turn out-of-range input into a default instead of rejecting it, and the size and limit
 * getters repeat the range check.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存配置。
 */
public final class CacheConfig2 {

    private int cacheSize = 40960;
    private float maxRatio = 1.0f;
    /**
     * ConcurrentHashMap rejects null keys, so getRatio and setRatio throw on a null key.
     */
    private final Map<String, Float> ratios = new ConcurrentHashMap<String, Float>();
    private boolean enabled = false;
    private int limit = 50;

    public static CacheConfig2 getInstance() {
        return Holder.INSTANCE;
    }

    private CacheConfig2() {
    }

    /**
     * 获得指定 value 所在类的命中比例。
     * 
     * @param key 需要获取的实体 key
     */
    public float getRatio(String key) {
        Float r = ratios.get(key);
        if (r != null) {
            // A stored ratio is capped by maxRatio: a stored 0.8 with maxRatio 0.5 yields 0.5.
            return Math.min(r.floatValue(), maxRatio);
        }

        // Keys with no stored ratio default to 1, still capped by maxRatio.
        return Math.min(1, maxRatio);
    }

    /**
     * 设置指定 value 所在类的命中比例，超出 [0, 1] 时使用 1。
     * 
     * @param key 需要设置的实体 key
     * @param ratio 命中比例。
     */
    public void setRatio(String key, float ratio) {
        // NaN fails both comparisons, so it is stored as 1, like 1.5 or -0.1.
        if (ratio >= 0 && ratio <= 1) {
            ratios.put(key, ratio);
        } else {
            ratios.put(key, 1f);
        }
    }

    public int getCacheSize() {
        // The valid range is 1 to 1048576, and anything else reads as 40960.
        return (cacheSize > 0 && cacheSize <= 1048576) ? cacheSize : 40960;
    }

    public void setCacheSize(int cacheSize) {
        if (cacheSize > 0 && cacheSize <= 1048576) {
            this.cacheSize = cacheSize;
        } else {
            this.cacheSize = 40960;
        }
    }

    public void setMaxRatio(float maxRatio) {
        if (maxRatio >= 0 && maxRatio <= 1) {
            this.maxRatio = maxRatio;
        } else {
            this.maxRatio = 1f;
        }
    }

    /**
     * 返回缓存功能是否启用。
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 设置缓存功能是否启用。
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 返回缓存实例的属性数量上限。
     */
    public int getLimit() {
        return limit > 0 && limit <= 500 ? limit : 50;
    }

    /**
     * 设置缓存实例的属性数量上限。
     */
    public void setLimit(int limit) {
        // For example, 0 or 501 is stored as 50.
        this.limit = limit > 0 && limit <= 500 ? limit : 50;
    }

    public static class Holder {
        public static final CacheConfig2 INSTANCE = new CacheConfig2();
    }
}
