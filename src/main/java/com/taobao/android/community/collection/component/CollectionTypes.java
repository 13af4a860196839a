/*
 * Holds the collection type names ("content", "item", "imageText") and builds a combined key from
 * a type and an id.
 */
package com.taobao.android.community.collection.component;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 收藏类型
 */
public class CollectionTypes {


    /**
     * A non-null handler here takes over `buildKey` through `ipc$dispatch`.
     */
    public static transient volatile IpChange $ipChange;


    public static String contentType = "content";
    public static String itemType = "item";
    public static String imageTextType = "imageText";

    /**
     * 区分收藏类型，拼对应key
     */
    public static String buildKey(@NonNull String type, @NonNull String id) {
        IpChange ipChange = CollectionTypes.$ipChange;
        boolean isSupport = (ipChange != null) && (ipChange instanceof IpChange);
        if (isSupport) {
            Object[] args = new Object[]{type, id};
            return ((String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", args));
        } else {

            // Joins with a colon, for example `buildKey("item", "42")` gives "item:42". Both
            // arguments are marked `@NonNull`, and the ids of different types do not collide.
            return type + ":" + id;
        }


    }
}
