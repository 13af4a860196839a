/*
 * Serializable tag category with a numeric id, a display name and a selected flag, plus the
 * TagScene enum naming three kinds of tag source.
 */
package com.taobao.android.publisher.modules.publish.tag.response;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class TagCategoryItem implements Serializable {

    /**
     * The fixed ids for the history and recommend entries and the invalid marker are all negative,
     * unlike the 0 that a no-arg instance gets.
     */
    public static final long CATEGORY_ID_HISTORY = -1;
    public static final long CATEGORY_ID_INVALID = -1000001;
    public static final long CATEGORY_ID_RECOMMEND = -2;

    public static transient volatile IpChange $ipChange;
    public long categoryId;
    public String name;
    public boolean selected;

    /**
     * Leaves categoryId at 0, name null and selected false.
     */
    public TagCategoryItem() {
    }

    public TagCategoryItem(long categoryId, String name) {
        this.categoryId = categoryId;
        this.name = name;
    }

    public enum TagScene {
        Recommend,
        History,
        Category;

        public static transient volatile IpChange $ipChange;

        /**
         * No parent method is routed through this hook, so every call throws
         * InstantReloadException.
         */
        public static Object ipc$super(TagScene scene, String s, Object... os) throws InstantReloadException {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/taobao/android/publisher/modules/publish/tag/response/TagCategoryItem$TagScene"));
        }
    }

}
