/*
 * Resource type strings and a helper that joins a type and a key into one colon-separated key.
 */
package com.taobao.android.community.collection.component;

import android.support.annotation.NonNull;

public class CollectionKeys {
    public static String TYPE_CONTENT = "content";
    public static String TYPE_ITEM = "item";
    public static String TYPE_IMAGE_TEXT = "imageText";

    /**
     * For example, joinKey(TYPE_ITEM, "42") returns "item:42".
     */
    public static String joinKey(@NonNull String resourceType, @NonNull String key) {
        return resourceType + ":" + key;
    }
}
