/*
 * Declares a string store keyed by strings, in which put reports success as a boolean and clear
 * removes every cached entry.
 */
package app.media;

public interface ResourceStore {
    /**
     * 将资源按key缓存
     */
    boolean put(String key, String string);

    /**
     * 获取已缓存的资源
     */
    String get(String key);

    /**
     * 清除所有缓存
     */
    void clear();

    /**
     * 是否为空
     */
    boolean isEmpty();

    /**
     * 是否包含某key对应的缓存资源
     */
    boolean contains(String key);
}
