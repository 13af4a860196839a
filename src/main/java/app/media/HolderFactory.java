package app.media;

import android.app.Activity;

/**
 * Holderd 的生成工厂。
 * 将 T 生成为 R
 */
public interface HolderFactory<T, R> {
    /**
     * Returns the holder built for data. The implementations shown may return null, so callers
     * must check.
     */
    R createHolder(Activity activity, T data);
}
