/*
 * Declares a switch with a single isEnabled query and FeatureKey, an immutable pair of a string
 * key and a non-null default value; KEY_IMAGE_QUERY_NO_SIZE defaults to true.
 */
package com.taobao.taopai.business.util;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

public interface FeatureToggle {

    /**
     * 图片查询不带图片尺寸
     */
    FeatureKey<Boolean> KEY_IMAGE_QUERY_NO_SIZE = new FeatureKey<>("imageQueryNoSize_201907", true);

    final class FeatureKey<T> {

        public static volatile transient IpChange $ipChange;

        public final String key;
        @NonNull
        public final T defaultValue;

        public FeatureKey(String key, @NonNull T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

    }

    boolean isEnabled();

}
